/*
 * Wraps EasyPermissions runtime permission requests for either an Activity or a Fragment and
 * passes the outcome to an optional PermissionCallback. requestPermissions first checks the
 * permissions and reports an immediate grant straight to the callback. Otherwise it asks through
 * the fragment when one was given, or else through the activity. The host must forward its
 * onRequestPermissionsResult to this object so that EasyPermissions can call onPermissionsGranted
 * and onPermissionsDenied, which in turn reach the callback. Two static helpers show the
 * app-settings dialog for permanently denied permissions and put the storage permissions first
 * before handing the request to a PermissionRequestFragment or BaseActivity.
 */
package com.velronex.common.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.velronex.common.basic.BaseActivity;
import com.velronex.common.basic.PermissionRequestFragment;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PermissionHelper implements EasyPermissions.PermissionCallbacks {

    /**
     * Used for the permission check and as the requester when no fragment was given.
     */
    private Activity activity;

    /**
     * Can set or replace the callback after construction; with no callback the results are
     * dropped.
     */
    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    private PermissionCallback callback;
    /**
     * When set, requests go through the fragment so that the system result returns to it.
     */
    private Fragment fragment;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The activity is captured once here, so build the helper only after the fragment is attached.
     */
    public PermissionHelper(Fragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public PermissionHelper(Fragment fragment, PermissionCallback callback) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.callback = callback;
    }

    /**
     * 请求权限
     * EasyPermissions.requestPermissions(
     * activity-or-getFragment, getString(R.string.rationale_camera),
     * RC_CAMERA_PERM, Manifest.permission.CAMERA);
     *
     * @param requestCode
     * @param rationale
     * @param permissions
     */
    public void requestPermissions(int requestCode,
                                   String rationale,
                                   String title,
                                   String... permissions) {
        // 判断permissions是否都已经允许
        if (hasPermissions(activity, permissions)) {
            // 全部允许之后，调用
            if (callback != null && permissions != null) {
                // When everything is already granted, all requested permissions are reported as
                // granted at once, inside this call, and no denial is reported.
                List<String> list = Arrays.asList(permissions);
                callback.onPermissionsGranted(requestCode, list);
            }
            return;
        }

        // The request is only sent off here; the outcome arrives later through
        // onRequestPermissionsResult.
        if (fragment == null)
            EasyPermissions.requestPermissions(activity, rationale, requestCode, permissions);
        else
            EasyPermissions.requestPermissions(fragment, rationale, requestCode, permissions);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (callback != null) {
            callback.onPermissionsGranted(requestCode, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (callback != null) {
            callback.onPermissionsDenied(requestCode, perms);
        }
    }

    /**
     * 如果列表中某些权限被永久拒绝，将提示弹出设置对话框
     *
     * @param activity
     * @param rationale
     * @param permissionList
     */
    public static void showSettingsDialog(Activity activity, String rationale, List<String> permissionList) {
        // Shows the dialog only when the rationale is non-empty and at least one listed permission
        // is permanently denied; an empty rationale suppresses it.
        if (!TextUtils.isEmpty(rationale) && EasyPermissions.somePermissionPermanentlyDenied(activity, permissionList)) {
            new AppSettingsDialog
                    .Builder(activity)
                    .setRationale(rationale)
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to EasyPermissions with this object as the receiver, which leads
        // to the two overrides above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 是否有此权限
     *
     * @param context
     * @param permissions
     * @return
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }

    @TargetApi(16)
    public static void requestStoragePermissions(Fragment fragment, Activity activity, int requestCode,
                                                 String rationale, String title, String... permissions) {
        // Two slots are reserved at the front; for example {CAMERA} becomes
        // {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA}, and an empty varargs gives just
        // the two storage permissions.
        String[] allPermissions = new String[permissions.length + 2];

        allPermissions[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
        allPermissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        System.arraycopy(permissions, 0, allPermissions, 2, permissions.length);

        // The fragment is preferred. If neither a PermissionRequestFragment nor a BaseActivity is given,
        // nothing is requested.
        if (fragment instanceof PermissionRequestFragment) {
            ((PermissionRequestFragment) fragment).askPermissions(requestCode, rationale, title, allPermissions);
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).askPermissions(requestCode, rationale, title, allPermissions);
        }
    }

    /**
     * onPermissionsGranted may be called synchronously from requestPermissions as well as later
     * from the system result.
     */
    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

}
