package com.seltavia.widget.fonttextview;

import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * Implementations need a public no-argument constructor, since IctTypefaceHelper creates them by
 * reflection.
 */
public interface FontType {
    /**
     * 创建当前字体名称对应的一个Typeface
     *
     * @param context 资源管理器
     * @return Typeface
     */
    Typeface createTypeface(AssetManager context);
}
