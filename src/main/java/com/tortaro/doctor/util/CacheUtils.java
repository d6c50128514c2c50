/*
 * Stores and reads text values in one private SharedPreferences file; every method reopens it
 * through sp(context), so all keys share that file, and writes use apply(), which saves in the
 * background.
 */
package com.tortaro.doctor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存：所有值都存在 Configs.USER_INFO_FILE 这一个SharedPreferences文件里
 */
public class CacheUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(Configs.USER_INFO_FILE, Context.MODE_PRIVATE);
    }

    public static void putSDString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getSDString(Context context, String key) {
        // A missing key comes back as "", never null.
        return sp(context).getString(key, "");
    }

    /**
     * Stores String.valueOf(object), so types are lost and a null is saved as the text "null".
     */
    public static void setParam(Context context, String key, Object object) {
        putSDString(context, key, String.valueOf(object));
    }

    /**
     * defaultObject is cast to String, so only a String or null may be passed, or a
     * ClassCastException is thrown.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        return sp(context).getString(key, (String) defaultObject);
    }
}
