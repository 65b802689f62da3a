/*
 * One process-wide set of mutable request settings, filled through HttpConfigBuilder and read by
 * HttpClient for its base address.
 */
package com.seltavia.net.http;

import okhttp3.Interceptor;

import java.util.List;

/**
 * 网络数据请求加载配置
 */
public class HttpConfig {
    //基础url
    public String baseUrl;
    //拦截器
    public List<Interceptor> interceptors;
    public List<Interceptor> networkInterceptors;

    //连接超时时间
    public long connectTimeout = 15;
    //写操作 超时时间
    public long writeTimeout = 15;
    //读操作超时时间
    public long readTimeout = 15;

    // 设置失败后是否重试请求
    public boolean retryOnFailure;

    //请求失败重连次数
    public int retryCount = 15;

    /**
     * Eagerly created single instance; the private constructor prevents any others.
     */
    private static final HttpConfig instance = new HttpConfig();

    private HttpConfig() {
    }

    public static HttpConfig getInstance() {
        return instance;
    }

    public boolean logEnabled;
}
