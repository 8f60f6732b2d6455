package com.velronex.common.network;

import android.text.TextUtils;

import c.a.a.i;
import c.t;

import com.velronex.common.basic.AppConfigProvider;
import com.velronex.common.network.exception.ErrorResumeFunc;
import com.velronex.common.network.exception.ResponseMapper;
import com.velronex.common.util.SpUtils;

import d.g_2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.ac;
import okhttp3.ae;
import okhttp3.af;
import okhttp3.s;
import okhttp3.v;
import okhttp3.w;
import okhttp3.x;
import okhttp3.z;

/**
 * Base for one backend: a subclass supplies the base URL and the service interface, and T is the
 * service type built from them.
 */
public abstract class NetworkClient<T> {
    public static final boolean ENABLED = true;
    public static final boolean DISABLED = false;
    private static String debugApiUrl;

    /**
     * 用于调试Debug模式时更换服务器地址
     *
     * @return 调试服务器地址
     */
    public String getDebugApiUrl() {
        // Read from SpUtils once and kept in a static, so a later change to DEBUG_API_URL is not
        // seen by this process.
        if (debugApiUrl == null)
            debugApiUrl = SpUtils.getString(AppConfigProvider.getContext(), "DEBUG_API_URL", "");
        return debugApiUrl;
    }


    @android.support.annotation.af
    protected abstract String getBaseUrl();

    @android.support.annotation.af
    protected abstract Class<T> getServiceClass();


    protected T retrofit, cacheRetrofit;

    protected NetworkClient() {
    }

    /**
     * Lazy double-checked creation. The lock is NetworkClient.class, so it is shared by every
     * subclass and by getCacheRetrofit.
     */
    public T getRetrofit() {
        if (retrofit == null) {
            synchronized (NetworkClient.class) {
                if (retrofit == null) {
                    retrofit = createRetrofit();
                }
            }
        }
        return retrofit;
    }

    /**
     * Logging on and onlyCache off, so requests from this instance may use the network.
     */
    private T createRetrofit() {
        return new t.a_2()
                .a(getBaseUrl())
                .a(c.b.a.a_2.a())
                .a(i.a())
                .a(buildOkHttpClient(ENABLED, false))
                .c()
                .a(getServiceClass());
    }

    /**
     * onlyCache is true here, so every request carries CACHE_CONTROL_STALE and is answered from
     * the disk cache only. A miss fails and is mapped to CODE_5040001 in ExceptionHandler.
     */
    public T getCacheRetrofit() {
        if (cacheRetrofit == null) {
            synchronized (NetworkClient.class) {
                if (cacheRetrofit == null) {
                    cacheRetrofit = createDefaultCachedService(ENABLED, getServiceClass());
                }
            }
        }
        return cacheRetrofit;
    }


    /**
     * 对Retrofit的调用结果进行统一的线程调度和错误处理
     *
     * @param <T> 服务端返回的统一结构，即BaseResponse&lt;X&gt;中，解析得到的泛型X的类型
     */
    public static <T> g_2<T> applySchedulersAndMap(g_2<BaseResponse<T>> apiCall) {
        return applySchedulersAndMap(apiCall, false);
    }

    /**
     * Order matters: ResponseMapper runs after the thread switch, and ErrorResumeFunc comes last
     * so that ServerException thrown by the mapper is converted as well. skipTimeSync=true keeps
     * this response's time out of ServerTimeSync.
     */
    public static <T> g_2<T> applySchedulersAndMap(g_2<BaseResponse<T>> apiCall, boolean skipTimeSync) {
        return apiCall
                .d(d.i.c_2.e())
                .a(d.a.b.a_2.a())
                .t(new ResponseMapper(skipTimeSync))
                .u(new ErrorResumeFunc());
    }

    public static <T> g_2.c_2<BaseResponse<T>, T> getResponseTransformer() {
        return createResponseTransformer(false);
    }

    /**
     * Same chain as applySchedulersAndMap, packaged as a transformer. Keep the two in step.
     */
    public static <T> g_2.c_2<BaseResponse<T>, T> createResponseTransformer(final boolean skipTimeSync) {
        return new g_2.c_2<BaseResponse<T>, T>() {
            @Override
            public g_2<T> a(g_2<BaseResponse<T>> apiCall) {
                return apiCall
                        .d(d.i.c_2.e())
                        .a(d.a.b.a_2.a())
                        .t(new ResponseMapper(skipTimeSync))
                        .u(new ErrorResumeFunc());
            }
        };
    }

    /**
     * No ResponseMapper here: the value passes through without a code check or a time sync, and
     * only errors are converted.
     */
    public static <T> g_2.c_2<T, T> getPlainTransformer() {
        return new g_2.c_2<T, T>() {
            @Override
            public g_2<T> a(g_2<T> apiCall) {
                return apiCall
                        .d(d.i.c_2.e())
                        .a(d.a.b.a_2.a())
                        .u(new ErrorResumeFunc());
            }
        };
    }

    /**
     * 直接创建一个Retrofit Service对象，用于未经NetworkClient处理的请求
     */
    public static <T> T createService(String url, Class<T> serviceClass) {
        // Uses a new default client: no cache interceptor, no disk cache and none of the 20-second
        // limits set in buildOkHttpClient.
        return new t.a_2()
                .a(url)
                .a(c.b.a.a_2.a())
                .a(i.a())
                .a(new z())
                .c()
                .a(serviceClass);
    }


    /**
     * 可根据传入的baseUrl，实现二级域名接口功能
     */
    public <T> T createCachedService(String baseUrl, Class<T> serviceClass) {
        // Logging on and network allowed, with the base URL chosen by the caller.
        return buildService(baseUrl, ENABLED, false, serviceClass);
    }

    /**
     * 创建默认默认的Retrofit Service对象，包括默认的baseUrl和缓存拦截器
     */
    public <T> T createDefaultService(boolean withLog, Class<T> serviceClass) {
        return buildService(getBaseUrl(), withLog, false, serviceClass);
    }

    public <T> T createDefaultCachedService(boolean onlyCache, Class<T> serviceClass) {
        return buildService(getBaseUrl(), ENABLED, onlyCache, serviceClass);
    }

    /**
     * Each call builds its own client, so separate services share no client instance.
     */
    public <T> T buildService(String baseUrl, boolean withLog, boolean onlyCache, Class<T> serviceClass) {
        return new t.a_2()
                .a(baseUrl)
                .a(c.b.a.a_2.a())
                .a(i.a())
                .a(buildOkHttpClient(withLog, onlyCache))
                .c()
                .a(serviceClass);
    }

    /**
     * 获取默认的Retrofit对象，不带缓存拦截器
     */
    protected t buildRetrofit(String url) {
        return new t.a_2()
                .a(url)
                .a(c.b.a.a_2.a())
                .a(i.a())
                .a(new z())
                .c();
    }

    protected t buildRetrofitWithCache(String url, boolean withLog, boolean onlyCache) {
        return new t.a_2()
                .a(url)
                .a(c.b.a.a_2.a())
                .a(i.a())
                .a(buildOkHttpClient(withLog, onlyCache))
                .c();
    }

    /**
     * 构建OkHttpClient，包含缓存拦截器
     */
    protected z buildOkHttpClient(boolean withLog, boolean onlyCache) {
        // The three settings below are all 20 seconds.
        z.a_2 builder = new z.a_2();
        builder.a(createCacheInterceptor(withLog, onlyCache));
        builder.b(20L, TimeUnit.SECONDS);
        builder.d(20L, TimeUnit.SECONDS);
        builder.c(20L, TimeUnit.SECONDS);
        // cache for store http directly
        if (AppConfigProvider.getApplication() != null) {
            File cacheDir = AppConfigProvider.getApplication().getExternalCacheDir();
            if (cacheDir != null) {
                builder.a(new okhttp3.c_2(cacheDir, 1024 * 1024 * 10));
            }
        }
        return builder.c();
    }

    private w createDealerUrlInterceptor() {
        return new w() {
            @Override
            public ae a(w.a_2 chain) throws IOException {
                ac request = chain.a();
                v originalHttpUrl = request.a();
                ae response;
                // Only URLs that start with getBaseUrl() are rewritten; all other requests pass
                // through unchanged.
                if (originalHttpUrl.a().toString().startsWith(NetworkClient.this.getBaseUrl())) {
                    ac.a_2 newBuilder = request.f();
                    String saveUrl = SpUtils.getString(AppConfigProvider.getContext(), "KEY_SAVE_DEALER_API_URL", "");
                    // An empty saved value leaves the URL as it is, although the request is still
                    // rebuilt.
                    if (!TextUtils.isEmpty(saveUrl)) {
                        // 用保存的地址替换请求地址
                        v httpUrl = v.g(saveUrl);
                        newBuilder.a(originalHttpUrl.v().f(httpUrl.i()).a(httpUrl.j()).a(httpUrl.c()).c());
                    }
                    response = chain.a(newBuilder.d());
                } else {
                    response = chain.a(request);
                }
                return response;
            }
        };
    }

    private w createCacheInterceptor(final boolean withLog, final boolean onlyCache) {
        return new w() {
            @Override
            public ae a(w.a_2 chain) throws IOException {

                ac.a_2 requestBuilder = chain.a().f();

                // The subclass hook runs before the cache-only header is added.
                prepareRequest(requestBuilder);

                // following code will make cache do effect
                if (onlyCache) {
                    requestBuilder.b("Cache-Control", CacheConstants.CACHE_CONTROL_STALE);
                }
                ac request = requestBuilder.d();
                ae response = chain.a(request);

                // following code reads the posted form and the response body
                if (withLog && response != null && response.h() != null) {
                    String url = request.a().toString();


                    StringBuilder postText = new StringBuilder();
                    // Only form-encoded POST bodies are collected, as name=value pairs joined by
                    // "&". For example, fields a=1 and b=2 give "a=1&b=2".
                    if (request.b().equals("POST") && request.d() instanceof s) {
                        s body = (s) request.d();
                        for (int i = 0; i < body.c(); i++) {
                            String filedName = body.b(i);
                            String fieldValue = body.d(i);
                            postText.append("&").append(filedName).append("=").append(fieldValue);
                        }

                        if (postText.length() > 0) {
                            // Drops the leading "&" added before the first field.
                            postText.delete(0, 1);
                        }
                    }

                    String responseText = "";

                    af responseBody = response.h();
                    b.e source = responseBody.c();
                    long contentLength = responseBody.b();
                    source.b(Long.MAX_VALUE); // Buffer the entire body
                    b.c_2 buffer = source.c();
                    // UTF-8 is the default. An unsupported charset in the content type sets
                    // charset to null, and the text is then not read.
                    Charset charset = Charset.forName("UTF-8");
                    x contentType = responseBody.a();
                    if (contentType != null) {
                        try {
                            charset = contentType.a(charset);
                        } catch (UnsupportedCharsetException e) {
                            charset = null;
                        }
                    }
                    // A length of 0 skips decoding.
                    if (contentLength != 0 && charset != null) {
                        responseText = buffer.E().a(charset);
                    }
                    if (response.c() != 200) {
                        String error = "code:" + response.c() + "," + responseText;
                    }

                }

                return postProcessResponse(response);
            }
        };
    }

    /**
     * Subclass hook. The default returns the response unchanged.
     */
    protected ae postProcessResponse(ae response) {
        return response;
    }

    /**
     * Subclass hook, called for every request before it is sent.
     */
    protected void prepareRequest(ac.a_2 requestBuilder) {
    }
}
