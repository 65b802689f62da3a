package com.seltavia.mvp;

import com.seltavia.model.learn.learn_banner.CourseGetBannerBean;

/**
 * XbyClassView 的 Banner 默认实现
 */
public final class BannerHelper {

    /**
     * 默认空实现
     * @param bannerView
     * @param bean
     */
    public static void bindBanner(XbyClassView bannerView, CourseGetBannerBean bean) {
    }
}
