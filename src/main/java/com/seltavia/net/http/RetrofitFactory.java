/*
 * Builds an OkHttpClient from the HttpConfig singleton and wraps it in a Retrofit that parses JSON
 * with Gson and can return RxJava2 or LiveData types. createApiService drives the chain: client
 * first, then Retrofit, then the ApiService proxy.
 */
package com.seltavia.net.http;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.seltavia.net.calladapter.LiveDataCallAdapterFactory;

public class RetrofitFactory {

    /**
     * Mutable public static, set once during class initialization.
     */
    public static MediaType jsonMediaType;

    static {
        MediaType.parse("application/octet-stream");
        jsonMediaType = MediaType.parse("application/json; charset=utf-8");
        MediaType.parse("multipart/form-data");
        MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    }

    /**
     * 获取OkHttpClient实例
     */
    public OkHttpClient createOkHttpClient(Context context) {
        
        // Config values are read once here, so later HttpConfig changes affect only clients built
        // afterwards. Timeouts are in seconds.
        HttpConfig config = HttpConfig.getInstance();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时
        builder.connectTimeout(config.connectTimeout, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(config.retryOnFailure);
        builder.readTimeout(config.readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(config.writeTimeout, TimeUnit.SECONDS);

        //设置拦截
        List<Interceptor> interceptors = config.interceptors;
        // Application interceptors are added in list order, run in that order, and run before any
        // network interceptors.
        if (interceptors != null && interceptors.size() > 0) {
            for (Interceptor interceptor : config.interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        // Same as above but passed to addNetworkInterceptor, and a null or empty list is skipped.
        List<Interceptor> networkInterceptors = config.networkInterceptors;
        if (networkInterceptors != null && !networkInterceptors.isEmpty()) {
            for (Interceptor interceptor : config.networkInterceptors) {
                builder.addNetworkInterceptor(interceptor);
            }
        }

        // Each call builds a new client with its own connection pool and dispatcher.
        return builder.build();
    }

    public ApiService createApiService(Context context, String baseUrl) {
        
        OkHttpClient client = createOkHttpClient(context);
        Retrofit retrofit = createRetrofit(client, baseUrl);
        return retrofit.create(ApiService.class);
    }

    /**
     * 创建Retrofit实例
     */
    public Retrofit createRetrofit(OkHttpClient client, String baseUrl) {
        
        // retryCount is applied only when client.dispatcher() returns non-null.
        if (client.dispatcher() != null)
            client.dispatcher().setMaxRequestsPerHost(HttpConfig.getInstance().retryCount);
        // Call adapters are tried in registration order. RxJava2 declines non-Rx return types, so
        // a LiveData method falls through to LiveDataCallAdapterFactory.
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                .client(client).build();
    }
}
