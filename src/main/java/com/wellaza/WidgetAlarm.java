/*
 * Schedules and cancels one exact RTC alarm that broadcasts WidgetCommon.ACTION_AUTO_UPDATE to a
 * given class. The alarm ID serves as the PendingIntent request code, so each class and ID pair
 * names its own alarm. Callers run stopAlarm before setAlarm.
 */
package com.wellaza;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class WidgetAlarm {
    private Context mContext;
    private Class mClass;
    private int mAlarmID;

    public WidgetAlarm(Context context, Class myClass, int alarmID) {
        this.mContext = context;
        this.mClass = myClass;
        this.mAlarmID = alarmID;
    }

    public void setAlarm(long remaining) {
        Calendar calendar = Calendar.getInstance();
        // remaining is in seconds; the product with 1000 is cast to int, so it must stay at or
        // below 2147483 seconds.
        calendar.add(Calendar.MILLISECOND, (int)(remaining * 1000));
        Intent intentAlarm = new Intent(mContext, mClass);
        intentAlarm.setAction(WidgetCommon.ACTION_AUTO_UPDATE);

        int flag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists only from API 23; FLAG_UPDATE_CURRENT replaces the extras of a
            // matching pending intent.
            flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else{
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, mAlarmID, intentAlarm, flag);

        AlarmManager alarmManager = (AlarmManager) this.mContext.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // RTC does not wake the device; setExactAndAllowWhileIdle also lets the alarm fire
            // during Doze idle mode.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    public void stopAlarm() {
        Intent alarmIntent = new Intent(mContext, mClass);
        alarmIntent.setAction(WidgetCommon.ACTION_AUTO_UPDATE);

        int flag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else{
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // This intent matches the one built in setAlarm by class, action and request code, so
        // cancelling it removes that alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, mAlarmID, alarmIntent,flag);

        pendingIntent.cancel();
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
