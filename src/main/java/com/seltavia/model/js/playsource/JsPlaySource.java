/*
 * Pairs a play status string with a JsPlayJson payload; both start null and change only through
 * the setters, which do no validation.
 */
package com.seltavia.model.js.playsource;

/**
 * 播放
 */

public class JsPlaySource {

    private String playStatus;

    private JsPlayJson playJson;

    public JsPlayJson getPlayJson() {
        return playJson;
    }

    public String getPlayStatus() {
        return playStatus;
    }

    public void setPlayJson(JsPlayJson playJson) {
        this.playJson = playJson;
    }

    public void setPlayStatus(String playStatus) {
        this.playStatus = playStatus;
    }
}
