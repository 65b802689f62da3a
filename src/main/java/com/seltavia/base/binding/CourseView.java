package com.seltavia.base.binding;

/**
 * Contract for a screen that supplies a token and shows or hides loading progress.
 */
public interface CourseView {

    String getToken();

    /**
     * The request label that presenters hand to the API calls, so the calls end with the screen:
     * the screen's token.
     */
    default String bindLifecycle() {
        return getToken();
    }

    /**
     * 显示加载进度
     */
    void showLoading();

    /**
     * 隐藏加载进度
     */
    void hideLoading();

}
