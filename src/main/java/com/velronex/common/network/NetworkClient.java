/*
 * Builds Retrofit service proxies for one API, with the base URL and service interface supplied by
 * a subclass. It also supplies Rx transformers that run calls on the IO scheduler, deliver on the
 * Android main thread, unwrap BaseResponse through ResponseMapper and turn errors into
 * ApiException through ErrorResumeFunc. Clients from buildOkHttpClient share one static disk cache
 * and two interceptors. The first lets subclasses edit request and response, can force cache-only
 * reads and buffers form and response text; the second swaps scheme, host and port of base-URL
 * requests for a stored address.
 */
package com.velronex.common.network;

import android.text.TextUtils;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.Retrofit;

import com.velronex.common.basic.AppConfigProvider;
import com.velronex.common.network.exception.ErrorResumeFunc;
import com.velronex.common.network.exception.ResponseMapper;
import com.velronex.common.paths.AppConstants;
import com.velronex.common.util.SpUtils;

import rx.Observable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public abstract class NetworkClient<T> {
    public static final boolean ENABLED = true;
    public static final boolean DISABLED = false;
    /**
     * Static, so every subclass shares it; filled from the SpUtils key "DEBUG_API_URL" on the
     * first getDebugApiUrl call and only assigned there.
     */
    private static String debugApiUrl;

    /**
     * 用于调试Debug模式时更换服务器地址
     *
     * @return 调试服务器地址
     */
    public String getDebugApiUrl() {
        // An unset preference caches "", which is non-null, so the preference is not read again.
        if (debugApiUrl == null)
            debugApiUrl = SpUtils.getString(AppConfigProvider.getAppContext(), "DEBUG_API_URL", "");
        return debugApiUrl;
    }


    @android.support.annotation.NonNull
    protected abstract String getBaseUrl();

    @android.support.annotation.NonNull
    protected abstract Class<T> getServiceClass();


    /**
     * volatile makes the double-checked locking in the two getters hold: without it another thread
     * could see a non-null reference before the proxy is fully built.
     */
    protected volatile T retrofit, cacheRetrofit;
    /**
     * Static, so clients of every subclass share one cache; created by the first buildOkHttpClient
     * call that finds a cache dir.
     */
    private static okhttp3.Cache httpCache;

    protected NetworkClient() {
    }

    public T getRetrofit() {
        if (retrofit == null) {
            // The lock is the class object, shared with every subclass and with getCacheRetrofit,
            // so first-time creation of any proxy waits on any other.
            synchronized (NetworkClient.class) {
                if (retrofit == null) {
                    retrofit = createRetrofit();
                }
            }
        }
        return retrofit;
    }

    private T createRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(buildOkHttpClient(ENABLED, false))
                .build()
                .create(getServiceClass());
    }

    public T getCacheRetrofit() {
        if (cacheRetrofit == null) {
            synchronized (NetworkClient.class) {
                if (cacheRetrofit == null) {
                    // ENABLED here is the onlyCache flag, so every request carries only-if-cached
                    // and is answered from httpCache alone; a miss gives OkHttp's 504
                    // Unsatisfiable Request, which ExceptionHandler maps to CODE_5040001.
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
    public static <T> Observable<T> applySchedulersAndMap(Observable<BaseResponse<T>> apiCall) {
        // skipTimeSync false, so each successful response feeds ServerTimeSync.
        return applySchedulersAndMap(apiCall, false);
    }

    public static <T> Observable<T> applySchedulersAndMap(Observable<BaseResponse<T>> apiCall, boolean skipTimeSync) {
        // observeOn precedes map, so ResponseMapper and the time update run on the main thread;
        // onErrorResumeNext comes last so a ServerException thrown by map also becomes an
        // ApiException.
        return apiCall
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new ResponseMapper(skipTimeSync))
                .onErrorResumeNext(new ErrorResumeFunc());
    }

    public static <T> Observable.Transformer<BaseResponse<T>, T> getResponseTransformer() {
        return createResponseTransformer(false);
    }

    public static <T> Observable.Transformer<BaseResponse<T>, T> createResponseTransformer(final boolean skipTimeSync) {
        // Same chain as applySchedulersAndMap, packaged for compose().
        return new Observable.Transformer<BaseResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseResponse<T>> apiCall) {
                return apiCall
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .map(new ResponseMapper(skipTimeSync))
                        .onErrorResumeNext(new ErrorResumeFunc());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> getPlainTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> apiCall) {
                // No BaseResponse unwrapping and no time sync, but errors are still converted.
                return apiCall
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .onErrorResumeNext(new ErrorResumeFunc());
            }
        };
    }

    /**
     * 直接创建一个Retrofit Service对象，用于未经NetworkClient处理的请求
     */
    public static <T> T createService(String url, Class<T> serviceClass) {
        // Bare OkHttpClient: none of the interceptors, timeouts, disk cache or address rewrite
        // that buildOkHttpClient adds.
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(new OkHttpClient())
                .build()
                .create(serviceClass);
    }


    /**
     * 可根据传入的baseUrl，实现二级域名接口功能
     */
    public <T> T createCachedService(String baseUrl, Class<T> serviceClass) {
        // ENABLED is withLog here; onlyCache is false, so requests reach the network and use the
        // disk cache only by normal HTTP rules.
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
     * Builds a fresh OkHttpClient and Retrofit on every call, so callers should keep the proxy.
     * The address rewrite tests against getBaseUrl(), not this baseUrl.
     */
    public <T> T buildService(String baseUrl, boolean withLog, boolean onlyCache, Class<T> serviceClass) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(buildOkHttpClient(withLog, onlyCache))
                .build()
                .create(serviceClass);
    }

    /**
     * 获取默认的Retrofit对象，不带缓存拦截器
     */
    protected Retrofit buildRetrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(new OkHttpClient())
                .build();
    }

    protected Retrofit buildRetrofitWithCache(String url, boolean withLog, boolean onlyCache) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(buildOkHttpClient(withLog, onlyCache))
                .build();
    }

    /**
     * 构建OkHttpClient，包含缓存拦截器
     */
    protected OkHttpClient buildOkHttpClient(boolean withLog, boolean onlyCache) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added first, so it runs first: the request it reads is the one before the address
        // rewrite, and its chain.proceed passes through the rewrite interceptor.
        builder.addInterceptor(createCacheInterceptor(withLog, onlyCache));
        builder.addInterceptor(createDealerUrlInterceptor());
        // 20 seconds each for connect, write and read.
        builder.connectTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        // cache for store http directly
        if (AppConfigProvider.getInstance() != null) {
            File cacheDir = AppConfigProvider.getInstance().getExternalCacheDir();
            if (cacheDir != null) {
                // one Cache for the directory: the cache-only client reads what the other client wrote
                if (httpCache == null) httpCache = new okhttp3.Cache(cacheDir, 1024 * 1024 * 10);
                builder.cache(httpCache);
            }
        }
        return builder.build();
    }

    private Interceptor createDealerUrlInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl originalHttpUrl = request.url();
                Response response;
                // Plain string prefix test on the full URL, so only requests under this client's
                // getBaseUrl() are redirected.
                if (originalHttpUrl.url().toString().startsWith(NetworkClient.this.getBaseUrl())) {
                    Request.Builder newBuilder = request.newBuilder();
                    // Read on every request, so a newly saved address takes effect without
                    // rebuilding any client; an empty value keeps the original URL.
                    String saveUrl = SpUtils.getString(AppConfigProvider.getAppContext(), AppConstants.DEALER_API_URL_KEY, "");
                    if (!TextUtils.isEmpty(saveUrl)) {
                        // 用保存的地址替换请求地址
                        HttpUrl httpUrl = HttpUrl.get(saveUrl);
                        // Only scheme, host and port change; path and query are kept. A saved
                        // address with no port reports its scheme's default, 80 or 443.
                        newBuilder.url(originalHttpUrl.newBuilder().host(httpUrl.host()).port(httpUrl.port()).scheme(httpUrl.scheme()).build());
                    }
                    response = chain.proceed(newBuilder.build());
                } else {
                    response = chain.proceed(request);
                }
                return response;
            }
        };
    }

    private Interceptor createCacheInterceptor(final boolean withLog, final boolean onlyCache) {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {

                Request.Builder requestBuilder = chain.request().newBuilder();

                // Runs on a copy of the caller's request, before the cache-only header is added.
                prepareRequest(requestBuilder);

                // following code will make cache do effect
                if (onlyCache) {
                    // addHeader appends rather than replaces; the value tells OkHttp to use only
                    // the cache and accept entries up to CACHE_MAX_AGE seconds stale.
                    requestBuilder.addHeader("Cache-Control", CacheConstants.CACHE_CONTROL_STALE);
                }
                Request request = requestBuilder.build();
                Response response = chain.proceed(request);

                // following code reads the posted form and the response body
                if (withLog && response != null && response.body() != null) {
                    String url = request.url().toString();


                    StringBuilder postText = new StringBuilder();
                    // Only form-encoded POSTs are captured; JSON or multipart bodies leave
                    // postText empty.
                    if (request.method().equals("POST") && request.body() instanceof FormBody) {
                        FormBody body = (FormBody) request.body();
                        for (int i = 0; i < body.size(); i++) {
                            String filedName = body.name(i);
                            String fieldValue = body.value(i);
                            postText.append("&").append(filedName).append("=").append(fieldValue);
                        }

                        if (postText.length() > 0) {
                            // Drops the leading "&": fields a=1 and b=2 give "&a=1&b=2", then
                            // "a=1&b=2".
                            postText.delete(0, 1);
                        }
                    }

                    String responseText = "";

                    ResponseBody responseBody = response.body();
                    okio.BufferedSource source = responseBody.source();
                    long contentLength = responseBody.contentLength();
                    // Loads the whole body into the source's buffer; reading a clone below leaves
                    // that buffer unconsumed, so Retrofit can still parse the body.
                    source.request(Long.MAX_VALUE); // Buffer the entire body
                    okio.Buffer buffer = source.buffer();
                    // UTF-8 unless the content type names a charset; an unsupported one sets
                    // charset to null and the text is not read.
                    Charset charset = Charset.forName("UTF-8");
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        try {
                            charset = contentType.charset(charset);
                        } catch (UnsupportedCharsetException e) {
                            charset = null;
                        }
                    }
                    // contentLength is -1 when unknown, which still reads; only an explicit 0
                    // skips.
                    if (contentLength != 0 && charset != null) {
                        responseText = buffer.clone().readString(charset);
                    }
                    if (response.code() != 200) {
                        String error = "code:" + response.code() + "," + responseText;
                    }

                }

                return postProcessResponse(response);
            }
        };
    }

    protected Response postProcessResponse(Response response) {
        return response;
    }

    /**
     * Subclass hook called for every request through these clients, before the cache-only header;
     * no-op by default.
     */
    protected void prepareRequest(Request.Builder requestBuilder) {
    }
}
