/*
 * Checks whether Wi-Fi or mobile data is connected through ConnectivityManager, and isNetwork
 * combines both checks into one answer.
 */
package com.tortaro.doctor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

/**
 * 网络是否可用工具类
 */
public class NetworkUtil {

	private final static String TAG = NetworkUtil.class.getSimpleName();

	private static String PROXY_IP = null; // 代理Ip
	private static int PROXY_PORT = 0; // 代理端口

	public NetworkUtil() {
		super();
	}


    /**
     * Returns true when either network is connected. Only the Wi-Fi-only case is logged, and a
     * toast appears only when neither is connected.
     */
    public static boolean isNetwork(Context context) {
		//获取wifi是否可用
		boolean isWifiState = isWifi(context);
		//获取手机网络是否可用
		boolean isMobolieState = isMobile(context);
		if(isWifiState || isMobolieState){
			if(isWifiState && !isMobolieState){
				Log.i(TAG, "wifi连接！");
			}
			return true;
		}else{
			Log.i(TAG, "无网路链接！");
			Toast.makeText(context, "无网路链接！", Toast.LENGTH_SHORT).show();
			return false;
		}
	}



    public static boolean isWifi(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getNetworkInfo returns null when the device has no network of this type, and that case
		// counts as not connected.
		NetworkInfo activeNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (activeNetInfo != null)
		{
			return activeNetInfo.isConnected();
		}
		return false;
	}


	public static boolean isMobile(Context mContext) {
		ConnectivityManager cm=(ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Follows the same null rule for the mobile network type, so a device without mobile data
		// returns false.
		NetworkInfo activeNetInfo=cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (activeNetInfo != null)
		{
			return activeNetInfo.isConnected();
		}
		return false;
	}

}
