/*
 * Turns a Retrofit Call into a LiveData that starts the request the first time the LiveData gets
 * an active observer, then posts either the response body or a substitute value. The factory
 * passes in the body type and a flag saying whether the LiveData's type argument is LiveBaseModel.
 * With the flag set, failures and non-200 statuses are posted as a LiveBaseModel carrying a code
 * and message. Without the flag, null is posted instead. handleError chooses the code for thrown
 * failures from the exception's type.
 */
package com.seltavia.net.calladapter;

import android.net.ParseException;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.seltavia.util.LogUtil;
import com.seltavia.net.rx_net.model.LiveBaseModel;

import java.io.NotSerializableException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<R>> {


    /**
     * Handed back to Retrofit through responseType(), which Retrofit uses to choose the converter
     * for the body.
     */
    private final Type responseType;
    /**
     * When true, R's raw type is LiveBaseModel, which is what makes the (R) casts on error results
     * below work.
     */
    private final boolean isLiveBaseModel;

    public LiveDataCallAdapter(Type responseType, boolean isLiveBaseModel) {
        this.responseType = responseType;
        this.isLiveBaseModel = isLiveBaseModel;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<R> adapt(final Call<R> call) {
        // Each adapted call gets its own LiveData instance, so its guard and its posted value
        // belong to that call alone.
        return new LiveData<R>() {
            // onActive runs every time the observer count goes from zero to one, so this flag
            // keeps the request to a single enqueue per LiveData. A Retrofit Call can be run only
            // once.
            AtomicBoolean enqueued = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                // compareAndSet flips the flag atomically, so only the first activation enqueues.
                // Later activations just see the value that was last posted, and a retry needs a
                // new Call and LiveData.
                if (enqueued.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onFailure(Call<R> call, Throwable throwable) {
                            // The URL is used only for the error log written in handleError.
                            String url = call.request().url().toString();
                            if (isLiveBaseModel) {
                                LiveBaseModel result = new LiveBaseModel<>();
                                handleError(throwable, result, url);
                                postValue((R) result);
                            } else {
                                LogUtil.debugWithTag("LiveDataCallAdapter", "onFailure is not LiveBaseModel");
                                postValue(null);
                            }
                        }

                        @Override
                        public void onResponse(Call<R> call, Response<R> response) {
                            // Only exactly 200 counts as success. A 201 or 204 falls into the else
                            // branch.
                            if (200 == response.code()) {
                                postValue(response.body());
                            } else {
                                // 默认是使用了LiveBaseModel，但是也有未使用该类，但是使用了LiveData的情况
                                // 这种情况默认不处理
                                if (isLiveBaseModel) {
                                    LiveBaseModel result = new LiveBaseModel<>();
                                    // Both the code and the message hold the HTTP status. For
                                    // example, a 404 gives code 404 and message "404".
                                    result.setCode(response.code());
                                    result.setMessage(String.valueOf(response.code()));
                                    postValue((R) result);
                                } else {
                                    LogUtil.debugWithTag("LiveDataCallAdapter", "onResponse is not LiveBaseModel");
                                    postValue(null);
                                }
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Checks the exception types in order, and the first match sets the code and message. Thrown
     * failures get codes 10 to 17, while HttpException passes through its HTTP status.
     */
    private void handleError(Throwable e, LiveBaseModel liveBaseModel, String url) {
        LogUtil.error("handleHttpError-->api:" + url, e);
        // Parsing and serialization exceptions all share code 10.
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof JsonSyntaxException
                || e instanceof JsonSerializer
                || e instanceof NotSerializableException
                || e instanceof ParseException) {
            liveBaseModel.setCode(10);
            liveBaseModel.setMessage("解析异常");
        } else if (e instanceof ClassCastException) {
            liveBaseModel.setCode(11);
            liveBaseModel.setMessage("转换异常");
        } else if (e instanceof ConnectException) {
            // Codes 12 to 15 use the same message with the code number appended, so the four
            // connection failures differ only in that suffix.
            liveBaseModel.setCode(12);
            liveBaseModel.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：12");
        } else if (e instanceof SSLHandshakeException) {
            liveBaseModel.setCode(13);
            liveBaseModel.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：13");
        } else if (e instanceof ConnectTimeoutException) {
            liveBaseModel.setCode(14);
            liveBaseModel.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：14");
        } else if (e instanceof SocketTimeoutException) {
            liveBaseModel.setCode(15);
            liveBaseModel.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试：15");
        } else if (e instanceof UnknownHostException) {
            liveBaseModel.setCode(16);
            liveBaseModel.setMessage("无网络");
        } else if (e instanceof retrofit2.HttpException) {
            // The HTTP status is taken as the code. HTTP statuses are at least 100, so they cannot
            // collide with 10 to 17. For example, a 503 gives code 503 and a message ending in
            // ":503".
            int code = ((retrofit2.HttpException) e).code();
            liveBaseModel.setCode(code);
            liveBaseModel.setMessage("连接超时,网络状态不佳,建议切换网络,再次尝试:" + code);
        } else {
            // Every other throwable gets 17, the same code BaseResultCallback reports when it has
            // no model.
            liveBaseModel.setCode(17);
            liveBaseModel.setMessage("网络状态不佳,建议切换网络,再次尝试");
        }
    }

}
