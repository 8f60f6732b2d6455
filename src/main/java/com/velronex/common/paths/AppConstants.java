/*
 * Shared numeric limits, keys and directory path fragments, plus two helpers that create folders
 * under external storage. The "/sampleapp/..." path fragments are added to a storage root by
 * AppConfigProvider.createAppDirs and by the helpers below.
 */
package com.velronex.common.paths;

import android.os.Environment;

import java.io.File;

public class AppConstants {
    public static final int BUFFER_SIZE = 256;
    public static final int SHORT_DELAY_MS = 300;
    public static final int MAX_RETRY_COUNT = 15;
    public static final int TIMEOUT_SECONDS = 30;

    public static String appName = "sampleapp";
    public static String logTag = appName;
    public static String appSuffix = " Demo-android";
    /**
     * appName and appDirPath can be reassigned, but the final paths below are built once when the
     * class initializes. Reassigning appDirPath later changes getAppDir but not crashDirPath,
     * dataDirPath, downloadDirPath, tmpDirPath or IMAGE_CACHE_DIR.
     */
    public static String appDirPath = "/" + appName + "/";
    public static final String crashDirPath = appDirPath + "crash/";
    public static final String dataDirPath = appDirPath + "data/";
    public static final String downloadDirPath = appDirPath + "downloads/";
	public static final String tmpDirPath = appDirPath + "tmp/";
    public static final String KEY_IS_FROM_NOTIFLER = "isFromNotifler";


	public static final String DEALER_API_URL_KEY = "KEY_SAVE_DEALER_API_URL";
	/** The scheme of the app's own links, which UrlLauncher opens in the app. */
	public static final String SCHEME = "syroren";
	public static final String IMAGE_CACHE_DIR = appDirPath + "image/";

	public static File getAppDir() {
		// Always under external storage, with no fallback to getFilesDir() as in
		// AppConfigProvider.createAppDirs; a failed mkdirs still returns the File.
		File f = new File(Environment.getExternalStorageDirectory(), appDirPath);
		if (!f.exists()) {
			f.mkdirs();
		}
		return f;
	}

	public static File getTmpFile(String fileName) {
		File f = new File(Environment.getExternalStorageDirectory(), tmpDirPath);
		if (!f.exists()) {
			f.mkdirs();
		}
		// Only the tmp directory is created; the returned File names a file that may not exist
		// yet.
		return new File(f, fileName);
	}
}
