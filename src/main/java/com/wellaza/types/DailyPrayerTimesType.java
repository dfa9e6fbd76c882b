/*
 * One day's times as strings; the date is matched as yyyy-MM-dd, and times are split at the colon
 * into hour and minute.
 */
package com.wellaza.types;

public class DailyPrayerTimesType {
    public String date;
    public String hDate;
    public String imsak;
    public String gunes;
    public String ogle;
    public String ikindi;
    public String aksam;
    public String yatsi;
}
