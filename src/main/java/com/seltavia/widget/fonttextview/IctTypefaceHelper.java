/*
 * Keeps one process-wide cache from FontType class to Typeface, reached through
 * Companion.getInstance(), which builds the single helper lazily. getTypeface creates the FontType
 * by reflection, has it load from the application's assets, and stores only non-null results, so a
 * failed load is tried again on the next call. switchFontType turns the numeric XML attribute into
 * one of the two DIN font classes, and Font lists the asset paths that the FontType classes read.
 */
package com.seltavia.widget.fonttextview;

import android.app.Application;
import android.graphics.Typeface;

import com.seltavia.ChangTouApplication;
import com.seltavia.widget.fonttextview.impl.DinCondensedBoldFrontType;
import com.seltavia.widget.fonttextview.impl.DinCondensedFrontType;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 单例模式，负责管理app内字体
 */
public final class IctTypefaceHelper {

    public static final Companion Companion = new Companion(null);

    /**
     * SYNCHRONIZED mode means concurrent first calls to getInstance still build only one helper.
     */
    private static final Lazy instanceDelegate = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED, () -> new IctTypefaceHelper());
    /**
     * Keyed by the FontType class, so each font is loaded from assets at most once after it
     * succeeds.
     */
    private final Map<Class<? extends FontType>, Typeface> mTypes = new LinkedHashMap<>();



    public final Typeface getTypeface(Class<? extends FontType> key) {
        if (key == null) {
            return null;
        }
        Typeface tf = mTypes.get(key);
        if (tf != null) {
            return tf;
        } else {
            try {
                // Needs an accessible no-argument constructor; otherwise the exception is printed
                // and null is returned.
                FontType fontType = key.newInstance();
                // 设置自己指定的font文件
                Application application = ChangTouApplication.getInstance();
                tf = fontType.createTypeface(application.getAssets());
                // Null is not cached, so a missing or broken asset is attempted again on every
                // call.
                if (tf != null) {
                    mTypes.put(key, tf);
                }
                return tf;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Example: 1 gives DinCondensedFrontType, 2 gives DinCondensedBoldFrontType; -1 (attribute
     * absent) or any other value gives null.
     */
    public final Class<? extends FontType> switchFontType(int type) {
        switch (type) {
            case 1:
                return DinCondensedFrontType.class;
            case 2:
                return DinCondensedBoldFrontType.class;
            default:
                return null;
        }
    }


    /**
     * Asset-relative paths handed to Typeface.createFromAsset by the FontType implementations.
     */
    public static enum Font {
        FONT_DIN_BLOD("fonts/D-DINCondensed-Bold.otf"),
        FONT_DIN("fonts/D-DINCondensed.otf"),
        ICON_ICONFONT("icons/ict_icon.ttf");

        private final String path;


        Font(String path) {
            this.path = path;
        }


        public final String getPath() {
            return this.path;
        }
    }

    public static final class Companion {

        /**
         * Holds the reflective reference to the instance property; getInstance reads it, but only
         * the Lazy supplies the value returned.
         */
        static final KProperty[] delegatedProperties;


        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final IctTypefaceHelper getInstance() {
            Lazy lazy = IctTypefaceHelper.instanceDelegate;
            Companion companion = IctTypefaceHelper.Companion;
            KProperty property = delegatedProperties[0];
            return (IctTypefaceHelper) lazy.getValue();
        }

        static {
            PropertyReference1Impl instanceProperty =
                    new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(IctTypefaceHelper.Companion.class),
                            "instance", "getInstance()Lcom/seltavia/widget/fonttextview/IctTypefaceHelper;");
            Reflection.property1(instanceProperty);
            delegatedProperties = new KProperty[]{(KProperty) instanceProperty};
        }

    }
}
