/*
 * Hosts a web page in an AppWebView and connects it to native screens: a share button in the title
 * bar, payments, fullscreen HTML video, a local video overlay and the soft-keyboard height.
 * onCreate reads the URL and tracking extras before the base setup, and initView2 then binds the
 * views, reads flags from the URL, installs the chrome client and the JS callback listener, loads
 * the page, and registers for pay results and keyboard changes. Page script drives the state:
 * setOrientation sets menuType, and onPageTitle stores the JSON that a later share-icon tap parses
 * to choose a share channel. Pay results come back through the event bus and reach the page's
 * getPayResult function only when they are tagged with this screen's getClassName3 value.
 * onDestroy releases the web view and unregisters the pay listener.
 */
package com.seltavia.ui.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seltavia.R;
import com.seltavia.base.ShareResultCallback;
import com.seltavia.base.SubmitCallback;
import com.seltavia.base.js.EmptyJsCallback;
import com.seltavia.callback.result.ActivityResultListener;
import com.seltavia.eventbus.EventBus;
import com.seltavia.eventbus.ParamEvent;
import com.seltavia.glide.GlideUtils;
import com.seltavia.lib_web.core.client.ChromeClientAdapter;
import com.seltavia.lib_web.core.url.UrlDealer;
import com.seltavia.lib_web.core.view.IWebView;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.KeyboardVisibilityListener;
import com.seltavia.util.LogUtil;
import com.seltavia.util.PayUtils;
import com.seltavia.util.SchemeUri;
import com.seltavia.util.ShareHelper;
import com.seltavia.util.UriParser;
import com.seltavia.util.UrlBuilder;
import com.seltavia.util.VibrateUtils;
import com.seltavia.util.WindowUtils;
import com.seltavia.model.SerializableMap;
import com.seltavia.model.js.pay.JsPay;
import com.seltavia.model.js.pay.JsPayJson;
import com.seltavia.model.js.share.JsShare;
import com.seltavia.model.js.share.JsShareJson;
import com.seltavia.model.learn.pay.PayResultData;
import com.seltavia.model.order.PayDataResp;
import com.seltavia.model.share.ShareInfoData;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.dialog.CommonShareDialog;
import com.seltavia.widget.videoview.FullScreenVideoView;
import com.seltavia.widget.views.newweb.AppWebView;
import com.seltavia.widget.views.newweb.impl.OriginUrlParamDelegate;
import com.seltavia.widget.views.newweb.impl.WestChinaUrlParamDelegate;

public class CopyCommonWebviewActivity extends BaseActivity implements KeyboardVisibilityListener.KeyboardListener {

    /**
     * Package-private and read from the anonymous callbacks below; it stays null until initViews
     * runs, so the null checks in payResultListener and onDestroy guard early or late events.
     */
    AppWebView                    webView;
    private FrameLayout           fullscreenContainer;
    private View                  customView;
    private LinearLayout          rootLayout;
    private FullScreenVideoView   videoView;
    private FrameLayout           videoContainer;
    private ImageView             coverImage;
    private FrameLayout           videoMask;
    /**
     * Taken from the "value" extra in onCreate before super.onCreate; parseUrlConfig and initData
     * both read it.
     */
    String                        url;
    /**
     * True from showVideo until the player reports an error or completion; onPause removes the
     * overlay only when this is false.
     */
    private boolean               videoPlaying;
    private MediaPlayer           mediaPlayer;
    /**
     * Kept while a page-supplied fullscreen view is shown, so that exitFullscreen can tell the web
     * side that the view was hidden.
     */
    private ChromeClientAdapter.CustomViewCallbackListener customViewCallback;
    /**
     * One shared instance that fills its parent in both directions; it is used both to place the
     * custom view in its holder and to place the holder in the decor view.
     */
    protected static final FrameLayout.LayoutParams fullScreenLayoutParams = new FrameLayout.LayoutParams
            (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    /**
     * Read from the "type_qq" extra, with 0 when the extra is absent; only 1 loads the URL as it
     * is, and every other value goes through setUrl with jsonInfo and the delegate.
     */
    int urlType;

    /**
     * Holds the title shown in the nav bar; it is set to "" when the web title is empty or starts
     * with "http", so a bare URL is never shown as a title.
     */
    private String                pageTitle            = "";
    /**
     * Set in parseUrlConfig and may stay null; it is passed to setUrl and tested by
     * checkWestChinaPrompt.
     */
    private UrlDealer             urlParamDelegate;
    private String                jsonInfo;
    /**
     * Defaults to true; when the extra is false, back skips web history and closes the screen.
     */
    private boolean               canGoBack;
    /**
     * The latest text from the page's onPageTitle hook; it is parsed as JsShare only when the
     * share icon is tapped, so a later call replaces what gets shared.
     */
    private String                shareJsonText;
    /**
     * 0 shows a plain back title, and any other value shows the share icon.
     */
    private int                   menuType             = 0;
    /**
     * Converted keyboard height, reset to 0 on hide; it is sent to the page only when the page
     * asks through onReload.
     */
    private int                   softKeyboardHeight;
    /**
     * Optional tracking parameters from the "track_map" extra; they are logged on each share-icon
     * tap when present.
     */
    private SerializableMap       trackMap;

    /**
     * On API 12 to 18 this hides the status and navigation bars; on 19 and later it adds
     * IMMERSIVE_STICKY so the bars hide again after the user swipes them in. On API 11 or lower
     * nothing changes.
     */
    protected void hideSystemUi() {

        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Clears the flags set by hideSystemUi on the same API ranges, then restores the light
     * status-bar styling that the fullscreen mode replaced.
     */
    protected void showSystemUi() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
        setStatusBarLight();
    }

    /**
     * Registered in initView2 for "wx_pay_result" events. The source-class check drops results for
     * other screens, because payments started here are tagged with getClassName3. An errCode of 0,
     * for example, runs getPayResult("0") in the page, with the code always passed as a quoted
     * string.
     */
    ParamEvent<PayResultData> payResultListener = new ParamEvent<PayResultData>("wx_pay_result") {
        @Override
        public void onEvent(PayResultData payResultData) {
            if (!TextUtils.equals(payResultData.getSrcClassName(), getClassName3())) {
                return;
            }
            if (webView != null) {
                webView.loadJsData("getPayResult(\"" + payResultData.getErrCode() + "\")");
            }
        }
    };

    /**
     * Rebuilds the title bar each time it is called, on every received title and on every
     * setOrientation, so it always reflects the current pageTitle and menuType together.
     */
    private void updateShareMenu() {
        if (menuType == 0) {
            setTitleWithBack(pageTitle, true, false);
        } else {
            int iconResId = R.mipmap.nav_share_bg;
            setNavigateWithRightIcon(pageTitle, iconResId, new SubmitCallback() {
                @Override
                public void onSubmit() {
                    if (trackMap != null) {
                        DataTrackUtil.trackButtonClickNew(trackMap.getMap());
                    }
                    // The JSON is parsed at tap time; if it is null or cannot be parsed, the tap
                    // only records tracking and shares nothing.
                    JsShare share = JsonUtils.fromJson2(shareJsonText, JsShare.class);
                    if (share == null) {
                        return;
                    }
                    handleShare(share);
                }
            });
        }
    }

    /**
     * Dispatches on shareType "1" to "8". "1" opens the share dialog, "2", "4", "6" and "8" share
     * shareImage, "3", "5" and "7" share a web page, and the pairs 3/5 and 4/6 differ only in the
     * final boolean. Any other type, or a missing shareJson, does nothing.
     */
    private void handleShare(final JsShare share) {
        final JsShareJson shareJson = share.getShareJson();
        if (shareJson == null) {
            return;
        }
        if (TextUtils.equals("1", share.getShareType())) {
            ShareInfoData shareInfoData = new ShareInfoData();
            shareInfoData.setShareType(1).setShareTitle(shareJson.getShareTitle()).setShareContent(shareJson.getShareContent()).setShareUrl(shareJson.getShareUrl()).setShareImageUrl
                    (shareJson.getShareIcon());
            final CommonShareDialog commonShareDialog = CommonShareDialog.instance(shareInfoData);
            commonShareDialog.show(getSupportFragmentManager(), "CommonShareDialog");
            commonShareDialog.setShareTheCallbackListener(new ShareResultCallback() {
                @Override
                public void onShareTheCallback(String shareType) {
                    LogUtil.debug("<onShareTheCallback>" + shareType);
                }
            });
            // The dialog needs the activity result of the share flow. The listener forwards one
            // result and then passes null, so later results are not sent to a dialog that is
            // already finished.
            addActivityResultListener(new ActivityResultListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    commonShareDialog.onActivityResultData(requestCode, resultCode, data);
                    addActivityResultListener(null);
                }
            });
        } else if (TextUtils.equals("2", share.getShareType())) {
            ShareHelper.shareImageWithDialog(shareJson.getShareImage(), shareJson.getShareImageType(), this);
        } else if (TextUtils.equals("3", share.getShareType())) {
            // Loads the icon at 200x200 before sharing; on a load failure it still shares, with a
            // null bitmap instead of the image.
            GlideUtils.loadBitmapForShare(this, shareJson.getShareIcon(), 200, 200, new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    LogUtil.debug("");
                    ShareHelper.shareWebpageToWeChat(CopyCommonWebviewActivity.this, shareJson.getShareTitle(), shareJson.getShareContent(), shareJson.getShareUrl(), null, false);
                }

                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                    LogUtil.debug("<shareImgToWx>加载图片》成功");
                    ShareHelper.shareWebpageToWeChat(CopyCommonWebviewActivity.this, shareJson.getShareTitle(), shareJson.getShareContent(), shareJson.getShareUrl(), bitmap, false);
                }
            });
        } else if (TextUtils.equals("4", share.getShareType())) {
            ShareHelper.shareImageToWeChat(this, shareJson.getShareImage(), shareJson.getShareImageType(), false);
        } else if (TextUtils.equals("5", share.getShareType())) {
            GlideUtils.loadBitmapForShare(this, shareJson.getShareIcon(), 200, 200, new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    LogUtil.debug("");
                    ShareHelper.shareWebpageToWeChat(CopyCommonWebviewActivity.this, shareJson.getShareTitle(), shareJson.getShareContent(), shareJson.getShareUrl(), null, true);
                }

                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                    LogUtil.debug("<shareImgToWx>加载图片》成功");
                    ShareHelper.shareWebpageToWeChat(CopyCommonWebviewActivity.this, shareJson.getShareTitle(), shareJson.getShareContent(), shareJson.getShareUrl(), bitmap, true);
                }
            });
        } else if (TextUtils.equals("6", share.getShareType())) {
            ShareHelper.shareImageToWeChat(this, shareJson.getShareImage(), shareJson.getShareImageType(), true);
        } else if (TextUtils.equals("7", share.getShareType())) {
            ShareHelper.shareWebpageToQQ(this, shareJson.getShareTitle(), shareJson.getShareContent(), shareJson.getShareIcon(), shareJson.getShareUrl());
        } else if (TextUtils.equals("8", share.getShareType())) {
            ShareHelper.shareImageToQQ(this, shareJson.getShareImage(), shareJson.getShareImageType(), this);
        }
    }

    /**
     * If a custom view is already shown, the new one is refused at once by reporting it hidden.
     * Otherwise the view is wrapped in a black FullscreenHolder, added on top of the decor view,
     * and the window fullscreen bit and system bars are switched; a non-null customView marks this
     * state for exitFullscreen and onBackPressed.
     */
    private void showCustomView(View view, final ChromeClientAdapter.CustomViewCallbackListener callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        View decorView = getWindow().getDecorView();
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, fullScreenLayoutParams);
        decor.addView(fullscreenContainer, fullScreenLayoutParams);
        customView = view;
        setFullscreenFlag(false);
        customViewCallback = callback;
        hideSystemUi();
    }

    /**
     * setFlags with mask 1024 changes only that bit: false passes 1024 and sets it, true passes 0
     * and clears it.
     */
    private void setFullscreenFlag(boolean isVertical) {
        final int IS_FULLSCREEN_FLAG = 1024;
        final int NOT_FULLSCREEN_FLAG = 0;
        int flag = isVertical ? NOT_FULLSCREEN_FLAG : IS_FULLSCREEN_FLAG;
        this.getWindow().setFlags(flag, IS_FULLSCREEN_FLAG);
    }

    /**
     * Does nothing unless a custom view is shown. The fields are cleared before the callback runs,
     * so if hiding leads back here through onHideCustomView, the null check ends the second call.
     */
    private void exitFullscreen() {
        if (customView == null) {
            return;
        }
        setFullscreenFlag(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
        showSystemUi();
    }

    /**
     * SchemeUri reads display flags from the URL; an invalid URL returns early and leaves loading,
     * the root insets and urlParamDelegate unchanged.
     */
    private void parseUrlConfig() {
        SchemeUri schemeUri = new SchemeUri(url);
        if (!schemeUri.isValid()) {
            return;
        }
        if (schemeUri.isNavigate()) {
            setLoading(false);
        }
        if (schemeUri.isFitsSystemWindows()) {
            rootLayout.setFitsSystemWindows(false);
        }
        if (url.contains("")) {
            urlParamDelegate = new WestChinaUrlParamDelegate();
        } else if (TextUtils.equals(url, UrlBuilder.getBeianUrl())) {
            urlParamDelegate = new OriginUrlParamDelegate();
        }
    }

    /**
     * These fields are used by every later setup step, so this must run first in initView2.
     */
    private void initViews() {
        webView = (AppWebView) findViewById(R.id.webview);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);

        videoView = (FullScreenVideoView) findViewById(R.id.video_view);
        videoContainer = (FrameLayout) findViewById(R.id.video_container);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        videoMask = (FrameLayout) findViewById(R.id.video_mask);
    }

    private void initWebView() {
        webView.setExtraAppWebChromeClient(new ChromeClientAdapter() {
            @Override
            public void onHideCustomView(View view) {
                exitFullscreen();
            }

            @Override
            public void onReceivedTitle(IWebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    pageTitle = title;
                } else {
                    pageTitle = "";
                }
                updateShareMenu();
            }

            @Override
            public void onShowCustomView(View view, ChromeClientAdapter.CustomViewCallbackListener callback) {
                super.onShowCustomView(view, callback);
                showCustomView(view, callback);
            }
        });
        // EmptyJsCallback supplies the default hooks, and only the bridge calls this screen
        // handles are overridden.
        webView.setJsOutDealListener(new EmptyJsCallback() {

            @Override
            public void setFullscreen(boolean isFullscreen) {
                // The flag becomes showVideo's autoPlay: true starts playback at once, and false
                // shows the cover and waits for a tap.
                showVideo(isFullscreen);
            }

            @Override
            public void onPlayerStop() {
                super.onPlayerStop();
                // When the video overlay is visible, onBackPressed returns early, so a stop event
                // during playback does not close the screen.
                onBackPressed();
            }

            @Override
            public void onPay(JsPay jsPay) {
                super.onPay(jsPay);
                JsPayJson payJson = jsPay.getPayJson();
                // Type "1" copies the signed fields into a PayDataResp; type "2" needs a non-empty
                // orderInfo. Other types, or a null payJson, are ignored, and both paths tag the
                // request with getClassName3 so payResultListener accepts the result.
                if (TextUtils.equals(jsPay.getPayType(), "1")) {
                    if (payJson != null) {
                        PayDataResp payData = new PayDataResp();
                        payData.setNonceStr(payJson.getNonceStr());
                        payData.setOrderNo(payJson.getOrderNo());
                        payData.setPackageStr(payJson.getPackageStr());
                        payData.setPartnerId(payJson.getPartnerId());
                        payData.setPaySign(payJson.getPaySign());
                        payData.setPrepayId(payJson.getPrepayId());
                        payData.setTimeStamp(payJson.getTimeStamp());
                        PayUtils.payByWechat(payData, getClassName3());
                    }
                } else if (TextUtils.equals(jsPay.getPayType(), "2")) {
                    if (payJson != null && !TextUtils.isEmpty(payJson.getOrderInfo())) {
                        PayDataResp payData = new PayDataResp();
                        payData.setOrderInfo(payJson.getOrderInfo());
                        payData.setOrderNo(payJson.getOrderNo());
                        PayUtils.payByAlipay(CopyCommonWebviewActivity.this, payData, getClassName3());
                    }
                }
            }

            @Override
            public void setOrientation(int type) {
                super.setOrientation(type);
                menuType = type;
                updateShareMenu();
            }

            @Override
            public void onPageTitle(String title) {
                super.onPageTitle(title);
                // The stored text is what the share button later parses as JsShare.
                shareJsonText = title;
            }

            @Override
            public void onReload() {
                super.onReload();
                // A keyboard converted to 800, for example, sends setSoftKeyBoardHeight("800");
                // the value is 0 while the keyboard is hidden.
                webView.loadJsData("setSoftKeyBoardHeight(\"" + softKeyboardHeight + "\")");
            }
        });
    }

    /**
     * Loads nothing when the intent has no extras or the URL is empty. The extras are read before
     * loading so that urlType, jsonInfo and canGoBack are set when the first page starts.
     */
    private void initData() {
        if (getIntent().getExtras() != null) {
            jsonInfo = getIntent().getExtras().getString("jsonInfo", "");
            urlType = getIntent().getExtras().getInt("type_qq");
            canGoBack = getIntent().getExtras().getBoolean("web_can_go_back", true);
            if (!TextUtils.isEmpty(url)) {
                if (1 == urlType) {
                    webView.loadUrl(url);
                } else {
                    webView.setUrl(url, jsonInfo, urlParamDelegate);
                }
            }
        }
    }

    /**
     * Shows a loading prompt only for the WestChina delegate and hides it 3000 ms later through
     * the web view's message queue.
     */
    private void checkWestChinaPrompt() {
        if (urlParamDelegate instanceof WestChinaUrlParamDelegate) {
            String prompt = "";
            showLoadingText(prompt);
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, 3000);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void onKeyboardShown(int height) {
        // Only stores the converted height; the page receives it through onReload.
        softKeyboardHeight = DeviceUtils.getSoftKeyboardHeight(getContext(), height);
    }

    @Override
    public void onKeyboardHidden() {
        softKeyboardHeight = 0;
    }

    /**
     * The order matters: views are bound before parseUrlConfig touches rootLayout, the delegate is
     * chosen before initData passes it to setUrl, and the web callbacks are installed before the
     * first load so that early titles and bridge calls are handled.
     */
    @Override
    protected void initView2() {
        initViews();
        setTitleWithBack("", true, false);
        parseUrlConfig();
        initWebView();
        initData();
        EventBus.getInstance().register(payResultListener);
        new KeyboardVisibilityListener(webView).addListener(this);
        checkWestChinaPrompt();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    public void onBackPressed() {
        // While the video overlay is visible, back is ignored; the overlay goes away only through
        // hideVideoListener or onPause.
        if (videoContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        if (videoView != null) {
            // Cancels a pending delayed vibration so that it does not fire after the user leaves.
            videoView.removeCallbacks(vibrateRunnable);
        }
        // Back first leaves fullscreen video, then steps back through web history if allowed, and
        // only then closes the screen.
        if (customView != null) {
            exitFullscreen();
        } else if (canGoBack && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so that the fields are set before any setup the
        // base class starts.
        url = getIntent().getStringExtra("value");
        trackMap = (SerializableMap) getIntent().getSerializableExtra("track_map");
        boolean isService = getIntent().getBooleanExtra("is_service", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.toReleaseWebView();
        }
        hideLoading();
        EventBus.getInstance().unregister(payResultListener);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPageResume() {

    }

    @Override
    protected void onPagePause() {

    }

    /**
     * Sets the resource URI and starts playback; the prepared, error and completion listeners come
     * from the latest showVideo call.
     */
    private void playVideo() {
        Uri uri = UriParser.parseUri("android.resource://" + getPackageName() + "");
        videoView.setVideoURI(uri);
        videoView.start();
    }

    /**
     * Returns early while the overlay is visible, so repeated fullscreen requests do not replace
     * listeners during playback.
     */
    private void showVideo(final boolean autoPlay) {
        if (videoContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        videoPlaying = true;
        WindowUtils.setVisibilityIfChanged(coverImage, View.GONE);
        LogUtil.debug("<onPrepared>是否需要自动播放：" + autoPlay);
        WindowUtils.setVisibilityIfChanged(videoContainer, View.VISIBLE);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                LogUtil.debug("<onPrepared>" + Thread.currentThread());
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();
                LogUtil.debug("<onPrepared>videoWidth-->" + videoWidth + ";--videoHeight:" + videoHeight);
                // Guards against division by zero; a 1920x1080 video, for example, gives a width
                // scale of about 1.78.
                if (videoHeight != 0) {
                    videoView.setWidthScale(videoWidth * 1f / videoHeight);
                }
                // Schedules the vibration 10 s after the player is prepared; onBackPressed removes
                // it.
                videoView.postDelayed(vibrateRunnable, 10000);
                if (!autoPlay) {
                    WindowUtils.setVisibilityIfChanged(coverImage, View.GONE);
                }
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.debug("<onError>what:" + what + ";extra:" + extra);
                videoPlaying = false;
                // Returning false means the error is not handled here, so the player goes on to
                // its completion listener.
                return false;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtil.debug("<onCompletion>");
                videoPlaying = false;
                mediaPlayer = mp;
                // After playback ends, a tap on the mask hides and releases the overlay.
                videoMask.setOnClickListener(hideVideoListener);
            }
        });

        // Auto-play hides the cover and leaves the mask with no tap handler; otherwise the cover
        // stays until the first tap starts playback.
        if (autoPlay) {
            WindowUtils.setVisibilityIfChanged(coverImage, View.GONE);
            videoMask.setOnClickListener(null);
            playVideo();
        } else {
            WindowUtils.setVisibilityIfChanged(coverImage, View.VISIBLE);
            videoMask.setOnClickListener(fullscreenClickListener);
        }
    }

    private Runnable vibrateRunnable = new Runnable() {
        @Override
        public void run() {
            final Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            VibrateUtils.Companion.vibrate(vibrator, new long[]{});
        }
    };

    private View.OnClickListener fullscreenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            playVideo();
            // Removes itself after the first tap so that more taps cannot restart the video.
            videoMask.setOnClickListener(null);
        }
    };

    /**
     * Hides the container before releasing the player and then removes itself, so it acts once per
     * completed playback.
     */
    private View.OnClickListener hideVideoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WindowUtils.setVisibilityIfChanged(videoContainer, View.GONE);
            stopVideo();
            videoMask.setOnClickListener(null);
        }
    };

    /**
     * Exceptions from clearing or stopping the player are printed and swallowed, so callers such
     * as onPause always finish.
     */
    private void releaseVideo() {
        try {
            videoView.setVideoURI(null);
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only an overlay that is not playing, such as one still showing its cover or one that has
        // finished, is torn down when the screen pauses.
        if (videoContainer.getVisibility() == View.VISIBLE && !videoPlaying) {
            WindowUtils.setVisibilityIfChanged(videoContainer, View.GONE);
            releaseVideo();
        }
    }

    /**
     * Black backdrop for page-supplied fullscreen views; onTouchEvent returns true, so touches the
     * child leaves unhandled stop here and never reach the views beneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    private void stopVideo() {

        releaseVideo();
    }
}
