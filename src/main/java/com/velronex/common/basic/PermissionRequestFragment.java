/*
 * Base fragment that inflates getLayoutId() once and keeps the result in rootView; init and then
 * initViews run only after that first inflation. Later onCreateView calls return the same view,
 * detached from its previous parent. askPermissions sends requests through a lazily created
 * PermissionHelper and reports outcomes to onPermissionResult. Declining the permission rationale
 * counts as a denial.
 */
package com.velronex.common.basic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velronex.common.util.IntentUtils;
import com.velronex.common.util.PermissionHelper;

import java.util.List;

/**
 * 实现了权限申请的基础Fragment
 */
public abstract class PermissionRequestFragment extends Fragment implements pub.devrel.easypermissions.EasyPermissions.RationaleCallbacks {

    protected View rootView;
    /**
     * 权限Helper类
     */
    protected PermissionHelper permissionHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the view is kept across onCreateView calls, for example when a pager destroys
        // and recreates the fragment's view, init and initViews do not run again.
        if (rootView == null) {
            int id = getLayoutId();
            // Only a positive layout id is inflated; otherwise the fragment has no view.
            if (id > 0) {
                // attachToRoot is false: the container only supplies layout parameters, and the
                // fragment manager adds the view itself.
                rootView = inflater.inflate(id, container, false);
                init();
                initViews();
            }

        }

        // Detaches the reused view from the container it had before, because adding a view that
        // already has a parent throws.
        ViewGroup parent = rootView == null ? null : (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    public void onRefresh() {

    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 获取String类型参数
     *
     * @return 参数内容
     */
    protected String getArgumentString() {
        return IntentUtils.getStringExtra(getArguments());
    }

    /**
     * 获取参数中放进去的对象
     *
     * @return Object
     */
    protected Object getArgument(Object value) {
        return IntentUtils.getExtra(getArguments(), value);
    }

    protected void init() {

    }

    /**
     * 返回Fragment的布局ID
     */
    protected abstract int getLayoutId();


    protected void initViews() {
        // default do nothing
    }

    /**
     * 请求权限
     *
     * @param permissions 权限库
     */
    public void askPermissions(final int requestCode, final String rationale, final String settingsMessage, final String... permissions) {
        if(permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        permissionHelper.setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int code, List<String> perms) {
                // Reports success on any grant callback, without checking the request code or
                // whether every requested permission was granted.
                onPermissionResult(true, code);
            }

            @Override
            public void onPermissionsDenied(int code, List<String> perms) {
                if (code == requestCode) {
                    onPermissionResult(false, code);
                    // Points the user to system settings for the permissions that were denied.
                    PermissionHelper.showSettingsDialog(getActivity(), settingsMessage, perms);
                }
            }
        });
        permissionHelper.requestPermissions(requestCode, rationale, settingsMessage, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
    }


    @Override
    public void onRationaleDenied(int requestCode) {
        // Declining the rationale dialog is reported as a failed request for that code.
        onPermissionResult(false, requestCode);
    }

    /**
     * Empty hook; subclasses override it to react to permission outcomes.
     */
    protected void onPermissionResult(boolean result, int requestCode) {

    }

    /**
     * Empty hook with no caller in this class.
     */
    public void onPageVisibility(boolean visible) {

    }
}
