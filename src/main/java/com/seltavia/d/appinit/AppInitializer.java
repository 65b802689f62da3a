/*
 * Runs the app's one-time SDK setup. initSdksIfNeeded uses two privacy flags to decide whether to
 * run initAllSdk. In the main process, initAllSdk calls the init methods in a fixed order; in any
 * other process it only separates WebView data directories. The static Constants.version is shared
 * state: selectEnvironment sets it, initCoderHelper may replace it with a cached choice, and later
 * steps read it to pick logging, Bugly and WeChat settings, so it must be settled first. The
 * callbacks in this package are wired in here for environment switching, Flutter routing and X5
 * start-up.
 */
package com.seltavia.d.appinit;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.seltavia.ChangTouApplication;
import com.seltavia.audio.AudioPlayer;
import com.seltavia.net.Constants;
import com.seltavia.net.http.HttpClient;
import com.seltavia.net.http.HttpConfigBuilder;
import com.seltavia.net.listener.network.NetworkMonitor;
import com.seltavia.net.interceptor.SignInterceptor;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.InterceptorHolder;
import com.seltavia.util.LogUtil;
import com.seltavia.util.PushManager;
import com.seltavia.util.SensorsAnalytics;
import com.seltavia.util.UrlBuilder;
import com.seltavia.util.UserSession;
import com.seltavia.utils.crash.CrashReportSetup;
import com.seltavia.widget.loadsir.EmptyCallback;
import com.seltavia.widget.loadsir.ErrorCallback;
import com.seltavia.widget.loadsir.LoadingCallback;
import com.seltavia.widget.playerview.EasyPlayerView;
import com.seltavia.widget.playerview.FloatingManager;
import com.seltavia.widget.playerview.PlayerFloatingShowControler;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.f_2;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.apiUtils.SobotBaseUrl;
import com.sobot.chat.utils.LogUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;

import io.flutter.embedding.android.FlutterView;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All SDK initialize call here.
 */
public final class AppInitializer {
  /**
   * Shared singleton; the private constructor keeps it the only instance.
   */
  public static final AppInitializer instance = new AppInitializer();

  private AppInitializer() {
  }

  public final void initPlaceholderApp(Application app) {
  }

  /**
   * Initialises only when both flags agree. true/true (logged as a repeat run) and false/false
   * (logged as a first run) both call initAllSdk, while a mixed pair such as isAgree true with
   * hasHasAgreedPrivacy false does nothing.
   */
  public final void initSdksIfNeeded(Application app, boolean isAgree, boolean hasHasAgreedPrivacy) {
    if (hasHasAgreedPrivacy && isAgree) {
      LogUtil.debug("initAllSdk------不是第一次了");
      initAllSdk(app);
    } else if (!hasHasAgreedPrivacy && !isAgree) {
      LogUtil.debug("initAllSdk------第一次");
      initAllSdk(app);
    }
  }

  public final void initAllSdk(Application app) {
    String processName = DeviceUtils.getProcessName(app.getApplicationContext());
    Context applicationContext = app.getApplicationContext();
    // A secondary process has a process name that differs from the package name; it skips all SDK
    // setup and returns after the WebView step.
    if (!applicationContext.getPackageName().equals(processName)) {
      LogUtil.debug("app在子线程中初始化了");
      // From Android P, processes of one app cannot share WebView data, so each non-main process
      // gets its own data-directory suffix for both the system and the X5 WebView.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        WebView.setDataDirectorySuffix(processName);
        com.tencent.smtt.sdk.WebView.setDataDirectorySuffix(processName);
      }
      return;
    }

    // Order matters: the environment must be chosen, and possibly overridden by the helper's
    // cached value, before the network, crash-report and WeChat steps read Constants.version.
    selectEnvironment();
    initCoderHelper(app);
    //init net
    initNetworkClient(app);
    // init qr code
    initQrScanner(app);
    initCrashLogger(app);
    initAudio(app);
    initVideoPlayer(app);
    initPlaceholder(app);
    //init Fresco image loader
    Fresco.initialize(app);

    initLoadSir(app);

    initHttpCache(app);
    //init crash report
    initCrashReport(app);
    initStorage(app);

    initSobot(app);

    //init wechat
    initWechat(app);

    //浮动播放器
    initFloatingPlayer(app);
    initHttp(app);

    // init flutter
    initFlutterBoost(app);

    // init x5 WebView
    initX5WebView(app);
  }

  /**
   * Version 5 is treated as production throughout this file: it drops HTTP body logging and
   * selects the production Bugly and WeChat IDs.
   */
  public boolean isProdEnv() {
    return Constants.version == 5;
  }

  public String getSobotAppKey() {
    return "YOUR_SOBOT_APP_KEY";
  }

  public void initPlaceholder(Context context) {
  }

  public void initCrashLogger(Context context) {
    CrashReportSetup.init(context);
  }

  public void initQrScanner(Context application) {
    com.uuzuche.lib_zxing.activity.ZXingLibrary.initDisplayOpinion(application);
  }

  public void initHttpCache(Context application) {
    SensorsAnalytics.getInstance().attach(application);
  }

  /**
   * Applies the TBS loader settings before starting the X5 environment; TbsInitCallback only logs
   * the outcome.
   */
  public void initX5WebView(Context context) {
    Map<String, Object> map = new HashMap<String, Object>();
    map.put("use_speedy_classloader", true);
    map.put("use_dexloader_service", true);
    QbSdk.initTbsSettings(map);

    QbSdk.PreInitCallback callback = new TbsInitCallback();
    QbSdk.initX5Environment(context, callback);
  }

  /**
   * Sets a global player config: ExoPlayer backend, no orientation or audio-focus handling, no
   * playback on mobile data, no player logging.
   */
  public void initVideoPlayer(Context context) {
    VideoViewConfig top = VideoViewConfig.newBuilder()
                               .setPlayerFactory(ExoMediaPlayerFactory.create())
                               .setEnableOrientation(false)
                               .setEnableAudioFocus(false)
                               .setScreenScaleType(0)
                               .setPlayOnMobileNetwork(false)
                               .setLogEnabled(false)
                               .build();
    VideoViewManager.setConfig(top);
  }

  public void initAudio(Context context) {
    AudioPlayer.getInstance().init(context);
  }

  /**
   * Builds the shared HTTP config before HttpClient.init. Application interceptors run
   * SignInterceptor first and, outside production, a body-level logging interceptor after it.
   */
  public void initNetworkClient(Context context) {
    ArrayList<Interceptor> interceptors = new ArrayList<Interceptor>();
    interceptors.add(new SignInterceptor(context));
    // InterceptorHolder is initialised before getInterceptor is called; when that returns null, no
    // network-interceptor list is set.
    InterceptorHolder.INSTANCE.init(context);
    Interceptor networkInterceptor = InterceptorHolder.INSTANCE.getInterceptor();
    List<Interceptor> networkInterceptors = null;
    if (networkInterceptor != null) {
      networkInterceptors = new ArrayList<Interceptor>(1);
      networkInterceptors.add(networkInterceptor);
    }

    // Add the logging interceptor for non-production environments.
    if (Constants.version != 5) {
      // Log lines go to NoopLogger, which drops every message.
      HttpLoggingInterceptor logging = new HttpLoggingInterceptor(NoopLogger.INSTANCE);
      logging.setLevel(HttpLoggingInterceptor.Level.BODY);
      interceptors.add(logging);
    }
    HttpConfigBuilder httpConfigBuilder = HttpConfigBuilder.getInstance();
    httpConfigBuilder.setBaseUrl(UrlBuilder.getCustomerApiUrl());
    httpConfigBuilder.setLogEnabled(false);
    httpConfigBuilder.setConnectTimeout(15L);
    httpConfigBuilder.setWriteTimeout(16L);
    httpConfigBuilder.setReadTimeout(17L);
    httpConfigBuilder.setRetryOnFailure(false);
    httpConfigBuilder.setInterceptors(interceptors);
    if (networkInterceptors != null) {
      httpConfigBuilder.setNetworkInterceptors(networkInterceptors);
    }
    // build http config
    httpConfigBuilder.markInitialized();
    // init http client
    HttpClient.getInstance().init(context);
    HttpClient.getInstance().setLogEnabled(true);
  }

  /**
   * Builds a FlutterBoost config with RouteOpener for navigation, texture rendering and
   * FlutterSetup, then hands it to the FlutterBoost singleton.
   */
  private final void initFlutterBoost(Application application) {
    RouteOpener routeOpener = RouteOpener.INSTANCE;
    FlutterSetup flutterSetup = new FlutterSetup();
    FlutterBoost.c_3 builder = new FlutterBoost.c_3(application, routeOpener);
    builder.i(true);
    builder.l(FlutterBoost.c_3.j);
    builder.k(FlutterView.RenderMode.texture);
    builder.j(flutterSetup);
    f_2 config = builder.h();
    FlutterBoost.instance().m(config);
  }

  private final void initHttp(Application application) {
    NetworkMonitor.getInstance().init(application);
  }

  public void initStorage(Context application) {
    PushManager.getInstance().init(application);
  }

  private final void initFloatingPlayer(Application application) {
    FloatingManager.get().setView(new EasyPlayerView(application)).initControler(new PlayerFloatingShowControler());
  }

  public void initLoadSir(Context context) {
    com.kingja.loadsir.core.LoadSir.Builder builder = com.kingja.loadsir.core.LoadSir.beginBuilder();
    builder.addCallback(new ErrorCallback());
    builder.addCallback(new LoadingCallback());
    builder.addCallback(new EmptyCallback());
    builder.setDefaultCallback(LoadingCallback.class);
    builder.commit();
  }

  /**
   * Lets the debug helper override the environment. A cached value of -1 keeps the current
   * version; any other cached value replaces it. The result is then written back to the cache.
   */
  private final void initCoderHelper(Context context) {
    // E.g. version 5 from selectEnvironment with cache -1 stays 5; with cache 2 it becomes 2.
    Constants.version = com.velnonex.coderhelper.g.a.CoderHelper.getInstance().getCachedValue() == -1
            ? Constants.version
            : com.velnonex.coderhelper.g.a.CoderHelper.getInstance().getCachedValue();
    com.velnonex.coderhelper.g.a.CoderHelper.getInstance().setCachedValue(Constants.version);
    com.velnonex.coderhelper.g.a.CoderHelper.getInstance().setApiCallBack(new EnvSwitchCallback());
    com.velnonex.coderhelper.g.a.CoderHelper.getInstance().setTokenCallBack(new TokenSaveCallback());
    // In production (5) the helper's floating button is not enabled; in other environments it is
    // shown, and a tap opens FunctionActivity.
    if (Constants.version == 5) return;
    com.velnonex.coderhelper.floatview.FloatingViewManager.get().enable();
    com.velnonex.coderhelper.floatview.FloatingViewManager.get().setMagnetViewListener(new FloatClickListener(context));
  }

  /**
   * Maps an environment name to Constants.version (dev 1, tes 2, tes_2 3, pre 4, pro 5); the name
   * compared here is "pro", so the result is 5.
   */
  public void selectEnvironment() {
    if (TextUtils.equals("pro", "dev")) {
      Constants.version = 1;
    } else if (TextUtils.equals("pro", "tes")) {
      Constants.version = 2;
    } else if (TextUtils.equals("pro", "tes_2")) {
      Constants.version = 3;
    } else if (TextUtils.equals("pro", "pre")) {
      Constants.version = 4;
    } else if (TextUtils.equals("pro", "pro")) {
      Constants.version = 5;
    }
  }

  /**
   * The device model is always set; the device ID is set to the user ID only when a user is logged
   * in.
   */
  public void initCrashReport(Context application) {
    CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
    strategy.setDeviceModel(DeviceUtils.getDeviceModel());
    UserSession session = UserSession.getInstance();
    if (session.isLoggedIn()) {
      UserSession currentSession = UserSession.getInstance();
      strategy.setDeviceID(currentSession.getUserId());
    }
    // The app ID is chosen by environment; the third argument, Bugly's debug flag, is true outside
    // production.
    CrashReport.initCrashReport(application, (Constants.version == 5)
            ? "YOUR_BUGLY_APP_ID"
            : "YOUR_BUGLY_TEST_APP_ID", (Constants.version != 5), strategy);
  }

  /**
   * Turns Sobot debug logging off, points Sobot at its API host and initialises it with
   * getSobotAppKey.
   */
  public void initSobot(Context context) {
    LogUtils.isDebug = false;
    if (0 != 0) {
      LogUtils.allowD = true;
      LogUtils.allowE = true;
      LogUtils.allowI = true;
      LogUtils.allowV = true;
      LogUtils.allowW = true;
      LogUtils.allowWtf = true;
    }
    SobotBaseUrl.setApi_Host("https://api.sobot.com");
    ZCSobotApi.initSobotSDK(context, getSobotAppKey(), "");
    ZCSobotApi.setSwitchMarkStatus(16, true);
  }

  /**
   * The false argument turns off the WeChat SDK's signature check.
   */
  public IWXAPI createWxApi(Context context) {
    IWXAPI api = WXAPIFactory.createWXAPI(context, getWxAppId(), false);
    return api;
  }

  /**
   * Registers the app ID with WeChat and stores the API object on the application singleton.
   */
  private final void initWechat(Application application) {
    IWXAPI api = createWxApi(application);
    // 注册应用
    api.registerApp(getWxAppId());
    ChangTouApplication.getInstance().setWxApi(api);
  }

  /**
   * Production and test use different WeChat app IDs, chosen by isProdEnv.
   */
  public String getWxAppId() {
    return (isProdEnv())
            ? "YOUR_WECHAT_APP_ID"
            : "YOUR_WECHAT_TEST_APP_ID";
  }
}
