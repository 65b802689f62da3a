package com.seltavia.net.http;

import android.content.Context;

import j.u;
import j.v;
import j.x;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.seltavia.net.calladapter.LiveDataCallAdapterFactory;

public class RetrofitFactory {

    public static v jsonMediaType;

    static {
        v.d("application/octet-stream");
        // This value is stored in a public static field when the class loads, before any instance
        // exists.
        jsonMediaType = v.d("application/json; charset=utf-8");
        v.d("multipart/form-data");
        v.d("application/x-www-form-urlencoded; charset=utf-8");
    }

    /**
     * 获取OkHttpClient实例
     */
    public x createOkHttpClient(Context context) {
        
        HttpConfig config = HttpConfig.getInstance();
        x.b builder = new x.b();
        //设置超时
        builder.d(config.connectTimeout, TimeUnit.SECONDS);
        builder.g(true);
        builder.f(config.readTimeout, TimeUnit.SECONDS);
        builder.i(config.writeTimeout, TimeUnit.SECONDS);

        //设置拦截
        List<u> interceptors = config.interceptors;
        // Interceptors are added in list order; a null or empty list adds none.
        if (interceptors != null && interceptors.size() > 0) {
            for (u interceptor : config.interceptors) {
                builder.a(interceptor);
            }
        }

        // Same as above but passed to builder.b, and a null or empty list is skipped.
        List<u> networkInterceptors = config.networkInterceptors;
        if (networkInterceptors != null && !networkInterceptors.isEmpty()) {
            for (u interceptor : config.networkInterceptors) {
                builder.b(interceptor);
            }
        }

        return builder.c();
    }

    /**
     * Each call builds a new client and Retrofit, so HttpConfig changes only affect services
     * created afterwards.
     */
    public ApiService createApiService(Context context, String baseUrl) {
        
        x client = createOkHttpClient(context);
        Retrofit retrofit = createRetrofit(client, baseUrl);
        return retrofit.create(ApiService.class);
    }

    /**
     * 创建Retrofit实例
     */
    public Retrofit createRetrofit(x client, String baseUrl) {
        
        // retryCount is applied only when client.j() returns non-null.
        if (client.j() != null)
            client.j().l(HttpConfig.getInstance().retryCount);
        // Retrofit tries call adapter factories in the order they are registered, so LiveData
        // return types reach the second one. baseUrl must end in "/".
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                .client(client).build();
    }
}
