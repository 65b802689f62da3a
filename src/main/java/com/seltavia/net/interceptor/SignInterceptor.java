/*
 * OkHttp interceptor that passes each URL to UrlChecker and then adds fixed client headers. It
 * also adds a token header read from preferences. When that token is non-empty, it adds a
 * timestamp, a random nonce and a SHA-1 signature over token, nonce and timestamp. The rebuilt
 * request is then sent on down the chain.
 */
package com.seltavia.net.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.seltavia.ChangTouApplication;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.DateUtil;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.DigestUtils;
import com.seltavia.util.UrlChecker;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;

public class SignInterceptor implements Interceptor {


    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * One shared generator supplies the nonce for every request.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public SignInterceptor(Context context) {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        final String method = request.method();
        String url = request.url().toString();
        // Runs before any header is added, so the checker sees the request URL as received.
        UrlChecker.getInstance().passThrough(url, "SignInterceptor");
        if ("post".equalsIgnoreCase(method)) {

        }
        final Request.Builder builder = request.newBuilder();
        if (!TextUtils.equals(url, url)) {
            builder.url(url);
        }
        // addHeader appends rather than replaces, so a request that already has one of these names
        // ends up with two values for it.
        builder.addHeader("Content-Type", "application/json");

        // The User-Agent is built from the device brand, the device model and the app version
        // name.
        builder.addHeader("User-Agent", "Android App " + DeviceUtils.getDeviceBrand()
                + " " + DeviceUtils.getDeviceModel() + " " + DeviceUtils.getVersionName(
                ChangTouApplication.getInstance()));
        builder.addHeader("platform", "AndroidApp");
        builder.addHeader("version", "V-" + DeviceUtils.getVersionName(ChangTouApplication.getInstance()));
        builder.addHeader("projectID", "1");
        builder.addHeader("campaignID", "-1");
        builder.addHeader("distributionID", "874");
        builder.addHeader("taskID", "-1");

        // Read on every request, so a changed token takes effect on the next call.
        final String token = AppPreferences.getInstance().getString("wx_token");
        builder.addHeader("X-seltaVia-Json-Api-Token", token);
        if (!TextUtils.isEmpty(token)) {
            final String timestamp = String.valueOf(DateUtil.getElapsedMillis());
            int random = RANDOM.nextInt(10000);//生成随机数的范围为：0-9999
            String nonce = String.valueOf(random);
            // The nonce is joined as plain decimal text between the token and the timestamp. For
            // example, token "abc", nonce 42 and timestamp "1000" hash the string "abc421000". The
            // server must rebuild the same string from the headers to verify it.
            final String signature = DigestUtils.sha1(token + random + timestamp);
            builder.addHeader("X-seltaVia-Json-Api-Signature-Timestamp", timestamp);
            builder.addHeader("X-seltaVia-Json-Api-Nonce", nonce);
            builder.addHeader("X-seltaVia-Json-Api-Signature", signature);
        }

        // The downstream chain sees only the rebuilt request.
        return chain.proceed(builder.build());
    }


}
