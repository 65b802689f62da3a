/*
 * Loads the regular condensed DIN typeface from the FONT_DIN asset path; IctTextView selects it
 * when ict_font_type is 1.
 */
package com.seltavia.widget.fonttextview.impl;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.seltavia.widget.fonttextview.FontType;
import com.seltavia.widget.fonttextview.IctTypefaceHelper;

/**
 * 继承 FontType 定制字体DINCondensed字体
 */

public class DinCondensedFrontType implements FontType {
    /**
     * 返回字体名称对应的Typeface
     *
     * @param context
     * @return Typeface
     */
    @Override
    public Typeface createTypeface(AssetManager context) {

        // Any load failure is printed and becomes null, which IctTypefaceHelper does not cache.
        try {
            return Typeface.createFromAsset(context, IctTypefaceHelper.Font.FONT_DIN.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
