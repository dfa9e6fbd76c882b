package com.wellaza;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.wellaza.types.AllPrayerTimesType;
import com.wellaza.types.DailyPrayerTimesType;
import com.wellaza.types.IftarSharedDataType;
import com.wellaza.types.WidgetContentType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the widget countdown from the app data saved as JSON in shared preferences.
 */
public class WidgetContentProvider {

    // gets the prayer times, date, and other information from the storage to be shown on the widget
    public static WidgetContentType getWidgetContent(Context context){ // contruct the widget elements and return them

        IftarSharedDataType iftarSharedData = getIftarSharedData(context);
        // Any missing part gives null, and the widget then shows its error view.
        if (iftarSharedData == null || iftarSharedData.c_allPrayerTimes == null || iftarSharedData.c_city == null || iftarSharedData.c_country == null)
            return null;

        WidgetContentType rtrValue;
        try {
            rtrValue = dailyPrayerTimesAndRemainingTime(iftarSharedData.c_allPrayerTimes);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        if (rtrValue == null) return null;
        rtrValue.city = iftarSharedData.c_city;
        rtrValue.country = iftarSharedData.c_country;
        return rtrValue;
    }

    private static IftarSharedDataType getIftarSharedData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SharedStorage.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // With no stored data, "{}" parses to an object whose fields are null, which the check in
        // getWidgetContent catches.
        String json = sharedPreferences.getString(SharedStorage.SHARED_PREFERENCES_KEY, "{}");

        return new Gson().fromJson(json, IftarSharedDataType.class);
    }

    /**
     * Needs entries for both today and tomorrow, otherwise returns null. All times are epoch
     * seconds.
     */
    private static WidgetContentType dailyPrayerTimesAndRemainingTime(AllPrayerTimesType allPrayerTimes) throws ParseException {
        DailyPrayerTimesType todayPrayerTimes = getPrayerTimesForGivenDay(allPrayerTimes, 0);
        DailyPrayerTimesType tomorrowPrayerTimes = getPrayerTimesForGivenDay(allPrayerTimes, 1);
        if (todayPrayerTimes == null  ||  tomorrowPrayerTimes == null)
            return null;

        long currentTime = System.currentTimeMillis()/1000; // current epoch
        long imsakTime = timestampForGivenDateAndTime(todayPrayerTimes.date, todayPrayerTimes.imsak); // today's imsak epoch
        long iftarTime = timestampForGivenDateAndTime(todayPrayerTimes.date, todayPrayerTimes.aksam); // today's iftar epoch

        WidgetContentType rtrValue = new WidgetContentType();

        // The order assumes imsak comes before aksam on the same day. Example: now 19:00 with
        // aksam 19:30 falls in the iftar branch with remaining 1800.
        if (currentTime < imsakTime) {
            rtrValue.messageFlag = false;
            rtrValue.message = "İmsak Vakti:";
            rtrValue.iftarSahurTime = todayPrayerTimes.imsak;
            rtrValue.remaining = imsakTime - currentTime;
        }
        else if (currentTime - imsakTime < 60) { // within the first minute after imsak, show the message and refresh again in a minute
            rtrValue.messageFlag = true;
            rtrValue.message = "İmsak Vakti";
            rtrValue.remaining = 60;
        }
        else if (currentTime < iftarTime) {
            rtrValue.messageFlag = false;
            rtrValue.message = "İftar Vakti:";
            rtrValue.iftarSahurTime = todayPrayerTimes.aksam;
            rtrValue.remaining = iftarTime - currentTime;
        }
        else if (currentTime - iftarTime < 60) { // within the first minute after iftar, show the message and refresh again in a minute
            rtrValue.messageFlag = true;
            rtrValue.message = "İftar Vakti";
            rtrValue.remaining = 60;
        }
        else {
            // Once past iftar plus one minute, the countdown targets tomorrow's imsak.
            rtrValue.messageFlag = false;
            rtrValue.message = "İmsak Vakti:";
            rtrValue.iftarSahurTime = tomorrowPrayerTimes.imsak;
            rtrValue.remaining = timestampForGivenDateAndTime(tomorrowPrayerTimes.date, tomorrowPrayerTimes.imsak) - currentTime;
        }

        // get prayer times for today
        rtrValue.dailyPrayerTimes = todayPrayerTimes;
        return rtrValue;
    }

    private static DailyPrayerTimesType getPrayerTimesForGivenDay(AllPrayerTimesType allPrayerTimes, int dayDiff) {
        Calendar day = addDays(dayDiff); // adds dayDiff days to today's date
        // Must match the stored date strings exactly, so the digits are Latin whatever the device
        // locale; the device's default time zone is kept.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US); // user local timezone
        String dateString = dateFormat.format(day.getTime()); // date will be the day for which the prayer time will be computed

        // find correct prayer time
        for (DailyPrayerTimesType prayerTime : allPrayerTimes.PrayerTimes)
            if (prayerTime.date.equals(dateString))
                return prayerTime;

        return null;
    }

    private static long timestampForGivenDateAndTime(String dateString, String timeString) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
        // Expects "H:mm". For example, "05:12" gives hour 5 and minute 12.
        int hour = Integer.parseInt(timeString.substring(0,timeString.indexOf(":")));
        int min = Integer.parseInt(timeString.substring(timeString.indexOf(":")+1));

        // The date is taken in local time, so the epoch value follows the device time zone.
        Calendar dateAndTime = Calendar.getInstance();
        dateAndTime.setTime(date);
        dateAndTime.set(Calendar.HOUR_OF_DAY, hour);
        dateAndTime.set(Calendar.MINUTE, min);
        dateAndTime.set(Calendar.SECOND, 0);
        dateAndTime.set(Calendar.MILLISECOND, 0);

        return dateAndTime.getTimeInMillis()/1000;
    }

    /**
     *
     * @param d days to be added (negative value moves backward)
     * @return Calendar containing date after d days
     */
    private static Calendar addDays(int d){
        // Calendar.add rolls over month and year ends.
        Calendar cal = Calendar.getInstance(); // user local timezone
        cal.add(Calendar.DATE, d);
        return cal;
    }
}
