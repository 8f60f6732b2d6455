package com.velronex.common.network.subscriber;

import android.content.Context;

import com.velronex.common.network.loading.LoadCallback;
import com.velronex.common.network.loading.LoadingController;

/**
 * 订阅结果回调，展示网络加载过程，错误提示可选择是否展示
 */
public class LoadingSubscriber<T> extends BaseSubscriber<T> implements LoadCallback {

    private LoadingController loadingController;

    public LoadingSubscriber(Context context) {
        super(context);
        // Passing this means onLoaded runs when the dialog is dismissed.
        loadingController = new LoadingController(context, this);
    }

    private void showLoadingDialog() {
        if (loadingController != null) {
            loadingController.show();
        }
    }

    private void hideLoadingDialog() {
        if (loadingController != null) {
            loadingController.dismiss();
        }
    }

    @Override
    public void onSuccess(T data) {
    }

    @Override
    public void onFailure(Throwable e) {
        // The dialog is hidden here because onError(Throwable) calls onFailure but not hideLoading.
        hideLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    /**
     * Reached through the dismiss callback set in LoadingController.show; unsubscribe() is skipped once
     * isUnsubscribed() returns true.
     */
    @Override
    public void onLoaded() {
        // 加载框关闭时，若尚未取消订阅则取消订阅
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
