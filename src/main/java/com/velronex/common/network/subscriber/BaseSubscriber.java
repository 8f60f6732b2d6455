/*
 * Turns an RxJava subscription's lifecycle into subclass hooks. onStart shows loading, each onNext
 * goes to onSuccess, and onCompleted hides loading. onError picks a toast by exception type and
 * then calls onFailure. Subclasses decide what loading means and can turn error toasts off through
 * shouldShowError.
 */
package com.velronex.common.network.subscriber;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.velronex.common.R;
import com.velronex.common.basic.AppConfigProvider;
import com.velronex.common.network.exception.ApiException;
import com.velronex.common.network.exception.ExceptionHandler;
import com.velronex.common.util.ToastUtils;

import rx.Subscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 *
 * 用于接收网络请求结果
 *
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    protected Context context;

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        showLoading();
    }

    @Override
    public void onCompleted() {
        hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        // An exception thrown while building the message, or inside onFailure, is printed here
        // instead of being thrown back into the Rx chain.
        try {
            Resources resources = context.getResources();
            String toastText = "";

            // When false, there is no toast and no 401 handling; onFailure is reached either way.
            if (shouldShowError()) {
                if (e instanceof SocketTimeoutException) {
                    toastText = resources.getString(R.string.kind_error_network_timeout);
                } else if (e instanceof ConnectException) {
                    toastText = resources.getString(R.string.kind_error_network_connect);
                } else if (e instanceof ApiException) {
                    // Codes are checked in order. The 401 code runs unauthorized handling with no
                    // toast, and the 5040001 code is silent. Any other positive code shows the
                    // exception's own message, and zero or a negative code shows a fixed
                    // server-busy message.
                    int code = ((ApiException) e).getCode();
                    if (code == ExceptionHandler.ErrorCode.CODE_401) {
                        // 401鉴权失败
                        handleUnauthorized(context);
                        toastText = "";
                    } else if (code == ExceptionHandler.ErrorCode.CODE_5040001) {
                        // 该错误码不提示
                        toastText = "";
                    } else if (code > 0) {
                        toastText = e.getMessage();
                    } else {
                        toastText = "服务器繁忙！请稍后再试~";
                    }
                } else {
                    toastText = e.getMessage();
                }
                // Skips the toast when the text is null or empty, which covers the silent codes
                // and exceptions without a message.
                if (!TextUtils.isEmpty(toastText)) {
                    ToastUtils.showToast(context, toastText);
                }
            }

            // If getResources, getString or the toast throws, this call is skipped and the catch
            // block only prints the trace.
            onFailure(e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 处理鉴权失败情况，如401
     */
    private void handleUnauthorized(Context context) {
        // Only an application context implementing AppConfigProvider is notified; with any other
        // context, a 401 produces no reaction at all.
        Context appContext = context.getApplicationContext();
        if (appContext instanceof AppConfigProvider) {
            ((AppConfigProvider) appContext).onUnauthorized();
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable e);

    protected boolean shouldShowError() {
        return true;
    }

    public abstract void hideLoading();

    public abstract void showLoading();
}
