/*
 * Sends GET, JSON POST and download requests through Retrofit and passes the results to callbacks.
 * Callers first fill HttpConfig through HttpConfigBuilder and mark it initialised, then call init,
 * which reads the base address and builds the default ApiService. After that, getApiService hands
 * out either that service or a one-off service after a setBaseUrl. Model requests parse the body
 * with the shared Gson into the class named by the callback's generic type, then branch into
 * success, business failure, or an HTTP failure built by buildErrorModel.
 */
package com.seltavia.net.http;

import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.blankj.utilcode.util.CloseUtils;
import com.seltavia.net.GsonProvider;
import com.seltavia.net.callback.DownloadListener;
import com.seltavia.net.callback.ResultCallback;
import com.seltavia.net.callback.StringCallback;
import com.seltavia.net.interceptor.DownloadProgressInterceptor;
import com.seltavia.util.FileUtils;
import com.seltavia.util.LogUtil;
import com.seltavia.net.rx_net.model.AbstractModel;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.utils.crash.BusinessException;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;
import retrofit2.Retrofit;

/**
 * Holder-idiom singleton around Retrofit. Requests run on Schedulers.io(), and callbacks arrive on
 * the Android main thread.
 */
public class HttpClient {

    /**
     * Builds OkHttp clients, Retrofit instances and ApiServices, and getRetrofit recreates it if
     * it is ever null.
     */
    private RetrofitFactory retrofitFactory;
    private Context context;
    /**
     * baseUrl is the address for the next request and lastBaseUrl is the default it falls back to.
     * The two differ only after setBaseUrl picks a new address, and only until getApiService uses
     * it.
     */
    private String baseUrl;
    private Gson gson;
    private ApiService apiService;
    private Map<String, Retrofit> retrofitMap;

    private String lastBaseUrl;
    private File downloadFile;
    private String fileName;

    private HttpClient() {
        retrofitFactory = new RetrofitFactory();
        retrofitMap = new HashMap<>();
        gson = GsonProvider.Companion.getInstance2().getGson();
    }

    //单例,返回一个对象的静态内部类
    private static class HttpClientHolder {
        /**
         * Built on the first getInstance, when the holder class is initialised. Class
         * initialisation runs once, so no lock is needed here.
         */
        private static final HttpClient instance = new HttpClient();
    }

    public static HttpClient getInstance() {
        return HttpClientHolder.instance;
    }

    public void setLogEnabled(boolean isDebug) {
    }

    //初始化service
    public void init(Context context) {
        // markInitialized sets this flag only when a non-empty base address was configured, so
        // calling init without one fails here.
        if (!HttpConfigBuilder.getInstance().initialized) {
            throw new IllegalStateException("HttpContext is not build.Please build the HttpContext!");
        }
        this.lastBaseUrl = HttpConfig.getInstance().baseUrl;
        this.baseUrl = HttpConfig.getInstance().baseUrl;
        this.context = context;
        this.apiService = retrofitFactory.createApiService(context, baseUrl);
    }

    /**
     * 创建带下载进度拦截器的服务
     */
    private ApiService createService(DownloadListener listener) {
        // The check also applies to downloads, which pass a full address, so a download before
        // init or setBaseUrl throws here.
        if (TextUtils.isEmpty(baseUrl)) {
            throw new NullPointerException("baseUrl is empty. Please set baseUrl!");
        }
        // Each call builds a fresh client and Retrofit around this listener's progress
        // interceptor, and caches neither.
        OkHttpClient client = retrofitFactory.createOkHttpClient(context)
                .newBuilder()
                //添加下载进度拦截器
                .addInterceptor(new DownloadProgressInterceptor(listener))
                .build();
        return retrofitFactory.createRetrofit(client, baseUrl)
                .create(ApiService.class);
    }

    /**
     * 执行请求:实体，泛型T类型必须继承AbstractModel
     */
    public <T extends AbstractModel> void getModel(
            String tag,
            String function,
            Map<String, String> params,
            ResultCallback<T> resultCallback) {
        // getApiService may use up a pending setBaseUrl address here, so that override affects
        // only this request.
        Observable<ResponseBody> observable = getApiService().getQuery(function, params);
        Disposable disposable = subscribeModel(function, observable, resultCallback);
        // The Disposable is passed to DisposableCache.add2 together with tag.
        DisposableCache.getInstance().add2(tag, disposable);
    }

    /**
     * 执行请求:返回字符串
     */
    public void getString(String tag, String function, Map<String, String> params, StringCallback stringCallback) {
        Observable<ResponseBody> observable = getApiService().getQuery(function, params);
        Disposable disposable = subscribeString(observable, stringCallback);
        DisposableCache.getInstance().add2(tag, disposable);
    }

    public void getStringModel(String tag, String function, Map<String, String> params, StringCallback stringCallback) {
        getString(tag, function, params, stringCallback);
    }

    /**
     * json请求：实体中，泛型T必须继承AbstractModel
     */
    public <T extends AbstractModel> void postJsonModel(
            String tag,
            String function,
            Map<String, ?> params,
            ResultCallback<T> resultCallback) {
        //参数排序
        Map<String, Object> sortmap = new TreeMap<>();
        // TreeMap sorts keys in natural order before serialisation, so keys given as b then a are
        // serialised as a then b. A null key or a null params map throws NullPointerException
        // here.
        sortmap.putAll(params);

        RequestBody requestBody = RequestBody.create(RetrofitFactory.jsonMediaType, getGson().toJson(sortmap));
        Observable<ResponseBody> observable = getApiService().postJson(function, requestBody);
        Disposable disposable = subscribeModel(function, observable, resultCallback);
        DisposableCache.getInstance().add2(tag, disposable);
    }

    public RequestBody buildRequestBody(Map<String, ?> params) {
        // Unlike postJsonModel, the keys keep the order of the given map.
        return RequestBody.create(RetrofitFactory.jsonMediaType, getGson().toJson(params));
    }

    /**
     * 下载
     * 指定下载路径，url
     */
    public void download(String baseUrl, int type, DownloadListener downloadListener) {
        // FileUtils derives fileName and downloadFile from this address and type. targetFile
        // captures them, so the lambda below writes to this call's file even if a later download
        // replaces the fields.
        fileName = FileUtils.buildFileName(baseUrl, type);
        downloadFile = FileUtils.getDownloadFile(fileName);
        final File targetFile = downloadFile;
        ApiService upload = createService(downloadListener);
        // The body is written on Schedulers.computation() inside doOnNext. Completion and write failures reach the
        // caller through the listener calls in writeStreamToFile, and request failures through onFail below.
        upload.download(baseUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnNext(
                        (responseBody) ->
                                writeStreamToFile(responseBody.byteStream(), targetFile, downloadListener)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                        },
                        throwable -> downloadListener.onFail(throwable.toString()));
    }

    /**
     * 获取回调泛型对应的实体类
     */
    private <T extends AbstractModel> Class<? extends T> resolveModelClass(ResultCallback<T> resultCallback) {
        Type type;
        // If the callback's class implements interfaces, the first interface is used; otherwise
        // the superclass's first type argument is used. ResultCallback<UserModel> in either
        // position yields UserModel. If the callback's class names neither, the ClassCastException
        // raised inside subscribeModel's map step becomes code 11.
        Type[] typeArguments = resultCallback.getClass().getGenericInterfaces();
        if (typeArguments.length <= 0) {
            type = ((ParameterizedType) resultCallback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        } else {
            type = typeArguments[0];
        }
        if (type instanceof ParameterizedType) {
            return (Class<? extends T>) ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return (Class<? extends T>) type;
    }

    /**
     * 获取ApiService
     */
    private ApiService getApiService() {
        if (TextUtils.isEmpty(baseUrl)) {
            throw new NullPointerException("baseUrl is empty. Please set or init!");
        }
        // A differing baseUrl means setBaseUrl chose a new address, so an uncached service is
        // built for it and baseUrl reverts to lastBaseUrl. Example: after init with A,
        // setBaseUrl(B) makes the next call use B and the call after that reuse the cached A
        // service.
        if (!TextUtils.equals(baseUrl, lastBaseUrl)) {
            ApiService apiService1 = retrofitFactory.createApiService(context, baseUrl);
            baseUrl = lastBaseUrl;
            return apiService1;
        }
        // Reached when setBaseUrl was used without init: the two addresses match, and the default
        // service is built now and cached.
        if (apiService == null) {
            apiService = retrofitFactory.createApiService(context, baseUrl);
        }
        return apiService;
    }

    private Gson getGson() {
        if (gson == null) {
            gson = GsonProvider.Companion.getInstance2().getGson();
        }
        return gson;
    }

    // 返回string
    private Disposable subscribeString(Observable<ResponseBody> observable, StringCallback stringCallback) {
        // The body is read into a String on an io thread. Any failure reaches onHttpFail with the
        // throwable's toString and code -1, and completion does nothing.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(responseBody -> responseBody.string())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> stringCallback.onSuccess(result),
                        throwable -> stringCallback.onHttpFail(throwable.toString(), -1),
                        () -> {
                        });
    }

    //返回实体
    private <T extends AbstractModel> Disposable subscribeModel(
            final String function,
            Observable<ResponseBody> observable,
            final ResultCallback<T> resultCallback) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(responseBody -> {
                    String json = responseBody.string();
                    // If fromJson returns null, as it does for an empty body, RxJava 2 rejects
                    // that null from map with NullPointerException, which reaches the error branch
                    // as code 17.
                    return (T) getGson().fromJson(json, resolveModelClass(resultCallback));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // The parsed model's success() decides between onSuccess and onBusinessFail,
                    // and onBusinessFail also receives message().
                    if (model.success()) {
                        resultCallback.onSuccess(model);
                    } else {
                        resultCallback.onBusinessFail(model.message(), model);
                    }
                        },

                        error -> {
                            // Transport, parse and mapping errors all arrive here, and each
                            // becomes a BaseModel whose code and message are passed to onHttpFail.
                            BaseModel errorModel = buildErrorModel(error, function);
                            resultCallback.onHttpFail(errorModel.message(), errorModel);
                        },
                        () -> {
                        }
                );
    }

    //返回错误实体
    private BaseModel buildErrorModel(Throwable throwable, String function) {
        BaseModel model = new BaseModel();
        LogUtil.logJson("handleHttpError", function, throwable);
        throwable.printStackTrace();
        // Checks run in order and the first match wins. Parse errors give 10, casts 11, connection
        // and SSL failures 12 to 15, an unknown host 16, and anything else 17. Only 10 and 11 are
        // also sent to CrashReport as a BusinessException.
        if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof JsonSyntaxException
                || throwable instanceof JsonSerializer
                || throwable instanceof NotSerializableException
                || throwable instanceof ParseException) {
            model.setCode(10);
            model.setMessage("解析异常");
            CrashReport.postCatchedException(new BusinessException(function, "解析异常：" + throwable.getMessage(), null));
        } else if (throwable instanceof ClassCastException) {
            model.setCode(11);
            model.setMessage("转换异常");
            CrashReport.postCatchedException(new BusinessException(function, "转换异常：" + throwable.getMessage(), null));
        } else if (throwable instanceof ConnectException) {
            model.setCode(12);
            model.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：12");
        } else if (throwable instanceof SSLHandshakeException) {
            model.setCode(13);
            model.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：13");
        } else if (throwable instanceof ConnectTimeoutException) {
            model.setCode(14);
            model.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：14");
        } else if (throwable instanceof SocketTimeoutException) {
            model.setCode(15);
            model.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：15");
        } else if (throwable instanceof UnknownHostException) {
            model.setCode(16);
            model.setMessage("无网络");
        } else if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            // The HTTP status is used directly as the code, so a 404 response gives code 404 and a
            // message ending in 404.
            model.setCode(exception.code());
            model.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试:" + exception.code());
        } else {
            model.setCode(17);
            model.setMessage("网络状态不佳,建议切换网络,再次尝试");
        }
        return model;
    }

    /**
     * 写入流到文件
     */
    private void writeStreamToFile(InputStream inputStream, File file, DownloadListener listener) {
        // Deletes any earlier file first, so the result holds only this download's bytes.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            inputStream.close();
            outputStream.close();
            // Listener calls in this method run on the computation thread that download's doOnNext
            // uses, not on the main thread.
            listener.onDownloadCompleted(file);
        } catch (FileNotFoundException e) {

            listener.onFail("FileNotFoundException");
        } catch (IOException e) {
            listener.onFail("IOException");
        } finally {
            // Closes both streams again quietly, which covers the paths where an exception skipped
            // the explicit close calls.
            CloseUtils.closeIOQuietly(inputStream, outputStream);
        }
    }

    public Retrofit getRetrofit(String url) {
        if (retrofitFactory == null) retrofitFactory = new RetrofitFactory();
        // Returns the cached Retrofit for an address already seen; otherwise builds one on a new
        // OkHttp client and caches it under that address.
        if (retrofitMap.get(url) != null) {
            return retrofitMap.get(url);
        } else {
            String ccsUrl_tUrl = url;
            Retrofit retrofit = retrofitFactory.createRetrofit(retrofitFactory.createOkHttpClient(context), ccsUrl_tUrl);
            retrofitMap.put(ccsUrl_tUrl, retrofit);
            return retrofit;
        }
    }

    public HttpClient setBaseUrl(String baseUrl) {
        // A null or empty address throws. The address is also written into the shared HttpConfig,
        // and lastBaseUrl is filled only if it is still empty. So before any default exists, this
        // address becomes the default; otherwise it applies only to the next request.
        if (TextUtils.isEmpty(baseUrl)) {
            throw new NullPointerException("baseUrl is empty");
        }
        HttpConfigBuilder.getInstance().setBaseUrl(baseUrl);
        this.baseUrl = baseUrl;
        if (TextUtils.isEmpty(this.lastBaseUrl)) this.lastBaseUrl = baseUrl;
        return this;
    }
}
