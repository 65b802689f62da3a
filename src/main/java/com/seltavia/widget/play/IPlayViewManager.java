/*
 * Contract for a host of a floating audio player bar: forwarded touch events, showing and hiding,
 * player listener registration, track data, bottom placement, and activity lifecycle callbacks.
 */
package com.seltavia.widget.play;

import android.app.Activity;
import android.view.MotionEvent;

import com.seltavia.audio.AudioItem;
import com.seltavia.audio.PlayerListener;

public interface IPlayViewManager {
    void dealDisPatchTouchEvent(MotionEvent ev);
    void controlPlaerShowHide(boolean show);
    void addPlayerEventListener(PlayerListener listener);
    void removePlayerEventListener(PlayerListener listener);
    void setPlayData(AudioItem audioItem);
    void addPlayView();
    void removePlayView();
    void hidePlayView();
    void showPlayView();
    void setViwPositionAlignBottom(int bottomMargin);
    void onCreate(Activity context);
    void onDestroy();
    void onResume();
    void onPause();
}
