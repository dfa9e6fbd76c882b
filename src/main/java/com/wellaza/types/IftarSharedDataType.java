/*
 * Widget data read from shared preferences by Gson; any null field makes the widget content
 * unavailable.
 */
package com.wellaza.types;

public class IftarSharedDataType {
    public AllPrayerTimesType c_allPrayerTimes = null;
    public String c_city = null;
    public String c_country = null;
}
