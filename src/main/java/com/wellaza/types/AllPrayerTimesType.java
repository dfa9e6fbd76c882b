/*
 * Gson-mapped list of daily prayer times, searched by exact date string.
 */
package com.wellaza.types;

public class AllPrayerTimesType {
    public float lastUpdate;
    public DailyPrayerTimesType[] PrayerTimes;
}
