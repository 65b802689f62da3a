package com.seltavia.widget.indicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * The tab strip of the course-detail and strategy pages (a CommonNavigator).
 */
public class CSNavigator extends CommonNavigator {

    public CSNavigator(Context context) {
        super(context);
    }
}
