// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface), which is not served by any registry and
// needs its push server: the members the app calls, with no push service behind them.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** No push server here, so the device never gets a registration id. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
