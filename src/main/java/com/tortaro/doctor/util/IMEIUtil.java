/*
 * Supplies two strings for the current device and app: an identifier, tried first from telephony
 * and then from Settings.Secure, and the installed versionCode.
 */
package com.tortaro.doctor.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备号和版本号
 */
public class IMEIUtil {

    /**
     * 设备号，读不到时用ANDROID_ID
     */
    public static String getIMEI(Context context) {
        String id = null;
        try {
            // Any exception here, such as a missing phone permission or no telephony service, is
            // caught and leaves id null.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A thrown exception and an empty id both reach this fallback, so the telephony value is
        // kept only when non-empty.
        if (id == null || "".equals(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    /**
     * 当前应用的versionCode
     */
    public static String getVersion(Context context) {
        try {
            // The integer versionCode becomes decimal text, for example 12 gives "12".
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers receive null here and must handle it.
            return null;
        }
    }
}
