/*
 * Builds Retrofit service proxies over a shared OkHttp stack and turns their ApiResponse results
 * into plain data streams. createRetrofit keeps one static Retrofit instance and rebuilds it only
 * when the service address read from UserSession changes. createService returns the plain proxy,
 * while createSecureService wraps it in AuthInvocationHandler. Two transformers, created once per
 * client, subscribe on the io scheduler, optionally observe on the Android main thread, and
 * flatMap every response through toObservable, so server failures arrive as errors.
 */
package com.cloud.api;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.converter.JsonConverterFactory;
import com.cloud.api.proxy.AuthInvocationHandler;
import com.cloud.api.response.ApiResponse;
import com.cloud.api.sign.SignInterceptor;
import com.cloud.api.sign.SignParams;
import com.cloud.api.sign.SignWrapper;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;

/**
 * 实现具体的服务接口，用于与服务器交互，组装http请求
 */
public class RetrofitApiClient implements ApiClient {
    /**
     * The constant retrofit.
     */
    private static Retrofit retrofit;

    /**
     * The Context.
     */
    private final Context context;

    public RetrofitApiClient(final Context context) {
        this.context = context;
    }

    /**
     * 创建OkHttpClient
     *
     * @return the OkHttpClient
     */
    public static OkHttpClient createOkHttpClient(Context context) {
        try {
            final OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // 只记录请求行与响应行，表单中的密码、token不写入日志
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            final SignInterceptor signInterceptor = new SignInterceptor();
            final SignWrapper signWrapper = new SignWrapper<>(new SignParams(context));
            // OkHttp runs application interceptors in the order they were added: the sign wrapper,
            // then logging, then the sign interceptor, then the network check. The connect, write
            // and read timeouts are all ten seconds.
            return builder.connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(10L, TimeUnit.SECONDS).addInterceptor(signWrapper)
                    .addInterceptor(interceptor).addInterceptor(signInterceptor)
                    .addInterceptor(new NoNetworkInterceptor()).build();
        } catch (Exception e) {
            // Any failure while building is rethrown unchecked, so callers handle no checked
            // exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Create retrofit retrofit.
     *
     * @return the retrofit
     */
    private static Retrofit createRetrofit(Context context) {
        String url = UserSession.getInstance(context).getDebugMspUrl();
        // A null or empty debug address means the built-in default is used.
        if (TextUtils.isEmpty(url)) {
            url = "https://www.service.example:8180/msp/";
        }
        // 服务地址改变后重新创建
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            // Because retrofit is static, every client built while the address is unchanged shares
            // this one instance and its OkHttp client.
            retrofit = new Retrofit.Builder().client(createOkHttpClient(context))
                    .baseUrl(url).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(JsonConverterFactory.create()).build();
        }
        return retrofit;
    }

    public <T> T createService(final Class<T> serviceClass) {
        return createRetrofit(context).create(serviceClass);
    }

    public <T> T createSecureService(final Class<T> serviceClass) {
        final Object innerService = createRetrofit(context).create(serviceClass);
        // The returned proxy implements only serviceClass. Every interface call goes through
        // AuthInvocationHandler, which holds the plain service and this client.
        return (T) Proxy.newProxyInstance(serviceClass.getClassLoader(),
                new Class[]{serviceClass}, new AuthInvocationHandler(context, innerService, this));
    }

    /**
     * To observable.
     *
     * @param <T>    the type parameter
     * @param result the result
     * @return the observable
     */
    public <T> Observable<T> toObservable(final ApiResponse<T> result) {
        // Nothing runs until subscription; at that point ResultOnSubscribe chooses between
        // emitting the data and raising an ApiException.
        return Observable.create(new ResultOnSubscribe<T>(this, result));
    }

    /**
     * 结果在UI线程中的转换器.
     */
    final Observable.Transformer mainThreadTransformer = new ObserveOnResultTransformer(this);

    /**
     * Returning the one shared raw-typed transformer lets it serve every response type without
     * creating an object per call.
     */
    protected <T> Observable.Transformer<ApiResponse<T>, T> getMainThreadTransformer() {
        return mainThreadTransformer;
    }

    /**
     * The Async transformer.
     */
    final Observable.Transformer asyncTransformer = new ResultTransformer(this);

    /**
     * Unlike the main-thread variant, this one never switches threads, so results are delivered on
     * the io scheduler.
     */
    protected <T> Observable.Transformer<ApiResponse<T>, T> getAsyncTransformer() {
        return asyncTransformer;
    }
}
