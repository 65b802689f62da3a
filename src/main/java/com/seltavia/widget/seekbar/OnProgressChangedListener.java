package com.seltavia.widget.seekbar;

/**
 * Interface definition for a callback to be invoked when the progress level changed.
 */
public interface OnProgressChangedListener {

    /**
     * Progress is a long, the same type ThumbTextStyle formats against max.
     */
    void onProgressChanged(ICTSeekBar seekBar, long progress, boolean fromUser);

    void onStartTrackingTouch(ICTSeekBar seekBar);

    void onStopTrackingTouch(ICTSeekBar seekBar);

}
