/*
 * Drives the four home-screen widgets under Robolectric against JSON stored in the DATA
 * preferences, then checks their views, countdown timers and the single auto-update alarm each
 * schedules. Each test pins the local clock to noon, stores today's and tomorrow's times, creates
 * a widget and drains the main looper so the provider's update has run. fire() replays the pending
 * alarm so a widget rereads newly stored data. AppStartTest reuses setClockToNoon, appData, text
 * and visibility.
 */
package com.wellaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Every widget shows exactly this text in its message view when the stored data lacks today's
     * or tomorrow's entry.
     */
    static final String ERROR = "Hata!\nLütfen uygulamayı açarak vakitleri güncelleyin.";
    static final long HOUR = 3_600_000L;

    long noon;
    Application app;
    ShadowAppWidgetManager widgets;
    ShadowAlarmManager alarms;

    /** The local clock reads 12:00:00 now, whatever the hour, so the stored times keep clear of midnight. */
    static long setClockToNoon() {
        long now = System.currentTimeMillis();
        // now % 24h is the UTC time of day in ms, so an offset of 12h minus it makes local time
        // read exactly noon. At 03:00 UTC the offset is +9h, at 20:00 UTC it is -8h; it always
        // lies in (-12h, 12h] and fits in an int.
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * HOUR - now % (24 * HOUR)), "Noon"));
        return now;
    }

    @Before
    public void setUp() {
        noon = setClockToNoon();
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    /** Today's and tomorrow's entries of the app data, with the given imsak and aksam times. */
    static String appData(String imsak, String aksam, String tomorrowImsak) {
        // The fixed city and country give the "İstanbul, Türkiye" that widgets show, and tomorrow
        // reuses today's aksam, so only the three imsak and aksam arguments vary.
        return "{\"c_city\":\"İstanbul\",\"c_country\":\"Türkiye\",\"c_allPrayerTimes\":{\"lastUpdate\":0,"
                + "\"PrayerTimes\":[" + day(0, imsak, aksam) + "," + day(1, tomorrowImsak, aksam) + "]}}";
    }

    static String day(int fromToday, String imsak, String aksam) {
        // Calendar uses the default zone set by setClockToNoon, so day 0 is the local date now
        // reading noon. Locale.US keeps the digits ASCII whatever the test locale.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, fromToday);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        // gunes, ogle, ikindi and yatsi stay fixed, so only imsak and aksam decide what a widget
        // counts toward.
        return "{\"date\":\"" + date + "\",\"hDate\":\"\",\"imsak\":\"" + imsak + "\",\"gunes\":\"06:30\","
                + "\"ogle\":\"12:30\",\"ikindi\":\"15:30\",\"aksam\":\"" + aksam + "\",\"yatsi\":\"19:30\"}";
    }

    void store(String json) {
        // commit() writes synchronously, so the data is in place before the next widget created or
        // fired reads it.
        app.getSharedPreferences("DATA", 0).edit().putString("appData", json).commit();
    }

    int create(Class<? extends AppWidgetProvider> provider, int layout) {
        int id = widgets.createWidget(provider, layout);
        // Creating the widget sends its update to the provider; idling the main looper runs it so
        // the view and alarm exist when the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    static int visibility(View widget, int id) {
        return widget.findViewById(id).getVisibility();
    }

    ScheduledAlarm onlyAlarm(Class<?> provider) {
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // This fails unless exactly one alarm is pending, so a test may hold only one scheduled
        // widget, and it checks the alarm's target provider and its auto-update action.
        assertEquals(1, scheduled.size());
        Intent intent = shadowOf(scheduled.get(0).operation).getSavedIntent();
        assertEquals(provider.getName(), intent.getComponent().getClassName());
        assertEquals(WidgetCommon.ACTION_AUTO_UPDATE, intent.getAction());
        return scheduled.get(0);
    }

    /** Fires the widget's alarm as Android would, so the widget reads the stored data again. */
    void fire(Class<?> provider) {
        alarms.fireAlarm(onlyAlarm(provider));
        // The alarm's broadcast is queued on the main looper, and idling delivers it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void iftarWidgetCountsDownToIftarWithAnAlarmAtIt() {
        store(appData("05:00", "13:00", "05:01"));
        int id = create(IftarWidget2x1.class, R.layout.iftar_widget_2x1);

        View view = widgets.getViewFor(id);
        assertEquals("İstanbul, Türkiye", text(view, R.id.city));
        assertEquals("İftar Vakti: 13:00", text(view, R.id.prayerTime));
        Chronometer timer = view.findViewById(R.id.view_timer);
        assertTrue(timer.isCountDown());
        // Base minus elapsed realtime is the time left on the countdown: 13:00 minus noon is one
        // hour, with 15 seconds of slack.
        assertEquals(HOUR, timer.getBase() - SystemClock.elapsedRealtime(), 15_000);
        assertEquals(View.VISIBLE, visibility(view, R.id.view_timer));
        assertEquals(View.INVISIBLE, visibility(view, R.id.message));
        // The alarm is due at iftar itself, noon plus one hour.
        assertEquals(noon + HOUR, onlyAlarm(IftarWidget2x1.class).triggerAtTime, 2_000);
    }

    @Test
    public void iftarWidgetCountsDownToImsakBeforeItAndToTomorrowsImsakAfterIftar() {
        store(appData("14:00", "19:00", "05:01"));
        int id = create(IftarWidget5x1.class, R.layout.iftar_widget_5x1);
        // With imsak at 14:00 still ahead, the widget counts to imsak, two hours away, rather than
        // to aksam.
        assertEquals("İmsak Vakti: 14:00", text(widgets.getViewFor(id), R.id.prayerTime));
        assertEquals(noon + 2 * HOUR, onlyAlarm(IftarWidget5x1.class).triggerAtTime, 2_000);

        store(appData("05:00", "11:00", "05:01"));
        fire(IftarWidget5x1.class);
        assertEquals("İmsak Vakti: 05:01", text(widgets.getViewFor(id), R.id.prayerTime));
        // Both of today's times have passed, so the target is tomorrow's 05:01: 12 hours to
        // midnight plus 5 hours 1 minute gives 17 hours and 60,000 ms.
        long toTomorrowsImsak = 17 * HOUR + 60_000;
        Chronometer timer = widgets.getViewFor(id).findViewById(R.id.view_timer);
        assertEquals(toTomorrowsImsak, timer.getBase() - SystemClock.elapsedRealtime(), 15_000);
        assertEquals(noon + toTomorrowsImsak, onlyAlarm(IftarWidget5x1.class).triggerAtTime, 2_000);
    }

    @Test
    public void iftarWidgetShowsTheMessageInTheMinuteAfterIftarOrImsakAndChecksAgainIn60Seconds() {
        store(appData("05:00", "12:00", "05:01"));
        int id = create(IftarWidget2x1.class, R.layout.iftar_widget_2x1);
        View view = widgets.getViewFor(id);
        // Aksam equals the current time, so the widget is in the minute after iftar and shows the
        // message in place of the timer.
        assertEquals("İstanbul\n için \nİftar Vakti", text(view, R.id.message));
        assertEquals(View.VISIBLE, visibility(view, R.id.message));
        assertEquals(View.INVISIBLE, visibility(view, R.id.view_timer));
        assertEquals(noon + 60_000, onlyAlarm(IftarWidget2x1.class).triggerAtTime, 15_000);

        store(appData("12:00", "19:00", "05:01"));
        fire(IftarWidget2x1.class);
        // With imsak now at 12:00, the widget is in the minute after imsak, so the same view names
        // imsak instead.
        assertEquals("İstanbul\n için \nİmsak Vakti", text(widgets.getViewFor(id), R.id.message));
    }

    @Test
    public void namazWidgetListsTodaysTimesWithTheTurkishDateAndAnAlarmAtMidnight() {
        store(appData("05:00", "17:45", "05:01"));
        int id = create(NamazWidget2x2.class, R.layout.namaz_widget_2x2);

        View view = widgets.getViewFor(id);
        assertEquals("İstanbul, Türkiye", text(view, R.id.city));
        String turkishDate = new SimpleDateFormat("d MMMM EEEE", new Locale("tr")).format(Calendar.getInstance().getTime());
        assertEquals(turkishDate, text(view, R.id.date));
        assertEquals("05:00", text(view, R.id.imsak));
        assertEquals("06:30", text(view, R.id.gunes));
        assertEquals("12:30", text(view, R.id.ogle));
        assertEquals("15:30", text(view, R.id.ikindi));
        assertEquals("17:45", text(view, R.id.aksam));
        assertEquals("19:30", text(view, R.id.yatsi));
        assertEquals(View.VISIBLE, visibility(view, R.id.yatsiTitle));
        assertEquals(View.INVISIBLE, visibility(view, R.id.message));

        // Noon plus 12 hours is the next local midnight, when the list for the new day is due.
        assertEquals(noon + 12 * HOUR, onlyAlarm(NamazWidget2x2.class).triggerAtTime, 2_000);
    }

    @Test
    @Config(qualifiers = "fa")
    public void aLocaleWithPersianDigitsStillFindsTodaysTimes() {
        store(appData("05:00", "13:00", "05:01"));
        int id = create(NamazWidget5x1.class, R.layout.namaz_widget_5x1);
        assertEquals("05:00", text(widgets.getViewFor(id), R.id.imsak));
        assertEquals(View.INVISIBLE, visibility(widgets.getViewFor(id), R.id.message));
    }

    @Test
    public void everyWidgetShowsTheErrorAndSetsNoAlarmWithoutDataForTodayAndTomorrow() {
        // Nothing is stored yet, so every kind of widget falls back to the error and hides its
        // city.
        int[] ids = {
                create(IftarWidget2x1.class, R.layout.iftar_widget_2x1),
                create(IftarWidget5x1.class, R.layout.iftar_widget_5x1),
                create(NamazWidget2x2.class, R.layout.namaz_widget_2x2),
                create(NamazWidget5x1.class, R.layout.namaz_widget_5x1)};
        for (int id : ids) {
            assertEquals(ERROR, text(widgets.getViewFor(id), R.id.message));
            assertEquals(View.VISIBLE, visibility(widgets.getViewFor(id), R.id.message));
            assertEquals(View.INVISIBLE, visibility(widgets.getViewFor(id), R.id.city));
        }

        // Tomorrow's entry taken out of the data.
        store(appData("05:00", "19:00", "05:01").replaceFirst(",\\{[^{]*\\}\\]", "]"));
        // The pattern removes the comma, the last day object, which has no nested braces, and the
        // closing bracket, leaving only today's entry. Today alone still gives the error, and none
        // of the five widgets may leave an alarm.
        int onlyToday = create(NamazWidget5x1.class, R.layout.namaz_widget_5x1);
        assertEquals(ERROR, text(widgets.getViewFor(onlyToday), R.id.message));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /**
     * Fills the four size options a launcher reports for a widget, in dp.
     */
    static Bundle sizes(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, minWidth);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, maxWidth);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, minHeight);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, maxHeight);
        return options;
    }

    static float sp(View view, float size) {
        // Converts sp to pixels with the current display metrics, so the expected sizes carry the
        // same font scale the widget sees.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, view.getResources().getDisplayMetrics());
    }

    static float textSize(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getTextSize();
    }

    @Test
    public void resizingScalesTheTextByTheSizeOptionsTheBaseSizeAndFontScaleInBothOrientations() {
        store(appData("05:00", "19:00", "05:01"));
        RuntimeEnvironment.setFontScale(2f);
        int namaz = create(NamazWidget2x2.class, R.layout.namaz_widget_2x2);
        int iftar = create(IftarWidget2x1.class, R.layout.iftar_widget_2x1);
        // Portrait: min width with max height; landscape: max width with min height. Base sizes
        // are 150 x 170 (namaz 2x2) and 110 x 85 (iftar 2x1).
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(namaz, sizes(300, 600, 255, 680));
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(iftar, sizes(220, 440, 85, 340));

        // The expected sizes match scaling by the smaller of the width and height ratios: portrait
        // namaz min(300/150, 680/170) = 2 and iftar min(220/110, 340/85) = 2.
        View portrait = widgets.getViewFor(namaz);
        assertEquals(sp(portrait, 15), textSize(portrait, R.id.imsak), 0.01);
        assertEquals(sp(portrait, 12), textSize(portrait, R.id.city), 0.01);
        View iftarPortrait = widgets.getViewFor(iftar);
        assertEquals(sp(iftarPortrait, 25), textSize(iftarPortrait, R.id.view_timer), 0.01);

        // Switching to landscape and rebuilding the views makes the widgets use max width with min
        // height.
        RuntimeEnvironment.setQualifiers("+land");
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(namaz);
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(iftar);
        View landscape = widgets.getViewFor(namaz);
        // Landscape namaz min(600/150, 255/170) = 1.5 and iftar min(440/110, 85/85) = 1, so the
        // sizes fall to 3/4 and 1/2 of portrait: 15 to 11.25 and 25 to 12.5.
        assertEquals(sp(landscape, 11.25f), textSize(landscape, R.id.imsak), 0.01);
        View iftarLandscape = widgets.getViewFor(iftar);
        assertEquals(sp(iftarLandscape, 12.5f), textSize(iftarLandscape, R.id.view_timer), 0.01);
    }

    @Test
    public void tappingAWidgetOpensMainActivity() {
        // No data is stored, yet tapping the widget's main layout must still open the app.
        int id = create(NamazWidget5x1.class, R.layout.namaz_widget_5x1);
        widgets.getViewFor(id).findViewById(R.id.widgetMainLayout).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void removingAWidgetCancelsItsAlarm() {
        store(appData("05:00", "19:00", "05:01"));
        int id = create(IftarWidget5x1.class, R.layout.iftar_widget_5x1);
        onlyAlarm(IftarWidget5x1.class);

        // Sends the deletion broadcast straight to the provider, as the launcher would when the
        // widget is removed.
        app.sendBroadcast(new Intent(app, IftarWidget5x1.class)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
