/*
 * Loads the bold condensed DIN typeface from the FONT_DIN_BLOD asset path; IctTextView selects it
 * when ict_font_type is 2.
 */
package com.seltavia.widget.fonttextview.impl;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.seltavia.widget.fonttextview.FontType;
import com.seltavia.widget.fonttextview.IctTypefaceHelper;

/**
 * 继承 FontType 定制字体DINCondensed-Bold字体
 */
public class DinCondensedBoldFrontType implements FontType {

    /**
     * 返回字体名称对应的Typeface
     *
     * @return Typeface
     */
    @Override
    public Typeface createTypeface(AssetManager context) {
        // Any load failure is printed and becomes null, which IctTypefaceHelper does not cache.
        try {
            return Typeface.createFromAsset(context, IctTypefaceHelper.Font.FONT_DIN_BLOD.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
