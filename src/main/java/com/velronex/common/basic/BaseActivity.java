/*
 * Base class for app pages. onCreate runs a fixed sequence: record the page in
 * AppConfigProvider.currentActivity, let the subclass set its layout, style the status bar, bind
 * the subclass's views and the optional title bar, set up the optional toolbar, and then call
 * initData. Every way of going back (the toolbar icon, the rl_back area and the system back key)
 * goes through exitPage, and the back key ignores repeated presses. Permission requests go through
 * a lazily created PermissionHelper, which reports to onPermissionResult. getResources resets the
 * configuration to its defaults on every call.
 */
package com.velronex.common.basic;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velronex.common.R;
import com.velronex.common.log.Logger;
import com.velronex.common.util.IntentUtils;
import com.velronex.common.util.PermissionHelper;
import com.velronex.common.util.StatusBarUtils;
import com.velronex.common.util.ToastUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 页面标题
     */
    protected TextView titleView;
    /**
     * 返回按钮
     */
    protected RelativeLayout backLayout;
    /**
     * 标题区
     */
    protected LinearLayout titleLayout;
    /**
     * toolbar
     */
    protected Toolbar toolbar;
    /**
     * toolbar左侧标题
     */
    protected TextView leftTitleView;
    /**
     * toolbar居中标题
     */
    protected TextView toolbarTitleView;
    /**
     * 权限请求帮助类
     */
    protected PermissionHelper permissionHelper;
    /**
     * 上次点击时间
     */
    private long lastClickTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfigProvider.currentActivity = this;
        // The subclass must call setContentView here; every findViewById below depends on it, and
        // each optional view that is missing simply leaves its field null.
        setLayout();

        StatusBarUtils.enableDarkStatusBar(this);
        StatusBarUtils.setStatusBarColor(this , R.color.tool_bar_bg);

        bindViews();

        bindTitleBar();

        // The toolbar is optional; a layout without common_toolbar gets no support action bar, and
        // the toolbar helpers below do nothing.
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        if (toolbar != null) {
            super.setSupportActionBar(toolbar);
            ActionBar actionBar = super.getSupportActionBar();
            if (actionBar != null) {
                // Hides the action bar's own title so that the custom toolbar_title TextView,
                // which onTitleChanged fills, is the only title shown.
                actionBar.setDisplayShowTitleEnabled(false);
            }
            toolbar.setTitleTextAppearance(this, R.style.nav_text_color);
            toolbar.setTitleTextColor(getResources().getColor(R.color.color_ffffff));// 变色
            toolbar.setSubtitleTextAppearance(this, R.style.nav_text_color);
            toolbar.setNavigationIcon(R.drawable.ic_back);
            leftTitleView = (TextView) toolbar.findViewById(R.id.toolbar_title_left);
            toolbarTitleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
            // Makes the toolbar background fully opaque; onResume does this again, so any alpha
            // changed while another page was in front is undone on return.
            toolbar.getBackground().setAlpha(255);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    exitPage();
                }
            });
        }
        // Runs last, so subclass setup can use toolbar, toolbarTitleView and the title bar views.
        initData();
    }

    /**
     * 绑定通用标题栏控件
     */

    private void bindTitleBar() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        titleView = (TextView) findViewById(R.id.tv_title_commond);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    exitPage();
                }
            });
        }
    }


    /**
     * 设置标题文本
     *
     * @param title 文本
     */
    public void setTitleText(String title) {
        // Activity.setTitle triggers onTitleChanged, which updates toolbarTitleView. The title
        // bar's titleView is updated only for non-empty text, so passing "" leaves its previous
        // text in place.
        super.setTitle(title);
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

    }

    /**
     * 设置toolbar背景颜色
     *
     * @param res 颜色资源
     */
    public void setToolbarColor(int res) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(getResources().getColor(res));
        }
    }

    /**
     * 设置toolbar返回图标
     *
     * @param res 资源
     */
    public void setNavigationIconRes(int res) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(res);
        }
    }

    /**
     * 返回按钮是否显示
     *
     * @param flag 是否显示
     */
    public void setBackEnabled(boolean flag) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(flag);
        }
    }

    /**
     * 设置MenuItem是否显示
     *
     * @param index   position
     * @param visible visible true代表显示否则隐藏
     */
    public void setMenuItemVisible(int index, boolean visible) {
        // Only the upper bound is checked, so index must not be negative.
        if (toolbar != null && toolbar.getMenu() != null && index < toolbar.getMenu().size()) {
            MenuItem item = toolbar.getMenu().getItem(index);
            if (item != null) {
                item.setVisible(visible);
            }
        }

    }

    @Override
    protected void onResume() {
        Logger.info(getClass().getSimpleName() + " = onResume");
        super.onResume();
        if (toolbar != null) {
            toolbar.getBackground().setAlpha(255);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items 0 and 1 of the common menu start hidden; a subclass shows them by calling
        // setMenuItemVisible with true.
        getMenuInflater().inflate(R.menu.menu_common, menu);
        try {
            setMenuItemVisible(0, false);
            setMenuItemVisible(1, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Top-level pages push their current title, which by default is the activity label, into
        // toolbarTitleView once all views are bound.
        if (!super.isChild()) {
            onTitleChanged(getTitle(), getTitleColor());
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbarTitleView != null) {
            toolbarTitleView.setText(title);
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // When the action bar menu opens, this calls the hidden setOptionalIconsVisible(true) on
        // the support MenuBuilder through reflection so that overflow items show their icons. A
        // missing method is only logged; any other reflection failure is thrown again as a
        // RuntimeException.
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass()
                            .getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * 页面退出监听事件
     */
    @Override
    public void onBackPressed() {
        // Back presses within 500 ms of the last accepted one are dropped.
        if (isFastClick()) {
            return;
        }
        exitPage();
    }

    /**
     * 页面退出
     */
    protected void exitPage() {
        finish();
    }

    protected abstract void setLayout();

    protected void bindViews() {
        // default do nothing
    }

    protected abstract void initData();

    /**
     * 重复点击限制
     *
     * @return 重复点击返回true
     */
    protected boolean isFastClick() {
        // The gap is measured from the last accepted press. For example, with an accepted press at
        // 1000 ms, a press at 1300 is fast and leaves lastClickTime at 1000, while a press at 1600
        // is accepted and sets it to 1600. elapsedRealtime does not jump when the wall clock is
        // changed.
        final long timeInterval = 500;
        boolean fastClick = false;
        long currentTime = SystemClock.elapsedRealtime();
        if ((currentTime - lastClickTime) > timeInterval) {
            lastClickTime = currentTime;
        } else {
            fastClick = true;
        }
        return fastClick;
    }

    /**
     * 获取String类型Intent
     *
     * @return Intent内容
     */
    protected String getIntentString() {
        return IntentUtils.getStringExtra(getIntent().getExtras());
    }

    /**
     * 获取Intent得到的长整型参数
     *
     * @return 长整型的值
     */
    protected long getCommonIntentLong() {
        // Reads the long stored under the shared key "INTENT_EXTRA_COMMON".
        return getIntentLong("INTENT_EXTRA_COMMON");

    }

    /**
     * 获取Intent得到的长整型参数
     *
     * @param key key
     * @return 长整型的值
     */
    protected long getIntentLong(String key) {
        return IntentUtils.getLongExtra(getIntent().getExtras(), key);
    }

    /**
     * 获取Intent放进去的对象
     *
     * @param value value
     * @return Object
     */
    protected Object getIntentExtra(Object value) {
        return IntentUtils.getExtra(getIntent().getExtras(), value);
    }

    /**
     * 参数错误时展示
     */
    protected void showIntentError() {
        ToastUtils.showToast(this, getString(R.string.common_intent_extra_error));
        finish();
    }

    @Override
    public Resources getResources() {
        // Resetting to the default Configuration on every call means, for example, a font scale of
        // 1, so text ignores the user's font size setting. This runs on each call, including the
        // getColor calls in onCreate.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 请求权限
     *
     * @param permissions 权限库
     */
    public void askPermissions(final int requestCode, final String rationale, final String settingsMessage, final String... permissions) {
        // One helper is reused across requests, but setCallback replaces the callback each time,
        // so only the latest request's callback receives results.
        if(permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        permissionHelper.setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int code, List<String> perms) {
                // Success is reported only when every requested permission came back granted; the
                // request code is not compared here.
                if (perms.size() == permissions.length) {
                    onPermissionResult(true, code);
                }
            }

            @Override
            public void onPermissionsDenied(int code, List<String> perms) {
                // Denials are handled only for this request's code: the page is told false, then
                // the helper's dialog pointing to system settings is shown.
                if (code == requestCode) {
                    onPermissionResult(false, requestCode);
                    PermissionHelper.showSettingsDialog(BaseActivity.this, settingsMessage, perms);
                }
            }
        });
        permissionHelper.requestPermissions(requestCode, rationale, settingsMessage, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(permissionHelper != null) {
            // Hands the system result to the helper, which invokes the callback set in
            // askPermissions.
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Empty hook; subclasses override it to react to permission outcomes.
     */
    protected void onPermissionResult(boolean result, int requestCode) {

    }
}
