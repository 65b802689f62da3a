package com.seltavia.widget.indicator.custom;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * The tab strip of the fund and share tool pages (a CommonNavigator).
 */
public class CustomNavigator extends CommonNavigator {

    public CustomNavigator(Context context) {
        super(context);
    }
}
