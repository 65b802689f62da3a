/*
 * Checks the net layer against a local HTTP server and Robolectric's shadowed connectivity
 * service. Calls built by RetrofitFactory return LiveData of LiveBaseModel, and an await helper
 * keeps each LiveData observed until it holds a value. Network type detection and
 * NetworkStateReceiver are driven by swapping the active network info before NetworkMonitor or the
 * receiver reads it. Other tests cover the shared Gson's lenient reading, the hosts that
 * UrlBuilder picks from Constants.version and a system property, and the public-ip lookup routed
 * through the server as a proxy. Tests that change global state restore it in finally blocks.
 */
package com.seltavia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.seltavia.net.http.HttpConfig;
import com.seltavia.net.http.RetrofitFactory;
import com.seltavia.net.listener.network.NetworkMonitor;
import com.seltavia.net.listener.network.NetworkUtils;
import com.seltavia.net.route.NetStateListener;
import com.seltavia.net.route.NetType;
import com.seltavia.net.rx_net.listener.network.receiver.NetworkStateReceiver;
import com.seltavia.net.rx_net.model.LiveBaseModel;
import com.seltavia.util.UrlBuilder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;

/** Answers and failures as the net layer turns them into models. */
@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {

    /** A LiveData call the way ApiService2 declares its calls. */
    interface Calls {
        @GET("ok")
        LiveData<LiveBaseModel<Map<String, Object>>> ok();

        /**
         * No context serves this path, so the JDK server answers it with 404.
         */
        @GET("missing")
        LiveData<LiveBaseModel<Map<String, Object>>> missing();
    }

    /** A model as the server's JSON fills it. */
    static class Flags {
        /**
         * Package-private fields, which Gson fills by reflection. Values it cannot read stay at
         * their Java defaults.
         */
        boolean open;
        int count;
        String name;
    }

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 makes the system pick a free port, read back later from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            byte[] body = "{\"code\":200,\"message\":\"ok\",\"data\":{\"name\":\"x\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Builds a new OkHttp client and Retrofit for the given base URL on every call, so a single
     * test can aim at more than one server.
     */
    private Calls calls(String baseUrl) {
        RetrofitFactory factory = new RetrofitFactory();
        return factory.createRetrofit(factory.createOkHttpClient(RuntimeEnvironment.getApplication()), baseUrl)
                .create(Calls.class);
    }

    /**
     * The no-op observer keeps the LiveData active for the whole wait.
     */
    private static <T> T await(LiveData<T> liveData) throws InterruptedException {
        liveData.observeForever(value -> { });
        // Waits up to 500 rounds of 10 ms while idling the main looper. If nothing arrives in
        // time, it returns null.
        for (int i = 0; i < 500 && liveData.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return liveData.getValue();
    }

    @Test
    public void liveDataCallsGiveTheAnswerOrAnErrorModel() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        LiveBaseModel<Map<String, Object>> ok = await(calls(base).ok());
        assertTrue(ok.success());
        // The model's data is the JSON object under "data", read as a map, so "name" gives "x".
        assertEquals("x", ok.getData().get("name"));

        // A status other than 200 becomes a model carrying that status as code and message.
        LiveBaseModel<Map<String, Object>> missing = await(calls(base).missing());
        assertFalse(missing.success());
        assertEquals(404, missing.code());
        assertEquals("404", missing.message());
        assertNull(missing.getData());

        // No server at all: a connect failure is the local code 12.
        int freePort;
        // Opening and closing a socket on port 0 gives a port that was free a moment ago, so
        // connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        // The shared config's connect timeout is shortened before calls() builds the client, so
        // the failure arrives within the wait.
        HttpConfig.getInstance().connectTimeout = 2;
        LiveBaseModel<Map<String, Object>> refused = await(calls("http://127.0.0.1:" + freePort + "/").ok());
        assertEquals(12, refused.code());
    }

    /** Mobile data whose network info carries no extra info, as is common, is still a mobile type. */
    @Test
    public void mobileDataWithoutExtraInfoIsAMobileType() {
        Context app = RuntimeEnvironment.getApplication();
        // The arguments are detailed state, type, subtype 0, available, and state. The extra info
        // is left empty.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The monitor is initialised after the active network is set, so it reads this mobile
        // network.
        NetworkMonitor.getInstance().init(app);
        assertEquals(NetType.CMWAP, NetworkUtils.getNetworkType());
    }

    /** A receiver handed a listener reports a connected network's type, and a lost network. */
    @Test
    public void networkStateReceiverReportsToItsListener() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkMonitor.getInstance().init(app);
        // Records each listener call in order, so the final string shows both the sequence and the
        // count of calls.
        StringBuilder heard = new StringBuilder();
        NetworkStateReceiver receiver = new NetworkStateReceiver();
        receiver.setListener(new NetStateListener() {
            @Override
            public void onNetTypeChanged(NetType netType) {
                heard.append(netType).append(' ');
            }

            @Override
            public void onNetUnavailable() {
                heard.append("none");
            }
        });
        // The first broadcast arrives while Wi-Fi is active and appends "WIFI ".
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // With no active network, the next broadcast must reach onNetUnavailable instead.
        shadowOf(manager).setActiveNetworkInfo(null);
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("WIFI none", heard.toString());
    }

    @Test
    public void sharedGsonReadsZeroOneBooleansAndSkipsBadValues() {
        Gson gson = GsonProvider.Companion.getInstance2().getGson();
        // The number 1 reads as true for a boolean. A string where an int belongs is skipped and
        // leaves count at 0 instead of failing the parse, and name still reads normally.
        Flags flags = gson.fromJson("{\"open\":1,\"count\":\"many\",\"name\":\"n\"}", Flags.class);
        assertTrue(flags.open);
        assertEquals(0, flags.count);
        assertEquals("n", flags.name);
        // The number 0 reads as false, and a real JSON boolean still works.
        assertFalse(gson.fromJson("{\"open\":0}", Flags.class).open);
        assertTrue(gson.fromJson("{\"open\":true}", Flags.class).open);
    }

    @Test
    public void hostsFollowTheEnvironmentAndTheBackendSetting() {
        // Constants.version is static, so the test saves it and restores it in finally to keep
        // later tests on their own setting.
        int version = Constants.version;
        try {
            // Version 5 gives the production host, 2 gives the test host, and 0 gives an empty API
            // host.
            Constants.version = 5;
            assertEquals("https://api.example/ict-customer-api/", UrlBuilder.getCustomerApiUrl());
            Constants.version = 2;
            assertEquals("https://api-test.example/ict-customer-api/", UrlBuilder.getCustomerApiUrl());
            Constants.version = 0;
            assertEquals("", UrlBuilder.getApiHost());

            Constants.version = 5;
            // The backend property replaces the host but keeps each URL's own path. Because the
            // asserts run straight after it is set, the property must be read when the URL is
            // built.
            System.setProperty("seltavia.backend", "http://127.0.0.1:8080/");
            assertEquals("http://127.0.0.1:8080/ict-customer-api/", UrlBuilder.getCustomerApiUrl());
            assertEquals("http://127.0.0.1:8080/seltavia/agreement.html", UrlBuilder.getAgreementUrl());
        } finally {
            // The property is cleared and the version restored even if an assert fails, since both
            // are process-wide.
            System.clearProperty("seltavia.backend");
            Constants.version = version;
        }
    }

    /** An answer of the public-ip host without a {...} part gives no ip instead of throwing. */
    @Test
    public void publicIpAnswerWithoutJsonGivesNoIp() {
        // A one-element array lets the handler read a body that the test changes later, which a
        // captured local variable could not allow.
        String[] answer = {"var returnCitySN = {\"cip\": \"1.2.3.4\"};"};
        // This context exists only on this test's server, which is stopped after the test.
        server.createContext("/cityjson", exchange -> {
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // The host is fixed in the code, so it is reached through this server as its proxy.
        ProxySelector before = ProxySelector.getDefault();
        // Every URI is sent through the local server as an HTTP proxy, so the lookup's request
        // arrives at the /cityjson context above.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, server.getAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            // The ip comes from the {...} part of the script-like answer.
            assertEquals("1.2.3.4", NetworkUtils.getPublicIp());
            // "busy" has no braces, so the lookup returns null instead of throwing.
            answer[0] = "busy";
            assertNull(NetworkUtils.getPublicIp());
        } finally {
            // The previous default selector is put back so later tests connect directly.
            ProxySelector.setDefault(before);
        }
    }
}
