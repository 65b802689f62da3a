/*
 * Hosts a web page whose address arrives in the intent's "value" bundle and links it with the
 * shared PlayerController audio player. JS callbacks from the page deliver a play source, which
 * handlePlaySource stores in playSource and turns into a course detail request; the page can also
 * ask to hide or show the player. Playback changes reported to playerViewListener are mapped to a
 * status code and pushed back to the page through notifyPlayStatus. The listener is added in
 * initView2 and removed in onDestroy before the base teardown.
 */
package com.seltavia.ui.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.seltavia.R;
import com.seltavia.audio.AudioItem;
import com.seltavia.base.js.EmptyJsCallback;
import com.seltavia.model.js.JsInterControl;
import com.seltavia.model.js.player_show.PlayerShow;
import com.seltavia.model.js.player_show.PlayerShowData;
import com.seltavia.model.js.playsource.JsPlayJson;
import com.seltavia.model.js.playsource.JsPlaySource;
import com.seltavia.model.js.playsource.PlayerData;
import com.seltavia.model.js.share.JsShare;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.JsonUtils;
import com.seltavia.widget.playerview.IPlayerView;
import com.seltavia.widget.playerview.PlayerController;
import com.seltavia.widget.playerview.SimplePlayerView;
import com.seltavia.widget.views.ProgressWebView;

public class FMWebviewActivity extends BaseActivity {


    ProgressWebView webView;

    String webUrl;
    /**
     * Last play source from the page, reused and overwritten by notifyPlayStatus with the current
     * item's details.
     */
    JsPlaySource playSource;
    /**
     * Callback handle from the page's player-data request; once set, status updates reply through
     * it instead of loadPlayStatus.
     */
    JsInterControl<PlayerData> jsControl;

    /**
     * Last mapped status code; keeps its previous value, 0 at first, when an unmapped state
     * arrives.
     */
    int playStatus;

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    private void bindViews() {
        webView = findViewById(R.id.webView);
        setLoading(false);
    }

    private void handlePlaySource(JsPlaySource jsInnerData) {
        this.playSource = jsInnerData;
        // A source without playJson is still stored but requests nothing.
        if (jsInnerData != null && jsInnerData.getPlayJson() != null) {
            JsPlayJson playJson = jsInnerData.getPlayJson();
            // Passes the page's subject id, the literal "1", its chapter id and its subject name
            // to the player's course detail request.
            PlayerController.getInstance().requestCoursePlayerDetail(playJson.getSubjectId(), "1",
                    playJson.getChapterId(), playJson.getChapterId(), playJson.getSubjectName());
        }
    }

    private IPlayerView playerViewListener = new SimplePlayerView() {
        @Override
        public void onClassModelChanged(AudioItem item) {
            super.onClassModelChanged(item);
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // Map the player state to the status code sent to the page
            switch (state) {
                case 2:
                    playStatus = 1;
                    break;
                case 3:
                    playStatus = 2;
                    break;
                case 4:
                    playStatus = 3;
                    break;
                default:
                    break;
            }
            // Runs for every state, so an unlisted state still resends the previous playStatus;
            // e.g. state 3 followed by an unlisted state sends "2" twice.
            notifyPlayStatus(playStatus);
        }
    };

    private void notifyPlayStatus(int playStatus) {
        // Nothing is sent before the view exists, nor while no item is loaded in the player.
        if (webView != null) {
            if (playSource == null) {
                playSource = new JsPlaySource();
            }
            JsPlayJson playJson = playSource.getPlayJson();

            AudioItem currentClassModel = PlayerController.getInstance().getCurrentClassModel();
            if (currentClassModel == null) {
                return;
            }
            if (playJson == null) {
                playJson = new JsPlayJson();
                playSource.setPlayJson(playJson);
            }
            // These fields are taken from the player's current item, overwriting what the page
            // sent, so the page learns what the player holds.
            playJson.setSubjectId(currentClassModel.getSubjectId());
            playJson.setChapterId(currentClassModel.getChapterId());
            playJson.setLessonId(currentClassModel.getId());
            playJson.setName(currentClassModel.getName());
            playJson.setPath(currentClassModel.getPath());
            playJson.setSubjectName(currentClassModel.getSubjectName());
            playSource.setPlayStatus(String.valueOf(playStatus));
            // Prefers the callback from the page's player-data request; without one, the status
            // goes through the view's loadPlayStatus.
            if (jsControl != null) {
                jsControl.invokeCallbackMethod(webView.getWebview(), JsonUtils.toJson2(playSource));
            } else {
                webView.loadPlayStatus(JsonUtils.toJson2(playSource));
            }
        }
    }

    private void initData() {
        Bundle bundleValue = getIntent().getBundleExtra("value");
        if (bundleValue != null) {
            webUrl = bundleValue.getString("web_url");
        }
        // setUrl receives webUrl even when the bundle is missing, in which case it is null.
        webView.setUrl(webUrl);
    }

    @Override
    protected void initView2() {

        setDefaultStatusBarBackground();
        bindViews();
        // The JS handlers are installed before initData hands the URL to the view.
        initWebView();
        initData();
        PlayerController.getInstance().addPlayerViewLisener(playerViewListener);

    }

    private void initWebView() {
        webView.seWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.setJsOutDealListener(new EmptyJsCallback(){

            @Override
            public void onPlayerData(JsInterControl<PlayerData> control) {
                super.onPlayerData(control);
                jsControl = control;
                // Keeps the control so later status updates answer this request.
                handlePlaySource(control.getJsInnerData().getParams());
            }

            @Override
            public void onPlayerStop() {
                super.onPlayerStop();
                // A stop from the page goes through onBackPressed, which steps back in web history
                // first and closes the activity only when there is none.
                onBackPressed();
            }

            @Override
            public void onShare(JsShare share) {
                super.onShare(share);
            }

            @Override
            public void onPlayerShowData(JsInterControl<PlayerShowData> control) {
                super.onPlayerShowData(control);
                AudioItem curModel = PlayerController.getInstance().getCurrentClassModel();
                PlayerShow playerShow = new PlayerShow();
                // With nothing loaded, the player is told not to hide and the page gets "0";
                // otherwise a hidenOrShow of "1" hides it and the page gets "1".
                if (curModel == null) {
                    playerShow.setIsFromH5Hiden("0");
                    PlayerController.getInstance().hideCurrentPlayer(false);
                } else {
                    PlayerShowData jsInnerData = control.getJsInnerData();
                    PlayerController.getInstance().hideCurrentPlayer(TextUtils.equals("1",
                            jsInnerData.getParams().getHidenOrShow()
                    ));
                    playerShow.setIsFromH5Hiden("1");
                }
                control.invokeCallbackMethod(webView.getWebview(), JsonUtils.toJson2(playerShow));
            }

            @Override
            public void onPlaySource(JsPlaySource jsSource) {
                super.onPlaySource(jsSource);
                handlePlaySource(jsSource);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fmwebview;
    }

    @Override
    protected void onDestroy() {
        // Removed before the base teardown so the shared controller stops calling into a destroyed
        // activity.
        PlayerController.getInstance().removePlayerViewListener(playerViewListener);
        super.onDestroy();
    }


}
