/*
 * Builds and fills a countdown widget layout that each subclass picks through getLayout,
 * overriding hooks of WidgetCommon. createRemoteView scales text and bottom padding by a height
 * factor. displayWidgetView shows either a message or a labelled time with a live countdown.
 * setAlarm schedules the next WidgetAlarm broadcast after the given seconds.
 */
package com.wellaza;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.wellaza.types.WidgetContentType;

/**
 * Implementation of App Widget functionality.
 */
public abstract class IftarWidgetCommon extends WidgetCommon {

    @Override
    protected RemoteViews createRemoteView(Context context, float heightScale, int widgetHeight) {
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayout());
        // Half the widget height, for example 42 when widgetHeight is 85.
        int halfHeight = widgetHeight / 2;

        // Base sizes in sp scale linearly; with heightScale 1.2 the time text is 9.6 and the timer
        // 30.
        float timeSize = 8 * heightScale;
        float timerSize = 25 * heightScale;

        // With heightScale 1 and height 85: 42 - (8 + 25 + 5) = 4.
        float bottomPaddingDP = halfHeight-(timeSize+timerSize+5);
        float messageSize = 14 * heightScale;

        Resources r = context.getResources();
        // setViewPadding takes pixels, so the dp value is converted for the display density and
        // truncated; at density 2, 4 dp becomes 8 px.
        int paddingPX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomPaddingDP, r.getDisplayMetrics());
        views.setViewPadding(R.id.bottom,0, 0, 0, paddingPX);
        views.setTextViewTextSize(R.id.city, TypedValue.COMPLEX_UNIT_SP, timeSize);
        views.setTextViewTextSize(R.id.prayerTime, TypedValue.COMPLEX_UNIT_SP, timeSize);
        views.setTextViewTextSize(R.id.remainingText, TypedValue.COMPLEX_UNIT_SP, timeSize);
        views.setTextViewTextSize(R.id.view_timer, TypedValue.COMPLEX_UNIT_SP, timerSize);
        views.setTextViewTextSize(R.id.message, TypedValue.COMPLEX_UNIT_SP, messageSize);
        return views;
    }

    @Override
    protected void displayWidgetView(WidgetContentType content, RemoteViews views) {
        views.setTextViewText(R.id.city, content.city + ", " + content.country);
        // With messageFlag set only the message shows; otherwise the message serves as a label
        // before the time and the countdown runs.
        if(content.messageFlag) {
            showMessage(views, content.message, content.city);

        } else {
            views.setTextViewText(R.id.prayerTime, content.message + " " + content.iftarSahurTime);
            countDown(views, content.remaining);
        }
    }

    @Override
    protected void setAlarm(Context context, long remaining, int requestCode) {
        System.out.println("SET ALARM FOR " + remaining + " SECONDS " + this.getClass() + " !!!");
        WidgetAlarm myAlarm = new WidgetAlarm(context, this.getClass(), requestCode);
        // Cancelling first clears any pending alarm for this widget class and request code before
        // the new one is set.
        myAlarm.stopAlarm();
        myAlarm.setAlarm(remaining);
    }

    @Override
    protected int getWidth() {
        return 110;
    }

    @Override
    protected int getHeight() {
        return 85;
    }

    @Override
    protected void showMessage(RemoteViews views, String message, String city) {
        // An empty city gives the bare message; otherwise city and message sit on separate lines
        // with a joining word between them.
        if (city.length() == 0){
            views.setTextViewText(R.id.message, message);
        } else {
            views.setTextViewText(R.id.message, city + "\n için \n" + message);
        }
        setVisibilities(views,true);
    }

    private static void countDown(RemoteViews views, long remaining) {
        // Count-down mode exists only from API 24; on older versions the timer is not set, but the
        // visibilities still switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            views.setChronometerCountDown(R.id.view_timer, true);
            // The base is an elapsedRealtime instant remaining seconds ahead; with remaining 90 it
            // lies 90000 ms in the future, where the timer reaches zero.
            views.setChronometer(R.id.view_timer, remaining * 1000 + SystemClock.elapsedRealtime(), null, true);
        }
        setVisibilities(views,false);
    }

    private static void setVisibilities(RemoteViews views, boolean isMessage){
        // INVISIBLE rather than GONE keeps each hidden view's space, so the layout does not shift
        // between message and countdown.
        int visibilityValueForMessage = isMessage ? View.VISIBLE : View.INVISIBLE;
        int visibilityValueForOthers = isMessage ? View.INVISIBLE : View.VISIBLE;

        views.setViewVisibility(R.id.message, visibilityValueForMessage);
        views.setViewVisibility(R.id.remainingText, visibilityValueForOthers);
        views.setViewVisibility(R.id.view_timer, visibilityValueForOthers);
        views.setViewVisibility(R.id.prayerTime, visibilityValueForOthers);
        views.setViewVisibility(R.id.city, visibilityValueForOthers);
    }

}
