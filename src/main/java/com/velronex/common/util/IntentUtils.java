/*
 * Builds and starts Android intents for plain launches, result requests, dialing and SMS, and
 * reads the values back on the receiving side. Most launch helpers go through createIntent, which
 * makes an explicit intent whose extras come from createBundle: a single value under one key,
 * EXTRA_COMMON unless a key is given. On the receiving side, getExtra uses the type of the default
 * value to choose the Bundle getter, so the writer and reader must agree on both the key and the
 * value type. The Fragment helpers store a string under EXTRA_COMMON or an int under EXTRA_FROM as
 * the fragment's arguments.
 */
package com.velronex.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;

public class IntentUtils {

    /**
     * Default key for the single value that createBundle writes and that getExtra, getStringExtra
     * and the string Fragment argument read.
     */
    public static final String EXTRA_COMMON = "INTENT_EXTRA_COMMON";

    /**
     * Holds the origin code added by startActivityWithExtraFrom and is also the key of the int
     * Fragment argument, so both share one slot.
     */
    public static final String EXTRA_FROM = "INTENT_EXTRA_FROM";

    public static final String EXTRA_TITLE = "title";

    /**
     * 启动一个Activity，而不需要传递已有
     *
     * @param context
     * @param clazz
     */
    public static void startActivity(Context context, Class<?> clazz) {
        // A null value makes createBundle return an empty bundle, so the started Activity finds
        // nothing under EXTRA_COMMON.
        startActivityWithExtra(context, clazz, null);
    }

    /**
     * 启动一个带有bundle的Activity
     *
     * @param context
     * @param clazz
     * @param extras
     */
    public static void startActivityWithExtra(Context context, Class<?> clazz,
                                              Object extras) {
        Intent intent = createIntent(context, clazz, EXTRA_COMMON, extras);
        startIntent(context, intent);
    }

    public static void startActivityWithExtraFrom(Context context, Class<?> clazz, Object extras, int from) {
        Intent intent = createIntent(context, clazz, EXTRA_COMMON, extras);
        // Added after createIntent, so the origin code sits beside the EXTRA_COMMON value in the
        // same extras.
        intent.putExtra(EXTRA_FROM, from);
        startIntent(context, intent);
    }

    /**
     * 启动一个Intent
     *
     * @param context
     * @param intent
     */
    public static void startIntent(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * 跳转到另一个Activity并传递一个Bundle数据
     *
     * @param activity
     * @param clazz
     * @param bundle
     */
    public static void startActivityWithBundle(Activity activity,
                                               Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        // The caller's keys are copied as they are, with no EXTRA_COMMON wrapping, so the target
        // must read those keys itself.
        intent.putExtras(bundle);
        startIntent(activity, intent);
    }

    public static void startActivityForResult(Activity activity,
                                              Class<?> clazz, int requestCode) {
        startActivityForResultWithKey(activity, clazz, requestCode, EXTRA_COMMON, null);
    }

    public static void startActivityForResult(Activity activity,
                                              Class<?> clazz, int requestCode, Object extras) {
        startActivityForResultWithKey(activity, clazz, requestCode, EXTRA_COMMON, extras);
    }

    /**
     * 用对象传递参数
     *
     * @param fragment
     * @param clazz
     * @param requestCode
     * @param extras
     */
    public static void startFragmentActivityForResult(Fragment fragment, Class<?> clazz,
                                                      int requestCode, Object extras) {
        startFragmentActivityForResultWithKey(fragment, clazz, requestCode, EXTRA_COMMON, extras);
    }

    /**
     * 用for result方式启动一个Activity
     *
     * @param activity
     * @param clazz
     * @param requestCode
     */
    public static void startActivityForResultWithKey(Activity activity,
                                                     Class<?> clazz, int requestCode, String key, Object extras) {
        // The result is delivered to this activity's onActivityResult under requestCode, with the
        // value stored under the given key.
        startActivityForResultIntent(activity, createIntent(activity, clazz,
                key, extras), requestCode);
    }

    /**
     * 用fragment方式启动 startActivityForResult
     *
     * @param fragment
     * @param clazz
     * @param requestCode
     * @param key
     * @param extras
     */
    public static void startFragmentActivityForResultWithKey(Fragment fragment, Class<?> clazz,
                                                             int requestCode, String key, Object extras) {
        // getActivity() supplies the context for the explicit intent, so the fragment must be
        // attached; launching through the fragment sends the result to the fragment's
        // onActivityResult.
        startFragmentForResult(fragment,
                createIntent(fragment.getActivity(), clazz, key, extras),
                requestCode);

    }

    public static void startFragmentForResult(Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动Intent
     *
     * @param activity
     * @param intent
     * @param requestCode
     */
    public static void startActivityForResultIntent(Activity activity,
                                                    Intent intent,
                                                    int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 创建一个带有Bundle的Intent
     *
     * @param context
     * @param clazz
     * @param extras
     * @return
     */
    public static Intent createIntent(Context context, Class<?> clazz,
                                      String key, Object extras) {
        Intent intent = new Intent();
        // setClass makes the intent explicit, naming clazz in the context's package.
        intent.setClass(context, clazz);
        // A bundle is always added, even an empty one when the value is null.
        intent.putExtras(createBundle(key, extras));
        return intent;
    }

    /**
     * Gives the same one-value bundle without an intent, for example for arguments, under
     * EXTRA_COMMON.
     */
    public static Bundle createExtras(Object extras) {
        return createBundle(EXTRA_COMMON, extras);
    }

    public static Bundle createBundle(String key, Object extras) {
        Bundle bundle = new Bundle();
        if (extras != null) {
            // The first matching boxed type picks the put method; for example, 5 goes to putInt
            // and 5L to putLong. A type not listed, such as Short, falls through to
            // putSerializable, so a typed getter for int will not find it.
            if (extras instanceof Integer)
                bundle.putInt(key, (Integer) extras);
            else if (extras instanceof Long)
                bundle.putLong(key, (Long) extras);
            else if (extras instanceof Float)
                bundle.putFloat(key, (Float) extras);
            else if (extras instanceof Double)
                bundle.putDouble(key, (Double) extras);
            else if (extras instanceof Boolean)
                bundle.putBoolean(key, (Boolean) extras);
            else if (extras instanceof String)
                bundle.putString(key, extras.toString());
            else {
                try {
                    // An object that is not Serializable fails the cast with ClassCastException,
                    // and its toString() is stored as a String under the same key instead.
                    bundle.putSerializable(key, (Serializable) extras);
                } catch (Exception e) {
                    bundle.putString(key, extras.toString());
                }
            }
        }
        return bundle;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call; a null
     * number becomes "tel:null".
     */
    public static void dial(Context context, String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    /**
     * The smsto: URI selects the recipient, and the message text travels in the "sms_body" extra.
     */
    public static void sendSms(Context context, String phoneNumber, String sms) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", sms);
        context.startActivity(intent);
    }

    /*
     * ==========================================================================
     * 下面是从Bundle中获取数据的方法
     * ==========================================================================
     */

    public static String getStringExtra(Bundle bundle) {
        // The default "" selects getString, so a missing key returns "" rather than null.
        return (String) getExtra(bundle, "");
    }

    /**
     * 从Bundle中得到数据
     *
     * @param defaultValue
     * @return
     */
    public static Object getExtra(Bundle bundle, Object defaultValue) {
        return getExtra(bundle, IntentUtils.EXTRA_COMMON, defaultValue);
    }

    /**
     * Both a null intent and an intent with no extras leave the bundle null, so the default comes
     * back unchanged.
     */
    public static Object getExtraFromIntent(Intent data, Object defaultValue) {
        Bundle bundle = null;
        if(data != null)
            bundle = data.getExtras();
        return getExtra(bundle, defaultValue);
    }

    /**
     * 从Bundle中得到数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static Object getExtra(Bundle bundle, String key, Object defaultValue) {
        // A null default reads the raw Serializable, which may be null. A default of any other
        // type is returned as is without reading the bundle.
        Object result = defaultValue;
        // With no bundle the default is the result.
        if (bundle != null) {
            if (defaultValue == null)
                result = bundle.getSerializable(key);
            else {
                // Each typed getter returns the default when the key is missing or holds another
                // type; for example, a value stored with putLong and read with the Integer default
                // 0 gives 0.
                if (defaultValue instanceof String)
                    result = bundle.getString(key, (String) defaultValue);
                else if (defaultValue instanceof Integer)
                    result = bundle.getInt(key, (Integer) defaultValue);
                else if (defaultValue instanceof Boolean)
                    result = bundle.getBoolean(key, (Boolean) defaultValue);
                else if (defaultValue instanceof Float)
                    result = bundle.getFloat(key, (Float) defaultValue);
                else if (defaultValue instanceof Long)
                    result = bundle.getLong(key, (Long) defaultValue);
                else if (defaultValue instanceof Double)
                    result = bundle.getDouble(key, (Double) defaultValue);
            }
        }

        // Makes sure a non-null default is never replaced by null.
        if (result == null && defaultValue != null)
            result = defaultValue;

        return result;
    }

    /**
     * Uses 0 as the default.
     */
    public static long getLongExtra(Bundle bundle, String key) {
        return getLongExtra(bundle, key, 0);
    }

    /**
     * Tries the value as a long, then as an int, then as a numeric String. For example,
     * putInt(key, 42) gives 0 from getLong and then 42 from getInt, and putString(key, "123")
     * falls through both to parseLong, which returns 123.
     */
    public static long getLongExtra(Bundle bundle, String key, long defaultValue) {
        long result = defaultValue;
        if (bundle != null) {
            result = bundle.getLong(key, defaultValue);
            if (result == defaultValue)
                result = bundle.getInt(key, (int) defaultValue);

            // Any stored value equal to the default also reaches this step. getString then returns
            // null, and parseLong(null) throws NumberFormatException, which is caught, so the
            // default is kept.
            if (result == defaultValue) {
                try {
                    result = Long.parseLong(bundle.getString(key));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /*
     * ======================================================================
     * 下面是对Fragment传递参数的处理
     * ======================================================================
     */

    public static Fragment withStringArgument(Fragment fragment, String value) {
        // A null fragment is passed back unchanged and no arguments are set.
        if (fragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_COMMON, value);
            // Replaces any existing arguments, so calling withStringArgument and then
            // withIntArgument on the same fragment keeps only the int.
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    public static String getStringArgument(Fragment fragment) {
        // Gives "" when there is no fragment or no arguments; if arguments exist without the key,
        // getString returns null.
        String result = "";
        if (fragment != null) {
            Bundle bundle = fragment.getArguments();
            if (bundle != null) {
                result = bundle.getString(EXTRA_COMMON);
            }
        }

        return result;
    }

    public static Fragment withIntArgument(Fragment fragment, int value) {
        if (fragment != null) {
            Bundle bundle = new Bundle();
            // Stored under EXTRA_FROM, which is the key getIntArgument reads.
            bundle.putInt(EXTRA_FROM, value);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    public static int getIntArgument(Fragment fragment) {
        // Gives -1 when there is no fragment or no arguments; if arguments exist without the key,
        // getInt gives 0.
        int result = -1;
        if (fragment != null) {
            Bundle bundle = fragment.getArguments();
            if (bundle != null) {
                result = bundle.getInt(EXTRA_FROM);
            }
        }

        return result;
    }

}
