/*
 * A text view that, on construction, switches to the icon font loaded through the shared
 * IctTypefaceHelper cache, so icon glyph strings set as its text draw as icons; if the font cannot
 * be loaded, the inherited typeface stays.
 */
package com.seltavia.widget.fonttextview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.seltavia.widget.fonttextview.impl.IconFrontType;

public class IctIconView extends AppCompatTextView {
    public IctIconView(Context context) {
        this(context, null);
    }

    public IctIconView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IctIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        setIctTypeface();
    }

    public void setIctTypeface() {
        // The helper caches the Typeface after the first successful load, so later views reuse
        // that one object instead of reading the asset again.
        Typeface tf = IctTypefaceHelper.Companion.getInstance().getTypeface(IconFrontType.class);
        if (tf != null) {
            setTypeface(tf);
        }
    }
}
