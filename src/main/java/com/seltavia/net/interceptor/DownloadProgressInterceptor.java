/*
 * OkHttp interceptor that lets the request through unchanged and swaps the response body for a
 * ProgressResponseBody bound to the given listener.
 */
package com.seltavia.net.interceptor;

import com.seltavia.net.callback.DownloadListener;
import com.seltavia.network.api.progress.ProgressResponseBody;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public class DownloadProgressInterceptor implements
        Interceptor {

    private DownloadListener listener;

    public DownloadProgressInterceptor(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        // When body() is null nothing is wrapped and null is returned.
        if (originalResponse.body() == null)
            return null;
        // Every other part of the original response is kept; only the body is replaced.
        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), listener)).build();
    }
}
