/*
 * Acts as a debug menu in which every button, wired up by DebugActivity_ViewBinding, either opens
 * a demo screen through IntentUtils.startActivity or runs a one-off action. Two buttons fetch car
 * types. onRequest fetches them through ApiManager.getService(), and onCache fetches them through
 * the cache Retrofit from getCacheRetrofit(). Both pass the response through the shared response
 * transformer and then a LoadingSubscriber, which reports success or failure in a toast. The
 * permission button asks for storage access with request code 111, and the outcome arrives later
 * through onPermissionResult.
 */
package com.syroren.cn.module.test;

import android.view.View;

import butterknife.OnClick;

import com.syroren.cn.R;
import com.syroren.cn.common.basic.BaseUpdateActivity;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.module.test.activity.ImageLoadDemoActivity;
import com.syroren.cn.module.test.activity.ListDemoActivity;
import com.syroren.cn.module.test.activity.ListFragmentDemoActivity;
import com.syroren.cn.module.test.activity.NetWorkActivity;
import com.syroren.cn.module.test.activity.ScrollTabDemoActivity;
import com.syroren.cn.module.test.activity.ViewPagerDemoActivity;
import com.syroren.cn.module.test.activity.ViewPagerFragmentDemoActivity;
import com.syroren.cn.module.test.activity.WebViewActivity;
import com.syroren.cn.module.test.activity.WebViewFragmentActivity;
import com.syroren.cn.module.test.model.CarType;
import com.velronex.common.network.subscriber.LoadingSubscriber;
import com.velronex.common.util.IntentUtils;
import com.velronex.common.util.PermissionHelper;
import com.velronex.common.util.ToastUtils;

import java.util.List;

/**
 * 测试
 */
public class DebugActivity extends BaseUpdateActivity {

    @Override
    protected void setLayout() {
        // The layout must contain every id named in the @OnClick annotations below. The binding
        // class looks each one up as a required view and fails if any is missing.
        setContentView(R.layout.activity_debug);
    }

    @Override
    protected void initData() {
        // Nothing is added to the base data setup; it only delegates to super.
        super.initData();
    }

    @OnClick(R.id.btn_test_1)
    void onNetworkClick() {
        IntentUtils.startActivity(this, NetWorkActivity.class);
    }

    @OnClick(R.id.btn_list_activity)
    void onListClick() {
        IntentUtils.startActivity(this, ListDemoActivity.class);
    }

    /**
     * Makes a live request for car types through the service from getService() and
     * shows a toast for each outcome.
     */
    @OnClick(R.id.btn_request)
    void onRequest() {
        // The transformer is composed before subscribing, so the subscriber receives the unwrapped
        // List<CarType> rather than the raw response.
        ApiManager.getService()
                .getCarTypes()
                .compose(ApiManager.<List<CarType>>getResponseTransformer())
                .subscribe(new LoadingSubscriber<List<CarType>>(this) {
                    @Override
                    public void onSuccess(List<CarType> carTypes) {
                        // super runs first so LoadingSubscriber finishes its own handling before
                        // the toast appears.
                        super.onSuccess(carTypes);
                        ToastUtils.show(DebugActivity.this, "请求成功");
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        ToastUtils.show(DebugActivity.this, "请求失败");
                    }
                });
    }

    @OnClick(R.id.btn_cache)
    void onCache() {
        // This uses the same transformer and subscriber pipeline as onRequest. Only the source
        // differs: the Observable comes from the instance's cache Retrofit, and the toasts speak
        // of reading rather than requesting.
        ApiManager.getInstance().getCacheRetrofit().getCarTypes()
                .compose(ApiManager.<List<CarType>>getResponseTransformer())
                .subscribe(new LoadingSubscriber<List<CarType>>(this) {
                    @Override
                    public void onSuccess(List<CarType> carTypes) {
                        super.onSuccess(carTypes);
                        ToastUtils.show(DebugActivity.this, "读取成功!");
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        ToastUtils.show(DebugActivity.this, "读取失败");
                    }
                });
    }

    @OnClick(R.id.btn_list_fragment)
    void onFragmentListClick(View view) {
        // The View argument comes from the binding and is not used here. The next three launchers
        // follow the same shape.
        IntentUtils.startActivity(this, ListFragmentDemoActivity.class);
    }

    @OnClick(R.id.btn_view_pager_activity)
    void onViewPagerClick(View view) {
        IntentUtils.startActivity(this, ViewPagerDemoActivity.class);
    }

    @OnClick(R.id.btn_view_pager_fragment)
    void onViewPagerFragmentClick(View view) {
        IntentUtils.startActivity(this, ViewPagerFragmentDemoActivity.class);
    }

    @OnClick(R.id.btn_scroll_view_pager)
    void onScrollViewPagerClick(View view) {
        IntentUtils.startActivity(this, ScrollTabDemoActivity.class);
    }

    @OnClick(R.id.btn_apply_permission)
    void onPermissionClick(View view) {
        // The first argument is null. The code 111 is the request code later handed to
        // onPermissionResult. The first string is shown before asking, and the second offers to
        // open settings after a refusal.
        PermissionHelper.requestStoragePermissions(null, this, 111,
                "即将申请读写权限，点击确认以继续！",
                "该功能需要读写权限，否则无法正常使用，是否打开设置？");
    }

    @OnClick(R.id.btn_web_view_activity)
    void onWebViewActivity(View v) {
        IntentUtils.startActivity(this, WebViewActivity.class);
    }

    @OnClick(R.id.btn_web_view_fragment)
    void onWebViewFragment(View view) {
        IntentUtils.startActivity(this, WebViewFragmentActivity.class);
    }

    public void onClickBtnLoadImage(View view) {
        IntentUtils.startActivity(this, ImageLoadDemoActivity.class);
    }

    @Override
    protected void onPermissionResult(boolean granted, int requestCode) {
        // super runs first. The toast then reports granted or refused for any request code, not
        // only 111.
        super.onPermissionResult(granted, requestCode);
        if (granted) {
            ToastUtils.show(this, "同意权限！");
        } else {
            ToastUtils.show(this, "拒绝权限！");
        }
    }
}
