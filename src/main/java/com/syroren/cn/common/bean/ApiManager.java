/*
 * Builds the single shared HTTP client for ApiService and exposes it through static getters. The
 * client is created lazily, and every getter goes through the same instance. The prepareRequest
 * override adds token, client type, version, timestamp and signature headers on top of whatever
 * the base class adds. The base URL is fixed.
 */
package com.syroren.cn.common.bean;

import android.support.annotation.NonNull;

import com.syroren.cn.SignUtil;
import com.syroren.cn.user.UserStore;
import com.velronex.common.basic.AppConfigProvider;
import com.velronex.common.network.NetworkClient;

import okhttp3.Request;

public class ApiManager extends NetworkClient<ApiService> {

    /**
     * Volatile, so a thread that reads a non-null value also sees a fully constructed object under
     * double-checked locking.
     */
    private static volatile ApiManager instance;

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both passed the outer check from each creating one.
     */
    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    public static ApiService getService() {
        return getInstance().getRetrofit();
    }

    public static ApiService getCacheService() {
        return getInstance().getCacheRetrofit();
    }


    @NonNull
    @Override
    protected Class<ApiService> getServiceClass() {
        return ApiService.class;
    }

    @Override
    protected void prepareRequest(Request.Builder builder) {
        // The superclass headers go first, and the app-specific headers follow.
        super.prepareRequest(builder);
        builder.addHeader("TOKEN-ID", UserStore.getTokenId());

        builder.addHeader("Client-Type", "Android");
        builder.addHeader("Client-Version", AppConfigProvider.getInstance().getVersionName());
        builder.addHeader("Request-Time", String.valueOf(System.currentTimeMillis()));
        builder.addHeader("Request-Time", SignUtil.currentTimestamp()+"");
        builder.addHeader("Client-Sign", SignUtil.signDeviceInfo());
    }

    @NonNull
    @Override
    protected String getBaseUrl() {
        return "https://www.api-host.example/";
    }

}
