/*
 * Produces a device identifier and keeps it both in default SharedPreferences and in a static
 * field, so after the first call the same value comes back without recomputation. getDeviceId
 * tries the stored value, then the IMEI, then the Android ID, then a random UUID. The fallbacks
 * are tagged with prefixes that show which source produced them. The private helpers wrap each
 * source and turn failures into null.
 */
package com.velronex.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 *
 * 获取设备唯一标识符
 */

public class DeviceIdUtils {

    /**
     * Process-wide cache; once it is non-empty, getDeviceId returns it without touching
     * preferences.
     */
    private static String cachedDeviceId;
    private static final String KEY_DEVICE_ID = "device_id_utils_device_id";


    /*
     * 获取顺序：
     * 1: 读取本地存储的设备id;
     * 2: imei，获取到则保存到本地;
     * 3: AndroidId，有效时加上前缀 a- 并保存到本地;
     * 4: 否则以 u-na-{AndroidId}- 或 u-e- 为前缀，追加UUID生成并保存到本地，
     *    下次调用直接读取本地存储的id;
     * */
    public static String getDeviceId(Context context) {
        if (isEmptyString(cachedDeviceId)) {//设备id为空, 开始初始化设备id
            cachedDeviceId = readStoredDeviceId(context);//share prefrences 设备id

            if (isEmptyString(cachedDeviceId)) {
                cachedDeviceId = getImei(context);
                // An IMEI is stored exactly as read, with no prefix, unlike the Android ID and
                // UUID forms.
                if (!isEmptyString(cachedDeviceId)) {
                    saveDeviceId(context, cachedDeviceId);
                } else {
                    cachedDeviceId = getAndroidId(context);
                    if (isValidDeviceId(cachedDeviceId)) {
                        cachedDeviceId = "a-" + cachedDeviceId;
                        saveDeviceId(context, cachedDeviceId);

                    } else {
                        String prefix;
                        if (!isEmptyString(cachedDeviceId)) {
                            prefix = "u-na-" + cachedDeviceId + "-";
                        } else {
                            prefix = "u-" + "e-";
                        }
                        cachedDeviceId = generateUuid();
                        if (!isEmptyString(cachedDeviceId)) {
                            cachedDeviceId = prefix + cachedDeviceId;
                            saveDeviceId(context, cachedDeviceId);

                        } else {
                            // The "unknown" form is cached for this process but never saved, so
                            // the next process start runs the lookup again.
                            cachedDeviceId = prefix + "unknown";
                        }
                    }
                }
            }
        }

        return cachedDeviceId;
    }


    /**
     * 判断字符串是否为空
     */
    private static boolean isEmptyString(String string) {
        return TextUtils.isEmpty(string);
    }

    /**
     * 从 SharedPreference 读取设备 Id
     */
    private static String readStoredDeviceId(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Null when nothing has been saved yet, which sends getDeviceId on to the hardware
        // sources.
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        return deviceId;

    }

    /**
     * 保存设备id, save to devicePreference
     */
    private static void saveDeviceId(Context context, String deviceId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_DEVICE_ID, deviceId);
        // apply writes asynchronously, so right after saving it is the in-memory cache that
        // callers see, not the file.
        editor.apply();

    }

    /**
     * 获取IMEI
     * <p/>
     * 需要指定 android:name="android.permission.READ_PHONE_STATE" 权限
     */
    @SuppressLint("HardwareIds")
    private static String getImei(Context context) {
        String imei = null;

        try {
            // Without READ_PHONE_STATE the lookup is skipped and null returned; any exception is
            // logged and also gives null.
            boolean hasRequiredPermissions =
                    PermissionHelper.hasPermissions(context, Manifest.permission.READ_PHONE_STATE);
            if (hasRequiredPermissions) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    imei = telephonyManager.getDeviceId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei;
    }

    /**
     * 获取 AndroidID
     */
    @SuppressLint("HardwareIds")
    private static String getAndroidId(Context context) {
        String androidId = null;
        try {
            // A thrown exception is logged and leaves null, which getDeviceId treats like an empty
            // ID.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * 判断 Android ID 是否有效
     */
    private static boolean isValidDeviceId(String deviceId) {
        if (isEmptyString(deviceId)) {
            return false;
        }

        // The comparison uses the lower-cased ID, so these listed values are rejected in any
        // letter case.
        List<String> invalidIds = new ArrayList<>();
        invalidIds.add("9774d56d682e549c");
        invalidIds.add("0123456789abcdef");

        return !invalidIds.contains(deviceId.toLowerCase());

    }

    /**
     * 生成UUID
     */
    private static String generateUuid() {
        // Random version-4 UUID in its standard 36-character text form.
        return UUID.randomUUID().toString();
    }


}
