/*
 * Base for home-screen widget providers that redraw every widget of the concrete subclass on an
 * update broadcast, and a single widget when its size changes. For each widget it builds a
 * portrait and a landscape view scaled to the reported size and attaches a tap that opens
 * MainActivity. It then fills both views from WidgetContentProvider and passes the remaining
 * seconds to the subclass's setAlarm, while onDeleted stops the per-widget alarms. Subclasses
 * supply the reference size, view creation, content drawing and alarm scheduling.
 */
package com.wellaza;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.wellaza.types.WidgetContentType;

public abstract class WidgetCommon extends AppWidgetProvider {

    public static final String ACTION_AUTO_UPDATE = "AUTO_UPDATE";

    @Override
    public void onReceive(Context context, Intent intent) {

        System.out.println("ON RECEIVE " + this.getClass() + " " + intent.getAction() + "!!! ");

        // Both the app's own alarm action and the system's periodic update lead to a full redraw
        // of all widgets of this provider; any other action only reaches the base class.
        if(intent.getAction().equals(ACTION_AUTO_UPDATE)  ||  intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)){ // make widgets display up to date info
                // call update for all widgets of this type
                AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                ComponentName widget = new ComponentName(context.getPackageName(), this.getClass().getName()); // one widget name = one widget type
                int[] widgetIds = widgetManager.getAppWidgetIds(widget);
                updateAllWidgets(context, widgetManager, widgetIds);
        }
        // Called after the redraw so the base class still dispatches its own callbacks, such as
        // onUpdate for the system update action.
        super.onReceive(context, intent);
    }

    private void updateAllWidgets(Context context, AppWidgetManager widgetManager, int[] widgetIds) {
        for(int i : widgetIds){ // only one element if the alarm is for a specific widget, multiple elements if the alarm is for all widgets of this type
            System.out.println("UPDATED APPWIDGET ID: " + i);
            // The stored options hold the widget's current size range, the same data
            // onAppWidgetOptionsChanged receives, so a timed refresh keeps the last resize.
            Bundle options = widgetManager.getAppWidgetOptions(i);
            resizeAndUpdateWidgetView(context, widgetManager, i, options);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged (Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions){
        System.out.println("ON APPWIDGET OPTIONS CHANGED " + this.getClass() + "!!!");
        resizeAndUpdateWidgetView(context, appWidgetManager, appWidgetId, newOptions);
    }

    protected abstract int getLayout();
    /**
     * Reference width and height in the units of the option sizes. The reported sizes are divided
     * by them to get the scale, so neither may be zero.
     */
    protected abstract int getWidth();
    protected abstract int getHeight();

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        System.out.println("ON DELETED " + this.getClass() + "!!!");
        for (int appWidgetId : appWidgetIds){
            // Each deleted id gets its own WidgetAlarm built from this provider class and that id,
            // and its alarm is stopped.
            WidgetAlarm widgetAlarm = new WidgetAlarm(context.getApplicationContext(), this.getClass(), appWidgetId);
            widgetAlarm.stopAlarm();
        }
    }

    private void resizeAndUpdateWidgetView(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions){
        System.out.println("RESIZE AND UPDATE VIEW " + this.getClass() + "!!!");

        int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        int maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        int maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

        float fontSizeMultiplier = context.getApplicationContext().getResources().getConfiguration().fontScale; // when font size increased, widget text increase as well, cancel this by resizing

        // Portrait pairs the narrowest width with the tallest height, and the smaller ratio keeps
        // the content inside both limits. Example: with reference 100x50, minWidth 200 and
        // maxHeight 150, the result is min(2.0, 3.0) = 2.0, and a fontScale of 1.25 gives a
        // multiplier of 1.6.
        RemoteViews minView = createRemoteView(context, Math.min((float) minWidth / getWidth(), (float) maxHeight / getHeight()) / fontSizeMultiplier, maxHeight);
        setUpOnClick(context, minView);
        // Landscape is the mirror case, pairing the widest width with the shortest height, and it
        // receives minHeight as its height.
        RemoteViews maxView = createRemoteView(context, Math.min((float) maxWidth / getWidth(), (float) minHeight / getHeight()) / fontSizeMultiplier, minHeight);
        setUpOnClick(context, maxView);
        updateWidget(context, appWidgetManager, appWidgetId, minView, maxView);
    }

    protected abstract RemoteViews createRemoteView(Context context, float multiplier, int widgetHeight);

    private void setUpOnClick(Context context, RemoteViews views) {
        Intent launchIntent = new Intent(context, MainActivity.class);
        int intentFlag = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            intentFlag = PendingIntent.FLAG_IMMUTABLE;
        // FLAG_IMMUTABLE exists only from API 23, and recent Android versions reject a
        // PendingIntent without a mutability flag. Request code 0 makes all widgets share one
        // intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, intentFlag);
        // Every subclass layout needs a view with this id for a tap to open the app.
        views.setOnClickPendingIntent(R.id.widgetMainLayout, pendingIntent);
    }

    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, RemoteViews minView, RemoteViews maxView) {
        WidgetContentType widgetContent = WidgetContentProvider.getWidgetContent(context);
        // Without stored content no alarm is set, so the widget keeps the error text until the
        // next update broadcast or resize.
        if (widgetContent == null){
            displayNullWidgetView(minView);
            displayNullWidgetView(maxView);
        }
        else {
            displayWidgetView(widgetContent, minView);
            displayWidgetView(widgetContent, maxView);
            // remaining is the number of seconds until the shown countdown changes, so the next
            // refresh is timed for that moment.
            setAlarm(context, widgetContent.remaining, appWidgetId);
        }
        RemoteViews views = new RemoteViews(maxView, minView); // new RemoteViews(landscape, portrait)
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    private void displayNullWidgetView(RemoteViews views) {
        showMessage(views, "Hata!\nLütfen uygulamayı açarak vakitleri güncelleyin.", "");
    }

    protected abstract void displayWidgetView(WidgetContentType widgetContent, RemoteViews view);

    /**
     * Receives the seconds until the next content change for the given widget id.
     */
    protected abstract void setAlarm(Context context, long remaining, int appWidgetId);

    protected abstract void showMessage(RemoteViews view, String message, String city);
}
