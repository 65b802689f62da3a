package com.seltavia.mvp;

import com.seltavia.model.learn.learn_banner.CourseGetBannerBean;

/**
 * ClassDetailView 的 Banner 默认实现
 */
public final class BannerLoader {

    /**
     * 默认空实现
     * @param classDetailView
     * @param bean
     */
    public static void loadBanner(ClassDetailView classDetailView, CourseGetBannerBean bean) {
    }
}
