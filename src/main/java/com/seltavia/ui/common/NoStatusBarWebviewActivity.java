/*
 * Hosts a web page in a ProgressWebView and links the page to native features: page titles drive
 * the title bar, and JavaScript callbacks ask for payments, sharing, a title-bar mode and back
 * navigation. HTML5 video can take over the whole screen through a black holder view added to the
 * window's decor view. Payment results come back as "wx_pay_result" events on the app EventBus and
 * are passed to the page by calling its getPayResult function. The soft-keyboard height is kept in
 * dp and sent to the page when it reloads. The pay subscriber is registered in initView2 and
 * unregistered in onDestroy, which also releases the web view.
 */
package com.seltavia.ui.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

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
import com.seltavia.model.SerializableMap;
import com.seltavia.model.js.pay.JsPay;
import com.seltavia.model.js.pay.JsPayJson;
import com.seltavia.model.js.share.JsShare;
import com.seltavia.model.js.share.JsShareJson;
import com.seltavia.model.learn.pay.PayResultData;
import com.seltavia.model.order.PayDataResp;
import com.seltavia.model.share.ShareInfoData;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.KeyboardVisibilityListener;
import com.seltavia.util.LogUtil;
import com.seltavia.util.PayUtils;
import com.seltavia.util.SchemeUri;
import com.seltavia.util.ShareHelper;
import com.seltavia.widget.dialog.CommonShareDialog;
import com.seltavia.widget.views.ProgressWebView;

/**
 * Implements KeyboardListener so that onKeyboardShown and onKeyboardHidden keep softKeyboardHeight
 * current for the page.
 */
public class NoStatusBarWebviewActivity extends BaseActivity implements KeyboardVisibilityListener.KeyboardListener {

    /**
     * Layout params that fill the parent, used both for the video view inside the holder and for
     * the holder inside the decor view.
     */
    protected static final FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
    );
    /**
     * Non-null exactly while fullscreen video is showing; enterFullscreenView, exitFullscreenView
     * and onBackPressed all branch on it.
     */
    private View customView;
    private FrameLayout fullscreenHolder;
    private WebChromeClient.CustomViewCallback customViewCallback;

    ProgressWebView webView;
    String url;
    /**
     * A value of 1 loads url directly; any other value goes through setUrl together with jsonInfo.
     */
    int webType;
    private String jsonInfo;
    private SerializableMap trackMap;
    /**
     * When false, back closes the screen instead of stepping back through the page history; the
     * default from the intent is true.
     */
    private boolean canGoBack;
    /**
     * Raw JSON that the page sends through onPageTitle. It is parsed as JsShare only when the
     * share icon is tapped, and it stays null until the page sends one.
     */
    private String shareInfoJson;
    private String pageTitle = "";
    /**
     * 0 shows a plain title; any other value set by the page through setOrientation adds a share
     * icon.
     */
    private int titleBarMode = 0;
    /**
     * In dp, and 0 while the keyboard is hidden.
     */
    private int softKeyboardHeight;

    ParamEvent payResultSubscriber = new ParamEvent<PayResultData>("wx_pay_result") {
        @Override
        public void onEvent(PayResultData resultData) {

            // Each event carries the class name that was passed when the payment started, so
            // results of payments begun on other screens are ignored here.
            if (!TextUtils.equals(resultData.getSrcClassName(), getClassName3())) {
                return;
            }

            if (webView != null) {
                // The error code is put into the script as a quoted string; a code of 0, for
                // example, runs getPayResult("0") in the page.
                webView.loadJsData("getPayResult(\"" + resultData.getErrCode() + "\")");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so url is already set whenever the base setup reaches
        // initView2 and handleNavigateParam.
        url = getIntent().getStringExtra("value");
        // May be null; the share click checks it before tracking.
        trackMap = (SerializableMap) getIntent().getSerializableExtra("track_map");
        getIntent().getBooleanExtra("is_service", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_activity_no_status;
    }

    @Override
    protected void initView2() {
        setTitleWithBack("", true, false);
        navigateBar.setICTNavigateStateBarHeight();
        handleNavigateParam();

        webView = findViewById(R.id.progress_webview);
        initWebView();

        // With no extras, getStringExtra also returned null for url, so nothing is loaded in that
        // case.
        if (getIntent().getExtras() != null) {
            jsonInfo = getIntent().getExtras().getString("jsonInfo", "");
            webType = getIntent().getExtras().getInt("type_qq");
            canGoBack = getIntent().getExtras().getBoolean("web_can_go_back", true);
            // A null or empty url leaves the page blank, but the subscriber and keyboard listener
            // below are still set up.
            if (!TextUtils.isEmpty(url)) {
                if (1 == webType) {
                    webView.loadUrl(url);
                } else {
                    webView.setUrl(url, jsonInfo);
                }
            }
        }

        // Paired with the unregister call in onDestroy.
        EventBus.getInstance().register(payResultSubscriber);

        new KeyboardVisibilityListener(webView).addListener(this);
    }

    /**
     * For a valid scheme URI with navigate=1, turns loading off. Any other value, a missing
     * parameter or an invalid URI leaves the loading state as it is.
     */
    private void handleNavigateParam() {
        final SchemeUri schemeUri = new SchemeUri(url);
        if (schemeUri.isValid()) {
            final String navigate = schemeUri.getQueryParam("navigate");
            if (TextUtils.equals("1", navigate)) {
                setLoading(false);
            }
        }
    }

    private void initWebView() {
        webView.seWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                enterFullscreenView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                exitFullscreenView();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles and titles starting with "http", such as a page address reported
                // before the real title, become an empty title.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    pageTitle = title;
                } else {
                    pageTitle = "";
                }
                // Rebuilds the bar on every change so that the title and the share-icon mode stay
                // in step.
                updateTitleBar();
            }
        });

        webView.setJsOutDealListener(new EmptyJsCallback() {
            @Override
            public void onReload() {
                super.onReload();
                // Resends the last height from onKeyboardShown, after DeviceUtils.px2dp, or 0 once
                // the keyboard has been hidden.
                webView.loadJsData("setSoftKeyBoardHeight(\"" + softKeyboardHeight + "\")");
            }

            @Override
            public void setOrientation(int mode) {
                super.setOrientation(mode);
                titleBarMode = mode;
                updateTitleBar();
            }

            @Override
            public void onPlayerStop() {
                super.onPlayerStop();
                // Goes through onBackPressed, so a stop first leaves fullscreen, then steps back
                // through the page history, and only then closes the screen.
                onBackPressed();
            }

            @Override
            public void onPageTitle(String title) {
                super.onPageTitle(title);
                // The string is kept as share data rather than shown; updateTitleBar parses it as
                // JsShare when the share icon is tapped.
                shareInfoJson = title;
            }

            @Override
            public void onPay(JsPay jsPay) {
                super.onPay(jsPay);
                JsPayJson payJson = jsPay.getPayJson();
                // Pay type "1" copies every field from payJson into a PayDataResp. Type "2" needs
                // a non-empty orderInfo. Other types, or a missing payJson, do nothing.
                if (TextUtils.equals(jsPay.getPayType(), "1")) {
                    if (payJson != null) {
                        PayDataResp payDataResp = new PayDataResp();
                        payDataResp.setNonceStr(payJson.getNonceStr());
                        payDataResp.setOrderNo(payJson.getOrderNo());
                        payDataResp.setPackageStr(payJson.getPackageStr());
                        payDataResp.setPartnerId(payJson.getPartnerId());
                        payDataResp.setPaySign(payJson.getPaySign());
                        payDataResp.setPrepayId(payJson.getPrepayId());
                        payDataResp.setTimeStamp(payJson.getTimeStamp());
                        // Passing getClassName3() tags the later result event so that
                        // payResultSubscriber accepts it.
                        PayUtils.payByWechat(payDataResp, getClassName3());
                    }
                } else if (TextUtils.equals(jsPay.getPayType(), "2")) {
                    if (payJson != null && !TextUtils.isEmpty(payJson.getOrderInfo())) {
                        PayDataResp payDataResp = new PayDataResp();
                        payDataResp.setOrderInfo(payJson.getOrderInfo());
                        payDataResp.setOrderNo(payJson.getOrderNo());
                        PayUtils.payByAlipay(NoStatusBarWebviewActivity.this, payDataResp, getClassName3());
                    }
                }
            }
        });
    }

    private void updateTitleBar() {
        if (titleBarMode == 0) {
            setTitleWithBack(pageTitle, true, false);
        } else {
            setNavigateWithRightIcon(pageTitle, R.drawable.ic_share_icon, new SubmitCallback() {
                @Override
                public void onSubmit() {
                    // Tracking is skipped when the intent carried no "track_map".
                    if (trackMap != null) {
                        DataTrackUtil.trackButtonClickNew(trackMap.getMap());
                    }
                    // Parsed at tap time, so the most recent JSON sent by the page is used.
                    JsShare jsShare = JsonUtils.fromJson2(shareInfoJson, JsShare.class);
                    handleShare(jsShare);
                }
            });
        }
    }

    /**
     * Chooses a share path by the string shareType "1" to "8". An unknown type, or a null share
     * payload, does nothing.
     */
    private void handleShare(JsShare jsShare) {
        final JsShareJson shareJson = jsShare.getShareJson();
        if (shareJson == null) {
            return;
        }

        if (TextUtils.equals("1", jsShare.getShareType())) {
            final ShareInfoData shareInfoData = new ShareInfoData();
            shareInfoData.setShareType(1)
                    .setShareTitle(shareJson.getShareTitle())
                    .setShareContent(shareJson.getShareContent())
                    .setShareUrl(shareJson.getShareUrl())
                    .setShareImageUrl(shareJson.getShareIcon());

            final CommonShareDialog shareDialog = CommonShareDialog.instance(shareInfoData);
            shareDialog.show(getSupportFragmentManager(), "CommonShareDialog");

            shareDialog.setShareTheCallbackListener(new ShareResultCallback() {
                @Override
                public void onShareTheCallback(String platform) {
                    LogUtil.debug("<onShareTheCallback>" + platform);
                }
            });

            // Forwards one activity result to the dialog and then clears the listener, so only the
            // next result reaches it.
            addActivityResultListener(new ActivityResultListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    shareDialog.onActivityResultData(requestCode, resultCode, data);
                    addActivityResultListener(null);
                }
            });

        } else if (TextUtils.equals("2", jsShare.getShareType())) {
            ShareHelper.shareImageWithDialog(shareJson.getShareImage(), shareJson.getShareImageType(), this);

        } else if (TextUtils.equals("3", jsShare.getShareType())) {

            // Types 3 and 5 differ only in the final boolean passed to shareWebpageToWeChat. The
            // icon is loaded at 200 by 200, and if it fails to load the share still goes ahead
            // with a null bitmap.
            GlideUtils.loadBitmapForShare(this, shareJson.getShareIcon(), 200,200, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    LogUtil.debug("<shareImgToWx>加载图片》成功");
                    ShareHelper.shareWebpageToWeChat(NoStatusBarWebviewActivity.this, shareJson.getShareTitle(), shareJson.getShareContent(), shareJson.getShareUrl(), resource, false);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    LogUtil.debug("<shareImgToWx>加载图片》失败");
                    ShareHelper.shareWebpageToWeChat(NoStatusBarWebviewActivity.this, shareJson.getShareTitle(), shareJson.getShareContent(), shareJson.getShareUrl(), null, false);
                }
            });

        } else if (TextUtils.equals("4", jsShare.getShareType())) {
            ShareHelper.shareImageToWeChat(this, shareJson.getShareImage(), shareJson.getShareImageType(), false);

        } else if (TextUtils.equals("5", jsShare.getShareType())) {

            GlideUtils.loadBitmapForShare(this, shareJson.getShareIcon(), 200, 200, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    LogUtil.debug("<shareImgToWx>加载图片》成功");
                    ShareHelper.shareWebpageToWeChat(NoStatusBarWebviewActivity.this, shareJson.getShareTitle(), shareJson.getShareContent(), shareJson.getShareUrl(), resource, true);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    LogUtil.debug("<shareImgToWx>加载图片》失败");
                    ShareHelper.shareWebpageToWeChat(NoStatusBarWebviewActivity.this, shareJson.getShareTitle(), shareJson.getShareContent(), shareJson.getShareUrl(), null, true);
                }
            });

        } else if (TextUtils.equals("6", jsShare.getShareType())) {
            // Same call as type 4 except that the final boolean is true.
            ShareHelper.shareImageToWeChat(this, shareJson.getShareImage(), shareJson.getShareImageType(), true);

        } else if (TextUtils.equals("7", jsShare.getShareType())) {
            ShareHelper.shareWebpageToQQ(this, shareJson.getShareTitle(), shareJson.getShareContent(), shareJson.getShareIcon(), shareJson.getShareUrl());

        } else if (TextUtils.equals("8", jsShare.getShareType())) {
            ShareHelper.shareImageToQQ(this, shareJson.getShareImage(), shareJson.getShareImageType(), this);
        }
    }

    @Override
    protected void onPageResume() {
    }

    @Override
    protected void onPagePause() {
    }

    /**
     * If a video view is already showing, the new one is refused at once through its callback, so
     * only one holder is ever attached.
     */
    private void enterFullscreenView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        getWindow().getDecorView();

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenHolder = new FullscreenHolder(this);
        // The holder sits on top of the decor view and covers the activity content without
        // removing anything from it.
        fullscreenHolder.addView(view, fullscreenParams);
        decor.addView(fullscreenHolder, fullscreenParams);
        customView = view;
        setFullscreenFlag(false);
        // Kept so that exitFullscreenView can tell the WebChromeClient when the view has gone.
        customViewCallback = callback;

        setImmersiveFlags();
    }

    /**
     * Does nothing when no video view is showing. Otherwise it clears the window flag, removes the
     * holder, resets both fields, notifies the page's callback and restores the system bars.
     */
    private void exitFullscreenView() {
        if (customView == null) {
            return;
        }
        setFullscreenFlag(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenHolder);
        fullscreenHolder = null;
        customView = null;
        // Never null here, because enterFullscreenView sets it together with customView.
        customViewCallback.onCustomViewHidden();

        webView.setVisibility(View.VISIBLE);
        restoreSystemUi();
    }

    /**
     * true applies the FLAG_FULLSCREEN mask with value 0, which clears the flag; false sets it.
     * enterFullscreenView passes false and exitFullscreenView passes true.
     */
    private void setFullscreenFlag(boolean isFullscreen) {
        int flag = isFullscreen ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window window = getWindow();
        window.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Black backdrop for fullscreen video. It consumes every touch, so touches do not fall through
     * to the page underneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }

    }

    protected void setImmersiveFlags() {
        // On API 12 to 18 this hides the status and navigation bars. From API 19 it adds
        // IMMERSIVE_STICKY, so a swipe shows the bars only for a moment. On API 11 and below
        // nothing changes.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    protected void restoreSystemUi() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = getWindow().getDecorView();
            // View.VISIBLE and SYSTEM_UI_FLAG_VISIBLE are both 0, so both branches clear every
            // system UI flag.
            v.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
        }

        // Applies the base class's status-bar styling again after the flags have been reset.
        setStatusBarLight();
    }

    @Override
    public void onBackPressed() {
        // Leaving fullscreen video comes first, then page history (only when canGoBack allows it),
        // and otherwise the normal close.
        if (customView != null) {
            exitFullscreenView();
        } else if (canGoBack && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // webView is null if onDestroy runs before initView2 assigned it.
        if (null != webView)
            webView.toReleaseWebview();
        EventBus.getInstance().unregister(payResultSubscriber);
        super.onDestroy();
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // Stored in dp, and sent to the page only when it reloads through onReload.
        softKeyboardHeight = DeviceUtils.px2dp(getContext(), keyboardHeight);
    }

    @Override
    public void onKeyboardHidden() {
        softKeyboardHeight = 0;
    }

}
