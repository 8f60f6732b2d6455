/*
 * Static helpers for an Android app: Base64 text conversion, network, process and activity checks,
 * Chinese time and date labels, distance, duration, count and money formatting, image URL
 * suffixing, file-sharing URIs and a cached custom font. The time helpers share one clock,
 * getServerTimeMillis, which adds the offset held in ServerTimeSync to the device clock. So
 * today's midnight, "how long ago" and same-year checks follow the server's idea of now, while
 * dates are still rendered in the device time zone. The count helpers run through
 * formatCompactCount into formatWithUnit, and the price helpers run through formatDecimal. The
 * only mutable state is the static typeface cache.
 */
package com.velronex.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.velronex.common.network.ServerTimeSync;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

    //base64
    public static String base64Decode(String text) {
        // Text becomes bytes in the platform default charset, and the decoded bytes are read back
        // the same way; null in gives null out.
        if (text != null) {
            byte [] result = Base64.decode(text.getBytes(), Base64.DEFAULT);
            return new String(result);
        }
        return null;
    }

    public static String base64Encode(String text) {
        if (text != null) {
            // Base64.DEFAULT wraps its output with line breaks, so the result can end in a newline
            // that callers must expect when comparing or embedding it.
            return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
        }
        return null;
    }

    /** Check if we have network */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = null;

        if (manager != null)
            networkInfo = manager.getActiveNetworkInfo();

        // Returns false when the connectivity service is missing or there is no active network;
        // otherwise it reports whether that active network is available.
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;

    }

    public static boolean isSdkVersionAtLeast(int apiLevel) {
        boolean isAtLeast = false;
        try {
            isAtLeast = android.os.Build.VERSION.SDK_INT >= apiLevel;
        } catch (Exception e) {
            isAtLeast = false;
        }
        return isAtLeast;
    }

    /**
     * The int product 6*24*3600 is widened by the trailing 1000L, so each span is a long
     * millisecond count; six days is 518,400,000 ms.
     */
    public static final long SIX_DAYS_MILLIS = 6 * 24 * 3600 * 1000L;
    public static final long TWO_DAYS_MILLIS = 2 * 24 * 3600 * 1000L;
    public static final long ONE_DAY_MILLIS = 24 * 3600 * 1000L;
	/**
	 * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one.
	 */
	public static final String[] WEEKDAY_NAMES = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	/**
	 * Indexed 0 to 11 by Date.getMonth in getMonthName.
	 */
	public static final String[] MONTH_NAMES = new String[] { "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月" };

	/**
	 * Picks a label by where the timestamp falls against the server-adjusted midnight: after it
	 * gives "HH:mm", the previous day gives "昨天HH:mm", and up to six days back gives the weekday
	 * plus time. Anything older gives month and day. For example, 09:05 two days ago, on a
	 * Tuesday, gives "星期二 09:05".
	 */
	public static String formatMessageTime(long timestamp) {

        long today = getTodayStartMillis();

        if (timestamp > today) {
            Date date = new Date(timestamp);
            DateFormat format = new SimpleDateFormat("HH:mm");
            return format.format(date);
        }

        if (timestamp > today - ONE_DAY_MILLIS) {
            Date date = new Date(timestamp);
            DateFormat format = new SimpleDateFormat("HH:mm");
            return "昨天" + format.format(date);
        }

        if (timestamp > today - SIX_DAYS_MILLIS) {
            Date date = new Date(timestamp);
            DateFormat dateFormat = new SimpleDateFormat(" HH:mm");
            Calendar cal = Calendar.getInstance(Locale.CHINA);
            cal.setTime(date);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one yields the 0-based index
            // into WEEKDAY_NAMES.
            int weekday = cal.get(Calendar.DAY_OF_WEEK) - 1;

            return WEEKDAY_NAMES[weekday] + dateFormat.format(date);
        }

        Date date = new Date(timestamp);
        DateFormat dateFormat = new SimpleDateFormat("M月d日 HH:mm");

        return dateFormat.format(date);
    }

    public static String formatTimeAgoFromDate(Date lastUpdate) {
        return formatTimeAgoDefault(lastUpdate.getTime());
    }

    public static String formatTimeAgoDefault(long timestamp) {
        return formatTimeAgo(timestamp, false);
    }

    /**
     * Timestamps from today get a relative label until they are an hour old, then the clock time.
     * Yesterday gets "昨天", and older times get a date with the year shown only when needed.
     */
    public static String formatTimeAgo(long timestamp, boolean forcedCurrentYear) {

        long today = getTodayStartMillis();

        StringBuffer timeAgo = new StringBuffer();
        // Dividing the millisecond gap by 60 and then by 1000 gives minutes, and by 60 once more
        // gives hours, each rounded up. A gap of 150,000 ms gives timeInteval 2500, minutesAgo
        // ceil(2.5)=3 and hoursAgo 1, so the label is "3分钟前".
        long timeInteval = (CommonUtils.getServerTimeMillis() - timestamp) / 60;
        long hoursAgo = (long) Math.ceil(timeInteval / 60 / 1000.0F);
        long minutesAgo = (long) Math.ceil(timeInteval / 1000.0F);

        // Once hoursAgo exceeds 1, meaning more than 60 minutes, the clock time is shown. Exactly
        // 60 minutes gives "1小时前". A gap of about a minute or less, or a future timestamp
        // (minutesAgo of 0 or less), gives "刚刚".
        if (timestamp >= today) {
            if (hoursAgo > 1) {
                Date date = new Date(timestamp);
                DateFormat format = new SimpleDateFormat("HH:mm");
                return "今天" + format.format(date);

            } else {
                if (minutesAgo - 1 > 0) {
                    if (minutesAgo == 60) {
                        timeAgo.append("1小时");
                    } else {
                        timeAgo.append(minutesAgo);
                        timeAgo.append("分钟");
                    }
                } else {
                    timeAgo.append("刚刚");
                }
            }
            if (!timeAgo.toString().equals("刚刚")) {
                timeAgo.append("前");
            }

            return timeAgo.toString();

        } else if (timestamp >= today - ONE_DAY_MILLIS) {
            Date date = new Date(timestamp);
            DateFormat format = new SimpleDateFormat("HH:mm");
            return "昨天" + format.format(date);

        } else if (forcedCurrentYear || isSameYear(timestamp)) {
            // forcedCurrentYear drops the year even for other years; otherwise the year is left
            // out only when it matches the server-adjusted current year.
            Date date = new Date(timestamp);
            DateFormat dateFormat = new SimpleDateFormat("M月d日 HH:mm");
            return dateFormat.format(date);
        }

        Date date = new Date(timestamp);
        DateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm");

        return dateFormat.format(date);
    }

    public static String formatDateDefault(long timestamp) {
        return formatDate(timestamp, null);
    }

    /**
     * A zero timestamp is treated as unset and yields an empty string, and a null pattern falls
     * back to yyyy-MM-dd.
     */
    public static String formatDate(long timestamp, String format) {
        if (timestamp == 0) {
            return "";
        }

        Date date = new Date(timestamp);
        if (format == null) {
            format = "yyyy-MM-dd";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);

        return dateFormat.format(date);
    }

    /**
     * Formats the server-adjusted current time with the caller's pattern in the default time zone.
     */
    public static String formatNowWithPattern(String pattern) {
        Date todayDate = new Date(CommonUtils.getServerTimeMillis());

        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);

        return dateFormat.format(todayDate);
    }

    /**
     * Start of the current day in the device time zone, computed from server-adjusted now; the
     * message-time and time-ago labels compare against it.
     */
    public static long getTodayStartMillis() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(CommonUtils.getServerTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);

        long midnight = c.getTimeInMillis();
        return midnight;
    }

    public static String getMonthName(long time) {
        Date date = new Date(time);
        // Date.getMonth is 0-based, so January maps to MONTH_NAMES[0].
        int m = date.getMonth();
		return MONTH_NAMES[m];
    }

    public static String getDayOfMonth(long time) {
        Date date = new Date(time);
        int d = date.getDate();
        // Days 1 to 9 are zero-padded, so the 5th gives "05".
        if (d > 0 && d < 10) {
            return "0" + date.getDate();
        }
        return "" + date.getDate();
    }

    public static boolean isSameYear(long time) {

        // The reference year comes from server-adjusted now, read in the device time zone.
        Date todayDate = new Date(getServerTimeMillis());
        Date date = new Date(time);
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(todayDate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return todayCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
    }
    
    /**
     * 判断两个时间是不是在同一天
     * @param time1 : 单位ms
     * @param time2 ：单位ms
     * @return 在同一天返回true
     */
    public static boolean isSameDay(long time1, long time2){
    	// Unlike the other date helpers, both values are used as given with no server offset, and
    	// their fields are read in the device time zone.
    	Date date1 = new Date(time1);
    	Date date2 = new Date(time2);
    	Calendar calendar1 = Calendar.getInstance();
    	calendar1.setTime(date1);
    	
    	Calendar calendar2 = Calendar.getInstance();
    	calendar2.setTime(date2);
    	
    	//比较年月日
    	return (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
    			&& calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH));
    }

    public static String formatDistance(double distance) {

        // Only values above 1000 switch to kilometres, and the pattern always keeps one decimal:
        // 1500 gives "1.5千米", while 1000 gives "1000.0米".
        DecimalFormat df = new DecimalFormat("######0.0");
        String unit = "米";

        if (distance > 1000) {
            distance = distance / 1000;
            unit = "千米";
        }

        return df.format(distance) + unit;
    }
    
    public static String formatDuration(long duration) {
		// Durations of zero or less, or of 24 hours or more, collapse to "00:00". Otherwise
		// 3,725,000 ms becomes 3725 s and "1:02:05", and 65,000 ms gives "01:05".
		if (duration <= 0 || duration >= 24 * 60 * 60 * 1000) {
            return "00:00";
		}

		long seconds = duration / 1000;
		int sec = (int) (seconds % 60);
		int min = (int) (seconds / 60 % 60);
		int hour = (int) (seconds / 3600);

		return (hour > 0) ? String.format(Locale.getDefault(), "%d:%02d:%02d",
				hour, min, sec) : String.format(Locale.getDefault(), "%02d:%02d",
				min, sec);
	}


    public static String joinWithDash(String province, String city) {
        return joinRegionNames(province, city, "-");
    }

    /**
     * Joins the non-empty parts with separator. Null and empty parts are skipped, and if both are
     * missing the result is "".
     */
    public static String joinRegionNames(String province, String city, String separator) {

        String region = "";

        if (province != null && !"".equals(province) && city != null && !"".equals(city)) {
            region = province + separator + city;
        } else if (province != null && !"".equals(province)){
            region = province;
        } else if (city != null && !"".equals(city)) {
            region = city;
        }

        // One of these four city names always replaces the joined text, and province is checked
        // first. ("北京", "朝阳") gives "北京".
        if (province != null && (province.equals("北京") || province.equals("上海") || province.equals("天津") || province.equals("重庆"))) {
            region = province;
        } else if (city != null && (city.equals("北京") || city.equals("上海") || city.equals("天津") || city.equals("重庆"))) {
            region = city;
        }

        return region;
    }

    //获取指定进程的进程名
    public static String getProcessName(int pid, Context context) {
        // Scans the running app processes for the given pid and returns its name; it returns null
        // when the service is unavailable or no entry matches.
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : list) {
            try {
                if (info.pid == pid) {
                    return info.processName;
                }
            } catch (Exception e) {
            }

        }

        return null;
    }


    public static String formatCountFromString(String count) {

        if (count != null) {
            // Double.parseDouble throws NumberFormatException on text that is not a number; the
            // value is rounded to the nearest whole count before compacting.
            return formatCountRounded(Double.parseDouble(count));
        }

        return null;
    }

    public static String formatCountRounded(double count) {

         return formatCompactCount(Math.round(count));

    }

    public static String formatCount(int count) {
        return formatCompactCount(count);
    }

	/**
	 * Shorten the provided count (eg. view count) to a string.
	 * <p/>
	 * <p>Examples:
	 * <ul>
	 * <li>999 -> "999"
	 * <li>1500 -> "1.5k"
	 * <li>1,500,000 -> "1.5M"
	 * </ul>
	 *
	 * @param count count of something
	 * @return short string representation of the count
	 * @see #formatCount(int)
	 */
	public static String formatCompactCount(long count) {
		if (count <= 0) {
			return "0";
		}

		int base = 1000;
		// The power of 1000 is the integer part of the base-1000 logarithm: 1500 gives power 1, so
		// 1.5 with unit "k". Powers above 2 are clamped to "M", so 5,000,000,000 gives "5000M".
		int power = (int) (Math.log(count) / Math.log(base));

        if (power == 0) {
            return String.valueOf(count);
        }

        String[] abbreviations = new String[]{"", "k", "M"};
        if (power >= abbreviations.length) {
            power = abbreviations.length - 1;
        }

        return formatWithUnit(count / Math.pow(base, power), abbreviations[power]);
	}

	public static String formatWithUnit(double count, String unit) {
        DecimalFormat formatter = new DecimalFormat();
        // Values under 10 keep exactly one decimal and larger ones keep none, always rounding
        // down: 1.59 gives "1.5" and 12.9 gives "12".
        if (count < 10) {
            formatter.setMinimumFractionDigits(1);
            formatter.setMaximumFractionDigits(1);
        } else {
            formatter.setMaximumFractionDigits(0);
        }

        formatter.setGroupingUsed(false);
        formatter.setRoundingMode(RoundingMode.FLOOR);
        return formatter.format(count) + unit;
    }

    public static String formatWanAmount(BigDecimal amount) {

        // Divides by 10,000 to four places with half-up rounding, then drops trailing zeros: 15000
        // gives "1.5" and 12345 gives "1.2345". Null or zero gives "--".
        if (amount != null && amount.compareTo(BigDecimal.ZERO) != 0) {

            BigDecimal WAN = new BigDecimal(10000);

            amount = amount.divide(WAN, 4, BigDecimal.ROUND_HALF_UP);

            DecimalFormat df = new DecimalFormat("0.####");

            return df.format(amount);
        }

        return "--";
    }

    public static String formatDecimal(BigDecimal amount) {
        // compareTo ignores scale, so 0.00 also gives "--"; other values show at most four
        // decimals.
        if (amount != null && amount.compareTo(BigDecimal.ZERO) != 0) {
            DecimalFormat df = new DecimalFormat("0.####");

            return df.format(amount);
        }

        return "--";
    }

    public static String formatPriceRange(BigDecimal price, BigDecimal minPrice) {
        return formatPriceRangeWithPrefix(price, minPrice, "￥ ");
    }
    public static String formatPriceRangeWithPrefix(BigDecimal price, BigDecimal minPrice, String prefix) {

        String priceStr = "";

        // If either value is null the result is an empty string. The second value follows a dash
        // only when the two differ numerically, so (10, 8) gives "￥ 10-8" and (10, 10.00) gives "￥
        // 10". A zero value prints as "--" through formatDecimal.
        if (price != null && minPrice != null) {

            StringBuilder stringBuilder = new StringBuilder();

            if (!TextUtils.isEmpty(prefix)) {
                stringBuilder.append(prefix);
            }

            priceStr = formatDecimal(price);
            stringBuilder.append(priceStr);

            String minPriceStr = formatDecimal(minPrice);

            if (price.compareTo(minPrice) != 0) {
                stringBuilder.append("-");
                stringBuilder.append(minPriceStr);
            }

            return stringBuilder.toString();
        }

        return priceStr;
    }

    public static String formatDecimalOrDefault(BigDecimal decimal, String defaultValue) {
        if (decimal != null && decimal.compareTo(BigDecimal.ZERO) != 0) {
            DecimalFormat df = new DecimalFormat("0.####");

            return df.format(decimal);
        }

        // A null default falls back to "--", the same text formatDecimal uses.
        return defaultValue != null ? defaultValue : "--";
    }

    public static final String THUMB_120_SUFFIX = "_120x120";
    public static final String THUMB_200_SUFFIX = "_200x200";
    public static final String SMALL_IMAGE_SUFFIX = "_220X165";
    public static final String MEDIUM_IMAGE_SUFFIX = "_330X200";
    public static final String LARGE_IMAGE_SUFFIX = "_670X400";

    public static String addImageSuffix(String url, String suffix) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!(url.startsWith("http")) || url.endsWith(".gif")) {
            return url;
        }

        StringBuilder sb = new StringBuilder(url);
        if (!TextUtils.isEmpty(suffix)) {
            // With no dot after the last slash the file name has no extension, so the URL is
            // returned as is rather than altering the host or a path segment.
            if (url.lastIndexOf(".") < url.lastIndexOf("/")) {
                return url;
            }
            int dotIndex = url.lastIndexOf(".");
            sb.insert(dotIndex, suffix);
        }

        return sb.toString();
    }

    public static long getServerTimeMillis() {
        // serverTimeOffset is read on every call, so all time labels follow any change
        // ServerTimeSync makes to it.
        return System.currentTimeMillis() + ServerTimeSync.serverTimeOffset;
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager != null ? activityManager.getRunningAppProcesses() : null;

        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Looks for a process marked IMPORTANCE_FOREGROUND whose name equals this app's
                // own process name; it returns false when the service or list is unavailable.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }

        return false;

    }

    public static Uri getFileUriWithGrant(Context context, Intent share, File file, boolean grantUriPermission) {


        Uri uri;

        // From API 24 a FileProvider content URI is built with the authority
        // "<package>.fileProvider", and the intent gets the read-grant flag; older levels get a
        // plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {

            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            uri = FileProvider.getUriForFile(context, context.getPackageName()+".fileProvider", file);//在AndroidManifest中的android:authorities值
        }else{
            uri = Uri.fromFile(file);
        }

        if (grantUriPermission) {
            // The intent should already carry its action and type, because it is used to find the
            // receiving activities, and each receiving package gets an explicit write grant.
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

        }


        return uri;
    }

    public static void sendSms(Context context, String phoneNumber, String bodyText) {
        // Numbers failing isGlobalPhoneNumber are dropped without notice, and a failure to start
        // the SMS activity is only logged.
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            intent.putExtra("sms_body", bodyText);
            try {
                context.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Uri getFileUri(Context context, Intent share, File file){

        return getFileUriWithGrant(context, share, file, false);
    }




    /**
     * Shared by all callers and created on first use; later calls reuse it whatever context they
     * pass.
     */
    public static Typeface typeface;

    public static void applyCustomTypeface(Context context, TextView textView){

        if(typeface == null){
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ReznorDownwardSpiral.ttf");
        }
        textView.setTypeface(typeface);
    }

    /**
     * Walks down ContextWrapper base contexts recursively until an Activity turns up, and gives
     * null if the chain ends without one.
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Loop form of the same walk: a context that is not a ContextWrapper, including null, gives
     * null.
     */
    public static Activity unwrapActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Prefers the Activity behind the view's context and falls back to that context itself; the
     * result is null only for a null view.
     */
    public static Context getActivityContext(View view) {
        Context context = null;
        if (view != null) {
            context = view.getContext();
            Activity activity = unwrapActivity(context);
            if (activity != null) {
                return activity;
            }
        }
        return context;
    }

    /**
     * False when no Activity is reachable. From API 17 a destroyed activity also counts as not
     * alive, as isDestroyed exists only from that level.
     */
    public static Boolean isActivityAlive(Context context) {
        Activity activity = unwrapActivity(context);

        if (activity == null) {
            return false;
        }

        boolean finishing = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            finishing = activity.isFinishing() || activity.isDestroyed();
        } else {
            finishing = activity.isFinishing();
        }
        return !finishing;
    }

    public static String resolveTypeName(String string, Class... parameterTypes) {
        return null;
    }

    /**
     * True if any of up to 100 running tasks has a base activity in the given package, not only
     * the front task; false when the service or list is unavailable or empty.
     */
    public static boolean isPackageOnTop(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> taskList = am != null ? am.getRunningTasks(100) : null;

        if (taskList == null) {
            return false;
        }

        if(taskList.size() > 0)
        {
            for (ActivityManager.RunningTaskInfo taskInfo : taskList) {
                String basePackageName = taskInfo.baseActivity.getPackageName();

                if (basePackageName.equals(packageName)) {
                    return true;
                }
            }
        }

        return false;
    }

}
