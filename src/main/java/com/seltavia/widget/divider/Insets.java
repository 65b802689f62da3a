package com.seltavia.widget.divider;

import com.seltavia.widget.utils.decoration.LibInsets;

/**
 * The divider insets under the name the screens use; the same thing as LibInsets.
 */
public class Insets extends LibInsets {

    public Insets() {
    }

    public Insets(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }
}
