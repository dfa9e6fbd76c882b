/*
 * Exposes to React Native JavaScript a module named SharedStorage whose set method stores one
 * string in private SharedPreferences and then broadcasts a widget update request.
 */
package com.wellaza;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SharedStorage extends ReactContextBaseJavaModule {

    public static final String SHARED_PREFERENCES_NAME = "DATA";
    public static final String SHARED_PREFERENCES_KEY = "appData";
    ReactApplicationContext context;

    public SharedStorage(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @ReactMethod
    public void set(String text) {

        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(SHARED_PREFERENCES_KEY, text);
        // commit writes synchronously, so the new value is stored before the update broadcast goes
        // out and any receiver reading it sees the new value.
        editor.commit();
        Intent i = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        context.sendBroadcast(i);
    }

    @Override
    public String getName() {
        return "SharedStorage";
    }

}
