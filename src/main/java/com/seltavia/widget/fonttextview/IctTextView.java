/*
 * A text view whose typeface is chosen by the ict_font_type XML attribute: the number is mapped to
 * a FontType class, which the shared helper turns into a cached Typeface.
 */
package com.seltavia.widget.fonttextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.seltavia.R;

public class IctTextView extends AppCompatTextView {

    public IctTextView(Context context) {
        this(context, null);
    }


    public IctTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }


    public IctTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IctTextView);
        // -1 is the fallback when the attribute is absent; switchFontType maps it, and any value
        // other than 1 or 2, to null, so setIctTypeface returns early and the theme typeface
        // stays.
        int id = a.getInt(R.styleable.IctTextView_ict_font_type, -1);
        setIctTypeface(IctTypefaceHelper.Companion.getInstance().switchFontType(id));
        a.recycle();
    }


    public void setIctTypeface(Class<? extends FontType> fontType) {
        // Null means no custom font was requested, which leaves the current typeface untouched.
        if (fontType == null) {
            return;
        }
        Typeface tf = IctTypefaceHelper.Companion.getInstance().getTypeface(fontType);
        if (tf != null) {
            setTypeface(tf);
        }
    }
}
