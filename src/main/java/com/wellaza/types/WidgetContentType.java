package com.wellaza.types;

public class WidgetContentType {
    public DailyPrayerTimesType dailyPrayerTimes;
    /**
     * Seconds until the next refresh.
     */
    public long remaining;
    public String message;
    /**
     * Set only when messageFlag is false.
     */
    public String iftarSahurTime;
    public boolean messageFlag = false; // whether the message is just a message or in specific format
    public String city;
    public String country;
}
