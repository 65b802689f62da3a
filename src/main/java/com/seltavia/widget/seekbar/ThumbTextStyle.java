/*
 * Maps a progress value and its maximum to a display string.
 */
package com.seltavia.widget.seekbar;

public interface ThumbTextStyle {
    String getText(long progress, long max);
}
