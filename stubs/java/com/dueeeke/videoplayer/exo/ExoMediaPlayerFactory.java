// Stand-in for the DK video player's ExoPlayer factory (the player is not served by any registry
// here): makes the served ExoPlayer that a VideoView plays through.
package com.dueeeke.videoplayer.exo;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class ExoMediaPlayerFactory {

    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }

    public SimpleExoPlayer createPlayer(Context context) {
        return new SimpleExoPlayer.Builder(context).build();
    }
}
