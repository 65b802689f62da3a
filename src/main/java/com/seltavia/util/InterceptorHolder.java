package com.seltavia.util;

import android.content.Context;

import com.seltavia.net.Constants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the network interceptor that the HTTP client adds. Outside production (Constants.version
 * other than 5) it logs each request's method, URL, status code and time taken; in production
 * there is none.
 */
public final class InterceptorHolder {
    public static final InterceptorHolder INSTANCE = new InterceptorHolder();

    private Interceptor interceptor;

    private InterceptorHolder() {
    }

    public void init(Context context) {
        if (Constants.version == 5) {
            interceptor = null;
            return;
        }
        interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                long start = System.currentTimeMillis();
                Response response = chain.proceed(request);
                LogUtil.debugWithTag("InterceptorHolder", request.method() + " " + request.url() + " -> "
                        + response.code() + " in " + (System.currentTimeMillis() - start) + "ms");
                return response;
            }
        };
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }
}
