/*
 * Fluent setters that write straight into the HttpConfig singleton, each returning the builder for
 * chaining. markInitialized is the last step: it sets the flag that HttpClient.init checks, but
 * only once a base address is present.
 */
package com.seltavia.net.http;

import android.text.TextUtils;

import okhttp3.Interceptor;

import java.util.List;

/**
 * 网络数据请求加载配置
 */
public class HttpConfigBuilder {

    /**
     * Created on the first getInstance and reused after that.
     */
    private static HttpConfigBuilder instance;

    /**
     * Same object as HttpConfig.getInstance(), so each setter changes the live settings at once,
     * not at some later build step.
     */
    private HttpConfig config;
    public boolean initialized;

    public static HttpConfigBuilder getInstance() {
        if (instance == null) {
            instance = new HttpConfigBuilder();
        }
        return instance;
    }

    private HttpConfigBuilder() {
        config = HttpConfig.getInstance();
    }

    public HttpConfigBuilder setLogEnabled(boolean enable) {
        config.logEnabled = enable;
        return this;
    }

    public HttpConfigBuilder setBaseUrl(String baseUrl) {
        config.baseUrl = baseUrl;
        return this;
    }

    public HttpConfigBuilder setConnectTimeout(long connectTimeout) {
        config.connectTimeout = connectTimeout;
        return this;
    }

    public HttpConfigBuilder setInterceptors(List<Interceptor> interceptors) {
        config.interceptors = interceptors;
        return this;
    }

    public HttpConfigBuilder setNetworkInterceptors(List<Interceptor> networkInterceptors) {
        config.networkInterceptors = networkInterceptors;
        return this;
    }

    public HttpConfigBuilder setReadTimeout(long readTimeout) {
        config.readTimeout = readTimeout;
        return this;
    }

    public HttpConfigBuilder setRetryOnFailure(boolean retryOnFailure) {
        config.retryOnFailure = retryOnFailure;
        return this;
    }

    public HttpConfigBuilder setWriteTimeout(long writeTimeout) {
        config.writeTimeout = writeTimeout;
        return this;
    }

    public void markInitialized() {
        // A null or empty baseUrl leaves initialized unchanged, so init keeps failing, and nothing
        // here ever sets the flag back to false.
        if (!TextUtils.isEmpty(config.baseUrl)) {
            initialized = true;
        }
    }
}
