/*
 * Reads and saves booleans in the private "config" file; each getInstance builds a new wrapper,
 * yet all of them share that one file.
 */
package com.tortaro.doctor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置的SharedPreferences
 */
public class SpUtils {
    private SharedPreferences sp;

    private SpUtils(Context context) {
        // The application context is taken, so the wrapper keeps no reference to an activity.
        sp = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(Context context) {
        return new SpUtils(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void save(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
