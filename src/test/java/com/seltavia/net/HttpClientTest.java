/*
 * Posts through HttpClient to a local HTTP server that records each request's headers and answers
 * with whatever body the test last set, with SignInterceptor as the only interceptor. The post
 * helper registers a BaseResultCallback and then polls while idling the main looper until the
 * callback reports. One test compares the token and signature headers that the server saw. The
 * other sends bodies that mean success, a refusal, and unparsable data, and checks which callback
 * method ran and what it received.
 */
package com.seltavia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.http.HttpClient;
import com.seltavia.net.http.HttpConfig;
import com.seltavia.net.interceptor.SignInterceptor;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.DigestUtils;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Requests through HttpClient as the app sends them: the signing interceptor's headers, and how
 * answers and failures reach a BaseResultCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private HttpServer server;
    /**
     * The server's handler thread writes this and the test thread reads it. It keeps only the
     * latest request's headers, so every check reads it straight after its own post.
     */
    private final AtomicReference<Headers> seen = new AtomicReference<>();
    /**
     * Written by the test and read by the handler thread. It must be set before each post, because
     * the handler turns it into the response body.
     */
    private volatile String answer;

    /** What a callback heard: the model on success, else the code and message of onDealFail. */
    static final class Heard {
        BaseModel model;
        /**
         * A boxed Integer, so null means onDealFail has not run yet. The wait loop in post tests
         * for exactly that.
         */
        Integer code;
        String message;
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress when the
        // base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The single context at "/" catches every path that the client builds from its base URL.
        server.createContext("/", exchange -> {
            seen.set(exchange.getRequestHeaders());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        // Preferences are initialised here so the tests can store the token in them.
        AppPreferences.getInstance().init(context);
        HttpConfig.getInstance().interceptors = Collections.singletonList(new SignInterceptor(context));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Heard post() throws InterruptedException {
        final Heard heard = new Heard();
        // The base URL is set on each post because every test's server listens on a new port.
        HttpClient client = HttpClient.getInstance().setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        client.postJsonModel("test", "Some/Call", new HashMap<String, Object>(), new BaseResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel response) {
                heard.model = response;
            }

            @Override
            public void onDealFail(String msg, int code) {
                heard.code = code;
                heard.message = msg;
            }
        });
        // Waits up to 500 rounds of 10 ms, about five seconds, and stops as soon as either
        // callback has run. If neither runs, both fields stay null and the assertions that follow
        // fail.
        for (int i = 0; i < 500 && heard.model == null && heard.code == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return heard;
    }

    @Test
    public void signedRequestsCarryTheTokenAndItsSignature() throws Exception {
        answer = "{\"code\":200,\"message\":\"ok\"}";
        AppPreferences.getInstance().putString("wx_token", "abc");
        post();
        Headers headers = seen.get();
        assertEquals("abc", headers.getFirst("X-seltaVia-Json-Api-Token"));
        String nonce = headers.getFirst("X-seltaVia-Json-Api-Nonce");
        String timestamp = headers.getFirst("X-seltaVia-Json-Api-Signature-Timestamp");
        // The nonce and timestamp are read back from the request itself, so the check holds for
        // whatever values the interceptor picks. The signature is SHA-1 over token, nonce and
        // timestamp, concatenated in that order.
        assertEquals(DigestUtils.sha1("abc" + nonce + timestamp), headers.getFirst("X-seltaVia-Json-Api-Signature"));

        // With an empty token, the second request carries no signature header. At this point seen
        // holds that second request's headers.
        AppPreferences.getInstance().putString("wx_token", "");
        post();
        assertNull(seen.get().getFirst("X-seltaVia-Json-Api-Signature"));
    }

    @Test
    public void answersReachTheCallbackBySuccessOrCode() throws Exception {
        answer = "{\"code\":200,\"message\":\"ok\"}";
        Heard ok = post();
        assertEquals(200, ok.model.code());

        answer = "{\"code\":1099,\"message\":\"no\"}";
        // A code other than 200 goes to onDealFail with the server's own code and message, and
        // onSuccess is never called.
        Heard refused = post();
        assertNull(refused.model);
        assertEquals(Integer.valueOf(1099), refused.code);
        assertEquals("no", refused.message);

        // An answer that is no JSON model is the local parse error 10.
        answer = "[";
        Heard broken = post();
        assertEquals(Integer.valueOf(10), broken.code);
        assertFalse(broken.message.isEmpty());
    }
}
