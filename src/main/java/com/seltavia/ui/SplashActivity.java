/*
 * Splash screen that gets the app ready, makes sure a session exists and then sends the user on to
 * the login screen, a deep-link target, an open-screen ad or the main screen. On launch it either
 * finishes at once, or shows a contract dialog on first run, or starts initialization directly.
 * Initialization fires background requests and then either proceeds or runs a delayed guest login.
 * The initDone and loginReady flags together gate enterNext, which picks the next screen. When an
 * ad is shown, its data drives tap handling and video pause/resume. One shared countdown timer
 * ends in the same exit as the skip button.
 */
package com.seltavia.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.seltavia.R;
import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.glide.GlideUtils;
import com.seltavia.login.LoginManager;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DeviceInfo;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.HomeDataManager;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.MemoryCache;
import com.seltavia.util.OpenScreenAdManager;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.SensorsAnalytics;
import com.seltavia.util.UserSession;
import com.seltavia.util.ViewAnimations;
import com.seltavia.model.adv.OpenScreenAdData;
import com.seltavia.model.adv.OpenScreenAdModel;
import com.seltavia.model.appchannel.AppVersionChannelStateBean;
import com.seltavia.model.home.TipContractModel;
import com.seltavia.model.learn.common.CommonBean;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.login.Login;
import com.seltavia.model.login.LoginData;
import com.seltavia.model.user.userinfo.UserInfoBean;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.AchievementBgUrlUtil;
import com.seltavia.widget.CourseBgUrlUtil;
import com.seltavia.widget.dialog.CommonDialog;
import com.seltavia.widget.videoview.FullScreenVideoView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Objects;

public class SplashActivity extends BaseActivity implements View.OnClickListener  {

    /**
     * Holds the last open-screen ad answer, possibly null or with null data. Taps, pause, restart
     * and destroy all read it to decide whether a video is involved.
     */
    private OpenScreenAdData adData;
    /**
     * Countdown length in milliseconds, 3000 by default. A prepared video with a positive duration
     * replaces it, so a 15000 ms video counts down from 15 instead of 3.
     */
    private long adDurationMs = 3000;

    private FrameLayout adContainer;
    private ImageView adImage;
    private FrameLayout videoContainer;
    private FullScreenVideoView adVideoView;
    private TextView skipButton;

    private CountDownTimer countDownTimer;
    /**
     * Set only by checkContractDialog; while true, the page-view and timer tracking hooks return
     * early.
     */
    private boolean showingContract = false;
    /**
     * enterNext proceeds only once both this and initDone are true, whichever of the async paths
     * sets them last.
     */
    private boolean loginReady = false;
    private boolean initDone = false;

    /**
     * 点击开屏广告
     */
    private void openAdOrMain() {
        // Ad taps are ignored until a session token exists, so a tap during guest login does
        // nothing.
        if(TextUtils.isEmpty(UserSession.getInstance().getWxToken())){
            return;
        }
        // Only an ad carrying a metaurl opens a target; the preference flag is written before the
        // jump and the splash finishes. Any other tap leaves the same way as the skip button.
        if (adData !=null && adData.data !=null &&adData.data.metaurl !=null) {
            AppPreferences.getInstance().putBoolean("back_main_activity", true);
            getContext();
            JumpRouter.jumpRecommend(this, adData.data.metaurl);
            finish();
        } else {
            skip();
        }
    }

    /**
     * Fires the start-up requests without waiting for any of them, then settles login. A logged-in
     * session goes straight to enterNext. Otherwise a guest login runs after a one-second delay.
     */
    private void startInit() {
        //初始化三方sdks
        AppInitializer.instance.initSdksIfNeeded(this.getApplication(), !showingContract, false);
        //请求配置信息
        requestChannelStatus();
        //请求成就图集
        AchievementBgUrlUtil.getInstance().initRequestUrls();
        //请求课程背景图集
        CourseBgUrlUtil.getInstance().initRequestUrls();
        //获取首页各模块配置信息
        HomeDataManager.getInstance().getHomeConfigs(0);
        //查询当前用户是否在训练营
        requestCampInfo();

        // Does nothing without a token, so on a first guest launch the user info is not fetched
        // here.
        refreshUserInfo();

        // Set before the login branch so that the guest-login callback, which calls enterNext
        // later, finds init already done.
        initDone = true;
        if (UserSession.getInstance().isLoggedIn()) {
            loginReady = true;
            enterNext(true);
        } else {
            // The enterNext right after guestLogin passes the gate only if guestLogin found a
            // logged-in session. Otherwise the login request's callback makes the call that
            // proceeds.
            skipButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.debug("延迟1s 做游客登录");
                    guestLogin();
                    enterNext(true);
                }
            }, 1000);


        }

    }

    /**
     * Must run before startInit or startCountDown, because both reach skipButton.
     */
    private void bindViews() {
        adContainer = findViewById(R.id.ad_container_layout);
        adImage = (ImageView) findViewById(R.id.ad_image);

        videoContainer = findViewById(R.id.video_container_layout);
        adVideoView = (FullScreenVideoView) findViewById(R.id.ad_video_view);
        skipButton = (TextView) findViewById(R.id.skip_button);

        // Both ad views share the activity's onClick; the skip button has its own listener below.
        adImage.setOnClickListener(this);
        adVideoView.setOnClickListener(this);

                // Records the skip click and then leaves through skip, the same exit the finished
                // countdown uses.
                skipButton.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        DataTrackUtil.trackButtonClick(DataTrackUtil.buildTabContentParams(
                                "开屏页浏览",
                                "示例平台APP",
                                "开屏跳过",
                                "openScreen_page",
                                "countdown_click",
                                "",
                                "appRetention"
                        ));
                        skip();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });


    }

    /**
     * Each outcome shows something and starts the countdown. A missing answer, a missing URL, an
     * unknown type or a failure shows the bundled logo. Type 0 loads the image and type 1 plays
     * the video; for video, the countdown waits until the player is prepared.
     */
    private void loadOpenScreenAd() {
                OpenScreenAdManager.getInstance().requestOpenScreenAd(new OpenScreenAdManager.OpenScreenAdCallback() {
                    @Override
                    public void onAdReceived(OpenScreenAdData data) {
                        // An answer that comes after the user left shows nothing and opens nothing.
                        if (isDestroyed()) {
                            return;
                        }
                        // Stored before the checks, so lifecycle methods see even a null or empty
                        // answer.
                        adData = data;

                        if (adData == null || adData.data == null || TextUtils.isEmpty(adData.data.url)) {
                            adImage.setImageResource(R.drawable.logo_opening_full);
                            startCountDown();
                            ViewAnimations.fadeInView(adContainer, 800);
                            return;
                        }

                        if (adData.data.type == 0) {
                            GlideUtils.loadImageDefault(SplashActivity.this, adData.data.url, adImage);
                            ViewAnimations.fadeInView(adContainer, 800);
                            startCountDown();
                        } else if (adData.data.type == 1) {
                            // The scale is width over height, so a 1080x1920 video gives 0.5625. A
                            // height of 0 leaves the scale as it was instead of dividing by zero.
                            adVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    int videoWidth = mp.getVideoWidth();
                                    int videoHeight = mp.getVideoHeight();
                                    if (videoHeight != 0) {
                                        adVideoView.setHeightScale(1.0f*videoWidth/videoHeight);
                                    }

                                    int drationTime = mp.getDuration();
                                    if (drationTime > 0) {
                                        adDurationMs = drationTime;
                                    }

                                    // Started only here for video, so the count covers the real
                                    // clip length set just above.
                                    startCountDown();

                                    // Don't play music
                                    mp.setVolume(0, 0);
                                }
                            });

                            adVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    LogUtil.debug("<onCompletion>");
                                }
                            });

                            LogUtil.debug("<getLocalAdUrl>" + adData.data.url);
                            // The container fades in right away, while the countdown waits for
                            // onPrepared.
                            adVideoView.setVideoPath(adData.data.url);
                            adVideoView.start();
                            ViewAnimations.fadeInView(videoContainer, 800);
                        } else {
                            adImage.setImageResource(R.drawable.logo_opening_full);
                            startCountDown();
                            ViewAnimations.fadeInView(adContainer, 800);
                        }
                    }

                    @Override
                    public void onAdFailed() {
                        // Same fallback as an answer without a URL: logo, countdown and fade-in.
                        if (isDestroyed()) {
                            return;
                        }
                        adImage.setImageResource(R.drawable.logo_opening_full);
                        startCountDown();
                        ViewAnimations.fadeInView(adContainer, 800);
                    }
                });
    }

    /**
     * Returns true when the dialog is shown, which tells initView2 not to call startInit; the
     * dialog's accept choice calls it instead. The stored flag keeps the dialog from appearing
     * again after acceptance.
     */
    private boolean checkContractDialog() {
        boolean isShowContract =
                AppPreferences.getInstance().getBooleanOrDefault("tip_has_show_contract", false);

        if (!isShowContract){
            CommonDialog.showContract(this, new TipContractModel())
                    .observe(this, new Observer<Integer>() {
                        @Override
                        public void onChanged(Integer integer) {
                            // Choice 1 ends the process and choice 2 saves acceptance and starts
                            // initialization. Any other value is ignored and leaves the splash
                            // waiting.
                            switch (integer){
                                case 1:
                                    //禁用当前应用所有权限操作，直接关闭应用
                                    System.exit(0);
                                    break;
                                case 2:
                                    AppPreferences.getInstance().putBoolean("tip_has_show_contract", true);
                                    startInit();
                                    break;
                            }
                        }
                    });
        }
         // Stays true for the rest of this screen even after acceptance. startInit reached through
         // the dialog therefore passes false as the second argument of initSdksIfNeeded, and the
         // tracking hooks stay silent.
         showingContract = !isShowContract;
        return !isShowContract;
    }

    /**
     * The preference flag is written only on success, so a failed upload is retried the next time
     * checkPermissionsAndStats finds the flag unset.
     */
    private void uploadDeviceInfo() {
        String deviceID = MemoryCache.getInstance().getPhoneImei();
        ServerApi.getDeviceInfo(DeviceUtils.getBrand(this), deviceID, getTitle2(), new BaseResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                AppPreferences.getInstance().putBoolean("has_upload_devicesinfo", true);
            }

            @Override
            public void onDealFail(String errorMsg, int code) {
            }
        });
    }
    /**
     * Runs on every enterNext call, before the gate, so it can run more than once in one launch.
     * Only the device upload is guarded by its preference flag.
     */
    private void checkPermissionsAndStats() {
        boolean isImei = pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, "android.permission.READ_PHONE_STATE");
        LogUtil.debug("<isImei>" + isImei);
        SensorsAnalytics.getInstance().trackAppInstall(this);
        DataTrackUtil.setUserProfile(this, isImei);
        SensorsAnalytics.getInstance().trackFirstStartup();

        if (!AppPreferences.getInstance().getBooleanOrDefault("has_upload_devicesinfo",false)){
            uploadDeviceInfo();
        }
    }

    /**
     * Runs once initialization and login are both settled. Without a token it opens the login
     * flow. With a token it refreshes attributes, handles a deep link, and shows the ad unless the
     * deep link already finished the splash.
     */
    private void enterNext(Boolean showad) {
        checkPermissionsAndStats();
        LogUtil.debug("enterNextWithPermission-->initOk : "+initDone+" ; hasLoginOk : "+loginReady);
        if (initDone && loginReady) {

            // loginReady is also set when guest login fails, so an empty token here is possible
            // and sends the user to the login screen.
            if(TextUtils.isEmpty(UserSession.getInstance().getWxToken())){
                LoginManager.Companion.getInstance().startLoginLoadingClearTask(this);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }else {
                //更新用户信息
                UserSession.getInstance().requestUserAttributes();
                //处理深度链接
                handleDeepLink();
                // A deep link has opened its target and finished the splash, so no ad follows.
                if (isFinishing()) {
                    return;
                }

                // Every call in this class passes true. The false path shows the logo with the
                // current adDurationMs.
                if (showad) {
                    loadOpenScreenAd();
                } else {
                    adImage.setImageResource(R.drawable.logo_opening_full);
                    startCountDown();
                    ViewAnimations.fadeInView(adContainer, 800);
                }
            }
        }

    }

    /**
     * Keeps the crash reporter's user id equal to the stored student number. It then overwrites
     * the session's name, mobile, student number, ids and union id from the response when that
     * response has data.
     */
    private void refreshUserInfo() {
        if (TextUtils.isEmpty(UserSession.getInstance().getWxToken())){
            return;
        }
        // Compared first so the id is set only when it differs.
        if (!TextUtils.equals(UserSession.getInstance().getStudentNo(), CrashReport.getUserId())) {
            CrashReport.setUserId(UserSession.getInstance().getStudentNo());
        }
        //异步获取用户信息
        ApiRequests.getUserInfo("requestUserInfo", new BaseResultCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                final UserInfoBean u = data;
                if (null != data && null != u.getData()) {

                    UserSession userSession = UserSession.getInstance();
                    userSession.setUserName(data.getData().getNickname());
                    userSession.setMobile(data.getData().getMobile());
                    userSession.setStudentNo(data.getData().getStudentNo());
                    userSession.setUserId(data.getData().getUserId());
                    // The alias takes the same user id as setUserId.
                    userSession.setAliasUserId(data.getData().getUserId());
                    userSession.setWxUnionId(u.getData().getUnionid());
                }
            }

            @Override
            public void onDealFail(String errorMsg, int code) {
            }
        });
    }


    /**
     * Finishing after startActivity removes the splash from the back stack, so Back from the main
     * screen does not return here.
     */
    private void goToMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * The brand is stored at once. The two requests then fill mode and flavor independently, and a
     * failure or empty answer leaves the earlier value.
     */
    private void requestChannelStatus() {
        String brand = DeviceUtils.getBrand(getApplicationContext());
        DeviceInfo.INSTANCE.setBrand(brand);
        ServerApi.getTabPublishState("requestStrategyTabPublishState", new BaseResultCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                if (null != data && null != data.getData()) {
                    DeviceInfo.INSTANCE.setMode(data.getData().getPublishState());
                }
            }

            @Override
            public void onDealFail(String errorMsg, int code) {
            }
        });
        ServerApi.checkChannelVersion("requestAppChannelCheckStatus",brand, new BaseResultCallback<AppVersionChannelStateBean>() {
            @Override
            public void onSuccess(AppVersionChannelStateBean data) {
                if (null != data && null != data.getData()) {
                    DeviceInfo.INSTANCE.setFlavor(data.getData().getChannelState());
                }
            }

            @Override
            public void onDealFail(String errorMsg, int code) {
            }
        });
    }

    /**
     * Success and failure both set loginReady and call enterNext, so the splash always moves on. A
     * failure leaves no token, and enterNext then sends the user to the login flow.
     */
    private void guestLogin() {
        if (UserSession.getInstance().isLoggedIn()) {
            loginReady = true;
            return;
        }

        ApiRequests.loginAsTourist(this.getTitle2(), new BaseResultCallback<LoginData>() {
            @Override
            public void onSuccess(LoginData data) {
                loginReady = true;
                // saveLogin ignores a null login, leaving the session as it was.
                saveLogin(data.data);
                enterNext(true);

            }

            @Override
            public void onDealFail(String errorMsg, int code) {
                loginReady = true;
                enterNext(true);
            }
        });


    }

    /**
     * Only for users with a token; it also marks the contract as shown, so checkContractDialog
     * skips the dialog on later launches.
     */
    private void requestCampInfo() {
        if (TextUtils.isEmpty(UserSession.getInstance().getWxToken())){
            return;
        }
        AppPreferences.getInstance().putBoolean("tip_has_show_contract", true);
        ServerApi.getGoodsUserState(this.getTitle2(), new BaseResultCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean baseModel) {
                if (null != baseModel && null != baseModel.getData()) {
                    UserSession.getInstance().setHasSubject(baseModel.getData().getStateOpenCamp());
                }
            }

            @Override
            public void onDealFail(String errorMsg, int code) {
            }
        });
    }

    private void saveLogin(Login login) {
        if (Objects.isNull(login)) {
            return;
        }
        UserSession.getInstance().saveLogin(login);
    }


    private void startCountDown() {
        setViewVisibility(skipButton, View.VISIBLE);
        // Ticks every second. The label shows whole seconds, truncated, so 2500 ms left shows "2".
        // When the timer finishes it goes to main the same way as the skip button. A video that
        // prepares again restarts the count, so the earlier timer is cancelled first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // With the 3000 ms default and 1000 ms interval, the label counts down and onFinish leaves
        // for the main screen after about three seconds.
        countDownTimer = new CountDownTimer(adDurationMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                skipButton.setText("跳过 " + (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                skip();
            }
        };
        countDownTimer.start();
    }

    /**
     * Errors from stopPlayback are caught, so onDestroy still cancels the timer and calls super.
     */
    private void stopVideo() {
        try {

            adVideoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The single exit to the main screen, used by the skip button, the finished countdown and taps
     * on ads without a link.
     */
    private void skip() {
        goToMain();
    }

    /**
     * 处理深度链接
     */
    private void  handleDeepLink(){
        // Acts only when the launch intent carries a data URI. The raw query string is parsed as
        // JSON into the recommend parameters, the target opens, and the splash finishes; enterNext
        // then sees isFinishing and shows no ad.
        Intent intent = getIntent();//获取Intent
        if (null != intent) {
            Uri uri = intent.getData();//获取Uri
            if (null != uri) {
                String scheme = uri.getScheme();  //协议
                String host = uri.getHost();  //主机
                int port = uri.getPort();  //端口
                String path = uri.getPath(); //浏览路径
                String query = uri.getQuery();
                uri.getQueryParameter("message");
                LogUtil.infoWithTag(SplashActivity.class.getSimpleName(), "scheme:" + scheme);
                LogUtil.infoWithTag(SplashActivity.class.getSimpleName(), "host:" + host);
                LogUtil.infoWithTag(SplashActivity.class.getSimpleName(), "port:" + port);
                LogUtil.infoWithTag(SplashActivity.class.getSimpleName(), "path:" + path);
                LogUtil.infoWithTag(SplashActivity.class.getSimpleName(), "query:" + query);
                //参数展示与解析
                RecommendParam param = JsonUtils.fromJson2(query, RecommendParam.class);
                //推课功能
                JumpRouter.jumpRecommend(this,param);
                finish();
            }
        }

    }

    //*****************loadData**************************************************
    /**
     * 加载页面数据
     */
    @Override
    protected void loadData() {
        // Page-view tracking is skipped while the contract dialog path is active.
        super.loadData();
        if (showingContract){
            return;
        }
       DataTrackUtil.trackPageView(DataTrackUtil.buildPageTitleModuleParams(
               "开屏页浏览",
                "示例平台APP",
                "openScreen_page",
                "appRetention"
        ));
    }

    //*****************override**************************************************

    @Override
    protected void initView2() {

        // When the task already has an activity beneath this one and the intent is a launcher
        // MAIN, the splash finishes at once. The existing task is then shown without running
        // start-up again.
        Intent intent = getIntent();
        if (!isTaskRoot()) {
            if (intent != null) {
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {     // 如果是从应用桌面启动的 action 是android.intent.action.MAIN
                    String action = intent.getAction();
                    if (action != null) {
                        if (action.equals(Intent.ACTION_MAIN)) {
                            LogUtil.debug("主动销毁当前页面《SplashActivity》");
                            finish();       // 主动销毁当前页面
                            return;
                        }
                    }
                }
            }
        }

        // Views are bound before the contract check, because startInit may run right away and
        // needs skipButton.
        bindViews();
        //检查合同状态
        if (!checkContractDialog()) {
            //执行初始化操作
            startInit();
        }

    }


    @Override
    protected void onPagePause() {
        super.onPagePause();
        if (showingContract){
            return;
        }
        // Ends the page timer started in onPageResume; both are skipped on the contract path, so
        // the start and end stay paired.
        DataTrackUtil.trackTimerEnd2(DataTrackUtil.buildPageTitleModuleParams(
                "开屏页浏览",
                "示例平台APP",
                "openScreen_page",
                "appRetention"));
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        if (showingContract){
            return;
        }
        DataTrackUtil.trackTimerStart2();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Only the ad image and video lead to openAdOrMain; the click is tracked before it is
        // handled.
        if(view.getId() == R.id.ad_image || view.getId() == R.id.ad_video_view){
            DataTrackUtil.trackButtonClick(DataTrackUtil.buildTabContentParams(
                    "开屏页浏览",
                    "示例平台APP",
                    "开屏点击",
                    "openScreen_page",
                    "openscreen_click",
                    "",
                    "appRetention"
            ));
            openAdOrMain();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }


    @Override
    protected void onDestroy() {
        // The video is stopped only for video ads. The timer is cancelled and cleared, so its
        // onFinish cannot open the main screen after this activity is gone.
        if (adData !=null && adData.data !=null && adData.data.type ==1){
            stopVideo();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only video ads are paused. The countdown timer keeps running while the activity is
        // paused.
        if (adData !=null && adData.data !=null && adData.data.type ==1){
            if (adVideoView.canPause()) {
                adVideoView.pause();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts a video ad that is not playing when the user comes back. Image ads and the logo
        // need nothing here.
        if (adData !=null && adData.data !=null && adData.data.type ==1 && !adVideoView.isPlaying()){
            adVideoView.start();
        }
    }

}
