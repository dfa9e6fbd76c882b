/*
 * Fills a daily-times table widget: six time values with titles, a city line and a formatted date,
 * or a single message in place of all of them. createRemoteView scales every text size by the
 * height factor, displayWidgetView writes the content and shows the table, and showMessage shows
 * only the message. setAlarm ignores the remaining value and schedules the next WidgetAlarm
 * broadcast for the coming local midnight, so the table is redrawn once per day. Subclasses supply
 * the layout and size values.
 */
package com.wellaza;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.wellaza.types.WidgetContentType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implementation of App Widget functionality.
 */
public abstract class NamazWidgetCommon extends WidgetCommon {

    @Override
    protected RemoteViews createRemoteView(Context context, float heightScale, int widgetHeight) {
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayout());


        // Sizes in sp are multiplied by heightScale; at 1.5 the city is 18, the date 15, the
        // message 21, and every time and title 22.5.
        float citySize = 12 * heightScale;
        float dateSize = 10 * heightScale;
        float messageSize = 14 * heightScale;
        float timeSize = 15 * heightScale;

        views.setTextViewTextSize(R.id.city, TypedValue.COMPLEX_UNIT_SP, citySize);
        views.setTextViewTextSize(R.id.date, TypedValue.COMPLEX_UNIT_SP, dateSize);
        views.setTextViewTextSize(R.id.message, TypedValue.COMPLEX_UNIT_SP, messageSize);
        views.setTextViewTextSize(R.id.imsak, TypedValue.COMPLEX_UNIT_SP, timeSize);
        views.setTextViewTextSize(R.id.imsakTitle, TypedValue.COMPLEX_UNIT_SP, timeSize);
        views.setTextViewTextSize(R.id.gunes, TypedValue.COMPLEX_UNIT_SP, timeSize);
        views.setTextViewTextSize(R.id.gunesTitle, TypedValue.COMPLEX_UNIT_SP, timeSize);
        views.setTextViewTextSize(R.id.ogle, TypedValue.COMPLEX_UNIT_SP, timeSize);
        views.setTextViewTextSize(R.id.ogleTitle, TypedValue.COMPLEX_UNIT_SP, timeSize);
        views.setTextViewTextSize(R.id.ikindi, TypedValue.COMPLEX_UNIT_SP, timeSize);
        views.setTextViewTextSize(R.id.ikindiTitle, TypedValue.COMPLEX_UNIT_SP, timeSize);
        views.setTextViewTextSize(R.id.aksam, TypedValue.COMPLEX_UNIT_SP, timeSize);
        views.setTextViewTextSize(R.id.aksamTitle, TypedValue.COMPLEX_UNIT_SP, timeSize);
        views.setTextViewTextSize(R.id.yatsi, TypedValue.COMPLEX_UNIT_SP, timeSize);
        views.setTextViewTextSize(R.id.yatsiTitle, TypedValue.COMPLEX_UNIT_SP, timeSize);

        return views;
    }

    @Override
    protected void displayWidgetView(WidgetContentType content, RemoteViews views) {
        views.setTextViewText(R.id.city, content.city + ", " + content.country);
        // The date string goes through getFormattedDate, which yields an empty string when it is
        // not in yyyy-MM-dd form.
        views.setTextViewText(R.id.date, getFormattedDate(content.dailyPrayerTimes.date));
        views.setTextViewText(R.id.imsak, content.dailyPrayerTimes.imsak);
        views.setTextViewText(R.id.gunes, content.dailyPrayerTimes.gunes);
        views.setTextViewText(R.id.ogle, content.dailyPrayerTimes.ogle);
        views.setTextViewText(R.id.ikindi, content.dailyPrayerTimes.ikindi);
        views.setTextViewText(R.id.aksam, content.dailyPrayerTimes.aksam);
        views.setTextViewText(R.id.yatsi, content.dailyPrayerTimes.yatsi);
        // Shows the table and hides the message, the reverse of showMessage.
        setVisibilities(views, false);
    }

    @Override
    protected void showMessage(RemoteViews views, String message, String city) {
        views.setTextViewText(R.id.message, message);
        setVisibilities(views, true);
    }

    private static void setVisibilities(RemoteViews views, boolean isMessage){
        // INVISIBLE keeps the hidden views' space, so the layout does not shift when switching
        // between the table and the message.
        int visibilityValueForMessage = isMessage ? View.VISIBLE : View.INVISIBLE;
        int visibilityValueForOthers = isMessage ? View.INVISIBLE : View.VISIBLE;

        views.setViewVisibility(R.id.message, visibilityValueForMessage);

        views.setViewVisibility(R.id.city, visibilityValueForOthers);
        views.setViewVisibility(R.id.date, visibilityValueForOthers);
        views.setViewVisibility(R.id.imsak, visibilityValueForOthers);
        views.setViewVisibility(R.id.imsakTitle, visibilityValueForOthers);
        views.setViewVisibility(R.id.gunes, visibilityValueForOthers);
        views.setViewVisibility(R.id.gunesTitle, visibilityValueForOthers);
        views.setViewVisibility(R.id.ogle, visibilityValueForOthers);
        views.setViewVisibility(R.id.ogleTitle, visibilityValueForOthers);
        views.setViewVisibility(R.id.ikindi, visibilityValueForOthers);
        views.setViewVisibility(R.id.ikindiTitle, visibilityValueForOthers);
        views.setViewVisibility(R.id.aksam, visibilityValueForOthers);
        views.setViewVisibility(R.id.aksamTitle, visibilityValueForOthers);
        views.setViewVisibility(R.id.yatsi, visibilityValueForOthers);
        views.setViewVisibility(R.id.yatsiTitle, visibilityValueForOthers);
    }

    @Override
    protected void setAlarm(Context context, long remaining, int requestCode) {
        // Next update at the coming midnight
        Calendar calendar = Calendar.getInstance();
        // Adding one day and zeroing the time fields gives the start of the next day in the
        // default time zone.
        calendar.add(Calendar.DATE,1);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long firstTime = System.currentTimeMillis()/1000;
        long secondTime = calendar.getTimeInMillis()/1000;
        // Both instants are truncated to whole seconds before subtracting; at 22:30:00 the
        // difference is 5400 seconds.
        long timeDiff = secondTime - firstTime;

        WidgetAlarm myAlarm = new WidgetAlarm(context, this.getClass(), requestCode);
        // Any pending alarm for this class and request code is cancelled before the new one is
        // set.
        myAlarm.stopAlarm();
        myAlarm.setAlarm(timeDiff);
    }

    private String getFormattedDate(String strDate){
        // days is ordered to match Date.getDay, which counts from Sunday as 0, and months to match
        // the zero-based Date.getMonth.
        String[] days = {"Pazar", "Pazartesi", "Salı", "Çarşamba", "Perşembe", "Cuma", "Cumartesi"};
        String[] months = {"Ocak","Şubat","Mart","Nisan","Mayıs","Haziran", "Temmuz", "Ağustos", "Eylül", "Ekim", "Kasım", "Aralık"};
        Date date = null;
        try {
            // Parsing uses the default locale and time zone; a parse failure prints the stack
            // trace and returns an empty string.
            date = new SimpleDateFormat("yyyy-MM-dd").parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // The result is the day of month, then the month name, then the weekday name; a month part
        // of 03 gives index 2, the third entry of months.
        return date.getDate() + " " + months[date.getMonth()] + " " + days[date.getDay()];
    }
}
