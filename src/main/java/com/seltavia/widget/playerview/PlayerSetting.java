/*
 * Shared holder for the auto-play preference. isAutoPlay re-reads the "set_play_mode" key on every
 * call (default false), and setAutoPlay writes that key and returns this so calls can be chained.
 */
package com.seltavia.widget.playerview;

import com.seltavia.util.AppPreferences;

/**
 * 类的功能描述：播放器设置Bean
 */
public class PlayerSetting {

    private static PlayerSetting playerSetting = new PlayerSetting();

    public static PlayerSetting instance() {
        return playerSetting;
    }

    public boolean isAutoPlay() {
        isAutoPlay = AppPreferences.getInstance().getBooleanOrDefault("set_play_mode", false);
        return isAutoPlay;
    }

    public PlayerSetting setAutoPlay(boolean autoPlay) {
        this.isAutoPlay = autoPlay;
        AppPreferences.getInstance().putBoolean("set_play_mode", isAutoPlay);
        return this;
    }

    private boolean isAutoPlay;
}
