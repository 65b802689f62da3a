/*
 * Loads the icon font from the ICON_ICONFONT asset path; IctIconView always asks for this class.
 */
package com.seltavia.widget.fonttextview.impl;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.seltavia.widget.fonttextview.FontType;
import com.seltavia.widget.fonttextview.IctTypefaceHelper;

/**
 * 继承 FontType ICONFONT字体
 *
 */

public class IconFrontType implements FontType {

    /**
     * IctTypefaceHelper creates this class through newInstance, which needs this public
     * no-argument constructor.
     */
    public IconFrontType() {
    }


    @Override
    public Typeface createTypeface(AssetManager context) {
        try {
            return Typeface.createFromAsset(context, IctTypefaceHelper.Font.ICON_ICONFONT.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
