package com.syroren.cn.common.bean;

import android.support.annotation.af;

import com.syroren.cn.SignUtil;
import com.syroren.cn.user.UserStore;
import com.velronex.common.basic.AppConfigProvider;
import com.velronex.common.network.NetworkClient;

import okhttp3.ac;

/**
 * Holds one shared instance; every caller reuses the same client.
 */
public class ApiManager extends NetworkClient<ApiService> {

    private static ApiManager instance;

    /**
     * Lazily builds the single instance on first use; later calls return that same object.
     */
    public static ApiManager createRetrofit() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    public static ApiService createDealerUrlInterceptor() {
        return createRetrofit().getRetrofit();
    }

    public static ApiService getServiceWithoutAuth() {
        return createRetrofit().getCacheRetrofit();
    }


    @af
    @Override
    protected Class<ApiService> getServiceClass() {
        return ApiService.class;
    }

    @Override
    protected void prepareRequest(ac.a_2 builder) {
        super.prepareRequest(builder);
        // Read on each request, so a token stored after login is sent from the next request on.
        builder.b("TOKEN-ID", UserStore.getTokenId());

        builder.b("Client-Type", "Android");
        // Taken from AppConfigProvider per request rather than kept in a field.
        builder.b("Client-Version", AppConfigProvider.getInstance().getVersionName());
        builder.b("Request-Time", String.valueOf(System.currentTimeMillis()));
        builder.b("Request-Time", SignUtil.getCurrentTimeStamp()+"");
        // The signature comes from SignUtil and goes with every request alongside the time
        // headers.
        builder.b("Client-Sign", SignUtil.signDeviceInfo());
    }

    @af
    @Override
    protected String getBaseUrl() {
        return "https://www.api-host.example/";
    }

}
