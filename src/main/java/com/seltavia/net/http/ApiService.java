/*
 * Retrofit endpoints that return the raw response body as an Observable. getQuery and postJson
 * insert url as an already-encoded path under the base address, so its slashes are kept. download
 * takes a full address and streams the body without buffering it.
 */
package com.seltavia.net.http;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    /*
      get 请求
      */
    @GET("{url}")
    Observable<ResponseBody> getQuery(@Path(value = "url", encoded = true) String url, @QueryMap Map<String, String> params);

    /*
   * POST 请求，json格式
   */
    @POST("{url}")
    Observable<ResponseBody> postJson(@Path(value = "url", encoded = true) String url, @Body RequestBody requestBody);

    /*
      下载文件 请求
      */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
