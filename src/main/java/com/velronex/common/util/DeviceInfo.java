/*
 * Reads device facts: brand checks, telephony and Wi-Fi identifiers, screen size, external storage
 * state and smart bar presence. The identifier lookups take the application context from
 * AppConfigProvider, and the screen helpers use either a passed Activity or system resources. The
 * brand checks and hasSmartBar turn any exception into false.
 */
package com.velronex.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.velronex.common.basic.AppConfigProvider;

import java.lang.reflect.Method;

public class DeviceInfo {

	/**
	 * The prefix match is case-sensitive, so a brand spelled in other letter case does not match.
	 */
	public static boolean isXiaomi() {
		try {
			return Build.BRAND.startsWith("Xiaomi");
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isMeizu() {
		try {
			return Build.BRAND.startsWith("Meizu");
		} catch (Exception e) {
			return false;
		}
	}

    public static boolean isSamsung() {
        try {
            return Build.BRAND.startsWith("samsung");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike the brand checks, this reads MANUFACTURER and matches anywhere within it, still
     * case-sensitive.
     */
    public static boolean isHuawei(){
        try{
            return Build.MANUFACTURER.contains("HUAWEI");
        }catch (Exception e){
            return false;
        }
    }

	public static String getImei() {
		TelephonyManager tm = (TelephonyManager) AppConfigProvider
				.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		return imei;
	}

	public static String getAndroidId() {
        String androidId = Settings.Secure.getString(AppConfigProvider
                .getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        return androidId;
	}

    public static String getMacAddress() {
        // Returns an empty string when the connection info or address is missing or any exception
        // occurs inside the try.
        String macAdressStr = "";
        WifiManager wifiMgr = (WifiManager) AppConfigProvider.getAppContext()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            String macAdress = wifiInfo.getMacAddress();
            if (!TextUtils.isEmpty(macAdress)) {
                macAdressStr = macAdress;
            }
        } catch (Exception e) {
            macAdressStr = "";
        }
        return macAdressStr;
    }

	public static int getScreenHeight(Activity activity) {
		// Uses the Activity's display metrics, while the getSystemScreen variants read system
		// resources and need no Activity.
		DisplayMetrics dm = new DisplayMetrics();

		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		return dm.heightPixels;
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();

		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		return dm.widthPixels;
	}

	public static int getSystemScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	public static int getSystemScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * Check if device has smart bar
	 */
	public static boolean hasSmartBar() {
		try {
			// Use Reflection
			final Method method = Build.class.getMethod("hasSmartBar");
			// Where Build declares a public hasSmartBar method, its answer is returned.
			return ((Boolean) method.invoke(null)).booleanValue();
		} catch (Exception e) {
			// A missing method raises NoSuchMethodException, and invocation failures land here
			// too, so either case reports no smart bar.
			return false;
		}
	}

}
