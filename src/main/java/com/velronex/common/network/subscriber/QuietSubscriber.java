/*
 * Subscriber that does nothing at any stage. Every hook is empty and shouldShowError returns
 * false, so onError skips toasts and unauthorized handling and just calls the empty onFailure.
 */
package com.velronex.common.network.subscriber;

import android.content.Context;

/**
 * 静默订阅：无数据回调，无加载过程，无错误提示
 */
public class QuietSubscriber<T> extends BaseSubscriber<T> {

    public QuietSubscriber(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(T t) {

    }

    @Override
    public void onFailure(Throwable e) {

    }

    @Override
    protected boolean shouldShowError() {
        return false;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }
}
