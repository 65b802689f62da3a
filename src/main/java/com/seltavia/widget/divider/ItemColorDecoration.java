package com.seltavia.widget.divider;

import android.content.Context;

import com.seltavia.widget.utils.decoration.LibInsets;
import com.seltavia.widget.utils.decoration.LibItemColorDecoration;

/**
 * The coloured divider under the name the screens use; the same thing as LibItemColorDecoration,
 * with its setters chaining as this type.
 */
public class ItemColorDecoration extends LibItemColorDecoration {

    public ItemColorDecoration(Context context, int orientation, int dividerColor) {
        super(context, orientation, dividerColor);
    }

    public ItemColorDecoration(Context context, int orientation, int dividerColor, float dividerSize) {
        super(context, orientation, dividerColor, dividerSize);
    }

    @Override
    public ItemColorDecoration setInsets(LibInsets insets) {
        super.setInsets(insets);
        return this;
    }

    @Override
    public ItemColorDecoration setIncludeBottom(boolean includeBottom) {
        super.setIncludeBottom(includeBottom);
        return this;
    }
}
