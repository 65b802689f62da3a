package com.seltavia.net.interceptor;

import com.seltavia.net.callback.DownloadListener;
import com.seltavia.network.api.progress.ProgressResponseBody;

import j.c0;
import j.u;

import java.io.IOException;

/**
 * Wraps each response in a ProgressResponseBody so the listener hears progress while the body is
 * read.
 */
public class DownloadProgressInterceptor implements
        u {

    private DownloadListener listener;

    public DownloadProgressInterceptor(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public c0 intercept(u.a chain) throws IOException {
        c0 originalResponse = chain.c(chain.request());
        // When a() is null nothing is wrapped and null is returned.
        if (originalResponse.a() == null)
            return null;
        return originalResponse.H().b(new ProgressResponseBody(originalResponse.a(), listener)).c();
    }
}
