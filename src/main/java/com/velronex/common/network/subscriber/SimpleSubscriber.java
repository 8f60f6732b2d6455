/*
 * Subscriber with empty success, failure and loading hooks but the default error handling, so
 * failures still show toasts; callers override onSuccess or onFailure as needed.
 */
package com.velronex.common.network.subscriber;

import android.content.Context;

/**
 * 订阅结果回调，适合不需展示网络加载过程场景，错误提示可选择是否展示
 */
public class SimpleSubscriber<T> extends BaseSubscriber<T> {

    public SimpleSubscriber(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(T data) {

    }

    @Override
    public void onFailure(Throwable e) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }
}
