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
        return sp(context).getString(key, "");
    }

    /**
     * 按值的类型保存
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /**
     * 按默认值的类型读取，默认值为null时读字符串
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }
}
