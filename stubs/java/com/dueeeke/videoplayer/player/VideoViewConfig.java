// Stand-in for the DK video player's global settings (the player is not served by any registry
// here). Written from the app's callers.
package com.dueeeke.videoplayer.player;

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;

public class VideoViewConfig {
    public final ExoMediaPlayerFactory mPlayerFactory;
    /** Full screen follows the device's sensor between the two landscape sides. */
    public final boolean mEnableOrientation;
    public final boolean mEnableAudioFocus;
    /** 0 keeps the video's aspect ratio inside the view; any other value stretches it. */
    public final int mScreenScaleType;
    /**
     * Kept as the app sets it (false); the app asks itself before it starts a video on a mobile
     * network, so no start is refused.
     */
    public final boolean mPlayOnMobileNetwork;
    public final boolean mIsEnableLog;

    private VideoViewConfig(Builder builder) {
        mPlayerFactory = builder.playerFactory != null ? builder.playerFactory : ExoMediaPlayerFactory.create();
        mEnableOrientation = builder.enableOrientation;
        mEnableAudioFocus = builder.enableAudioFocus;
        mScreenScaleType = builder.screenScaleType;
        mPlayOnMobileNetwork = builder.playOnMobileNetwork;
        mIsEnableLog = builder.logEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private ExoMediaPlayerFactory playerFactory;
        private boolean enableOrientation;
        private boolean enableAudioFocus = true;
        private int screenScaleType;
        private boolean playOnMobileNetwork;
        private boolean logEnabled;

        public Builder setPlayerFactory(ExoMediaPlayerFactory playerFactory) {
            this.playerFactory = playerFactory;
            return this;
        }

        public Builder setEnableOrientation(boolean enableOrientation) {
            this.enableOrientation = enableOrientation;
            return this;
        }

        public Builder setEnableAudioFocus(boolean enableAudioFocus) {
            this.enableAudioFocus = enableAudioFocus;
            return this;
        }

        public Builder setScreenScaleType(int screenScaleType) {
            this.screenScaleType = screenScaleType;
            return this;
        }

        public Builder setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
            this.playOnMobileNetwork = playOnMobileNetwork;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
