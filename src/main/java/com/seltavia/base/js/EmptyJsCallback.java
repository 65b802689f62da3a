/*
 * Implements JsCallback with an empty body in each of its twelve methods, so it can be passed
 * where a handler is required, or subclassed to override only the needed events.
 */
package com.seltavia.base.js;

import com.seltavia.model.js.JsInterControl;
import com.seltavia.model.js.pay.JsPay;
import com.seltavia.model.js.player_show.PlayerShowData;
import com.seltavia.model.js.playsource.JsPlaySource;
import com.seltavia.model.js.playsource.PlayerData;
import com.seltavia.model.js.share.JsShare;

/**
 * This class is not abstract, so any method added to JsCallback needs an empty override here too,
 * or the class stops compiling.
 */
public class EmptyJsCallback implements JsCallback {
    @Override
    public void onBack() {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void onLoadUrl(String url) {

    }

    @Override
    public void onPay(JsPay obj) {

    }

    @Override
    public void onShare(JsShare obj) {

    }

    @Override
    public void setOrientation(int orientation) {

    }

    @Override
    public void onPageTitle(String title) {

    }

    @Override
    public void setFullscreen(boolean boo) {

    }

    @Override
    public void onPlaySource(JsPlaySource source) {

    }

    @Override
    public void onPlayerShowData(JsInterControl<PlayerShowData> source) {

    }

    @Override
    public void onPlayerData(JsInterControl<PlayerData> source) {

    }

    /**
     * Like every other method here, it returns without doing anything.
     */
    @Override
    public void onPlayerStop() {
    }
}
