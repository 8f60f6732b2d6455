/*
 * Sets up the application process and caches basic app and device facts. onCreate stores the
 * instance in static fields. In the main process only, it turns all Logger output off and starts a
 * background thread that creates the app directories and then calls the subclass's onInit. Getters
 * such as getOsVersion, getCachedVersionCode, getSubscriberId, getPhoneModel and getBrand load
 * their value on first use and keep it in an instance field. BaseActivity writes currentActivity,
 * so other code can reach the most recently created page through this class.
 */
package com.velronex.common.basic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.velronex.common.log.Logger;
import com.velronex.common.paths.AppConstants;
import com.velronex.common.util.CommonUtils;
import com.velronex.common.util.DeviceIdUtils;
import com.velronex.common.util.PermissionHelper;

import java.io.File;

public abstract class AppConfigProvider extends android.support.multidex.MultiDexApplication {

    /**
     * Assigned in onCreate, so getInstance and getAppContext return null if called before the
     * application object is created.
     */
    private static AppConfigProvider instance;

    private static Context appContext;
    /**
     * Set by BaseActivity.onCreate to the most recently created page; nothing in this class clears
     * it.
     */
    public static Activity currentActivity;

    /**
     * May be filled in by a subclass; getChannel turns null or empty into "unknown" and keeps that
     * value.
     */
    protected String channel = null;


    private String osVersion = null;
    private int versionCode = 0;
    private String subscriberId = null;
    private String phoneModel = null;
    private String brand = null;


    public static Context getAppContext() {
        return instance;
    }

    public static AppConfigProvider getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        String processName = CommonUtils.getProcessName(android.os.Process.myPid(), this);

        // Extra processes of the app are named after the package plus a suffix, so this test
        // passes only in the main process and SDK setup runs once per install rather than once per
        // process.
        if (getPackageName().equalsIgnoreCase(processName)) {
            initSdks();
        }
    }
    protected void initSdks() {
        Logger.disableAll();
        startBackgroundInit();
    }

    public void startBackgroundInit() {
        new Thread() {
            @Override
            public void run() {
                // Lowers the thread priority so directory creation and onInit compete less with
                // the UI thread during startup.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                // Directories are created before onInit so that onInit can write into them; both
                // run off the main thread, so onInit must not touch views directly.
                createAppDirs();
                onInit();
            }
        }.start();
    }

    protected abstract void onInit();

    public static Context getStaticContext() {
        return appContext;
    }

    public void createAppDirs() {

        String[] dirPathList = new String[]{AppConstants.appDirPath, AppConstants.crashDirPath,
                AppConstants.dataDirPath, AppConstants.tmpDirPath, AppConstants.downloadDirPath};

        // The order does not matter because mkdirs also creates missing parents. The storage state
        // is checked again for each path, so with storage mounted, "/sampleapp/crash/" becomes the
        // external storage root plus that suffix; otherwise it goes under getFilesDir().
        for (int i = dirPathList.length - 1; i >= 0; i--) {
            String dirPath;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && Environment.getExternalStorageDirectory().exists()) {
                dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + dirPathList[i];
            } else {
                dirPath = getFilesDir().getAbsolutePath() + dirPathList[i];
            }
            File dir = new File(dirPath);
            if (!dir.exists()) {
                // The boolean result of mkdirs is ignored, so a directory that cannot be created
                // is skipped without notice.
                dir.mkdirs();
            }
        }
    }




    /**
     * 获取应用版本号
     *
     * @return 版本号
     */
    public int getVersionCode() {
        // Asks PackageManager on every call; returns 0 if the package lookup throws
        // NameNotFoundException.
        PackageManager packageManager = getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取应用版本号名
     *
     * @return 版本号
     */
    public String getVersionName() {
        PackageManager packageManager = getPackageManager();
        String versionName = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * 获取渠道
     *
     * @return 渠道名称
     */
    public String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            channel = "unknown";
        }
        return channel;
    }




    /**
     * 获取操作系统版本号
     *
     * @return 返回系统版本号eg：4.4.1
     */
    public String getOsVersion() {
        if (null == osVersion || "".equals(osVersion)) {
            osVersion = android.os.Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    /**
     * 缓存的应用版本号
     *
     * @return versionCode
     */
    public int getCachedVersionCode() {
        // 0 doubles as "not loaded yet", so a lookup that returns 0 is repeated on every call.
        if (versionCode == 0) {
            versionCode = getVersionCode();
        }
        return versionCode;
    }



    /**
     * 获取设备id
     *
     * @return 设备id
     */
    public String getDeviceIdString() {
        return DeviceIdUtils.getDeviceId(this);
    }

    /**
     * 获取IMSI号
     */
    public String getSubscriberId() {
        if (null == subscriberId || "".equals(subscriberId)) {
            // The phone service is queried only while READ_PHONE_STATE is granted. Without it, or
            // on a null answer, "unknown" is cached, and because that value is not empty, a
            // permission granted later does not cause a new query.
            if (PermissionHelper.hasPermissions(this,Manifest.permission.READ_PHONE_STATE)) {
                subscriberId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                        .getSubscriberId();
            }

            if (subscriberId == null) {
                subscriberId = "unknown";
            }
        }
        return subscriberId;
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public String getPhoneModel() {
        if (null == phoneModel || "".equals(phoneModel)) {
            phoneModel = android.os.Build.MODEL;
        }
        return phoneModel;
    }

    /**
     * 获取品牌
     */
    public String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = android.os.Build.BRAND;
        }
        return brand;
    }

    public static  long getStartTime(){
        // Delegates entirely to CommonUtils; the value is not cached.
        return CommonUtils.getServerTimeMillis();
    }


    /**
     * Empty hook for subclasses to override.
     */
    public void cleanUp() {

    }

    /**
     * Called by BaseSubscriber when the server answers code 401 (login needed or expired).
     */
    public void onUnauthorized() {
    }

    /**
     * Always on internal storage, even when createAppDirs created the directories on external
     * storage.
     */
    public String getAppDirPath() {
        return getFilesDir().getAbsolutePath() + AppConstants.appDirPath;
    }
}
