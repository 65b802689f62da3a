/*
 * Watches the progress callbacks for a jump and briefly shows the new time over the video; showsIn
 * returns false, so any play-state change hides it through the base class.
 */
package com.seltavia.widget.videoview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.dueeeke.videoplayer.util.PlayerUtils;

/** Shows the new position in the middle of the video for a moment when a drag moves it. */
public class VideoGestureView extends VideoComponent {
    private static final int JUMP_MS = 2000;
    private final TextView mText;
    private int mLastPosition = -1;
    private final Runnable mHide = () -> setVisibility(GONE);

    public VideoGestureView(Context context) {
        super(context);
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        mText.setBackgroundColor(0x99000000);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    @Override
    protected boolean showsIn(int playState) {
        return false;
    }

    @Override
    public void setProgress(int duration, int position) {
        // Consecutive callbacks more than 2000 ms apart count as a jump, e.g. 10000 then 15000;
        // the first callback only records a position, since mLastPosition starts at -1.
        boolean jumped = mLastPosition >= 0 && Math.abs(position - mLastPosition) > JUMP_MS;
        mLastPosition = position;
        if (jumped) {
            mText.setText(PlayerUtils.stringForTime(position) + " / " + PlayerUtils.stringForTime(duration));
            setVisibility(VISIBLE);
            // Restarting the one-second timer keeps the text up while jumps keep coming.
            removeCallbacks(mHide);
            postDelayed(mHide, 1000);
        }
    }
}
