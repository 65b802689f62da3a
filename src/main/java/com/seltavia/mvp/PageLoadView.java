package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 页面加载view
 */
public interface PageLoadView extends CourseMarker {

    /**
     * 显示加载中动画
     */
    void showLoading();

    /**
     * 关闭加载中动画
     */
    void hideLoading();

    /**
     * 显示错误状态
     */
    void showError();
}
