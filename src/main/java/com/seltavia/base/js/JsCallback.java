/*
 * Handler contract with twelve methods: navigation (back, reload, load URL), JsPay payment,
 * JsShare sharing, orientation, page title, fullscreen, and player source, show data, data and
 * stop events.
 */
package com.seltavia.base.js;

import com.seltavia.model.js.JsInterControl;
import com.seltavia.model.js.pay.JsPay;
import com.seltavia.model.js.player_show.PlayerShowData;
import com.seltavia.model.js.playsource.JsPlaySource;
import com.seltavia.model.js.playsource.PlayerData;
import com.seltavia.model.js.share.JsShare;

public interface JsCallback {
    void onBack();

    void onReload();

    void onLoadUrl(String url);

    void onPay(JsPay obj);

    void onShare(JsShare obj);

    void setOrientation(int orientation);

    void onPageTitle(String title);

    void setFullscreen(boolean boo);

    void onPlaySource(JsPlaySource source);

    void onPlayerShowData(JsInterControl<PlayerShowData> source);

    void onPlayerData(JsInterControl<PlayerData> source);

    void onPlayerStop();
}
