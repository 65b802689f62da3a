package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 顶部栏View
 */
public interface TopBarView extends CourseMarker {

  /**
   * 显示顶部栏
   */
  void onTopBarShow();

  /**
   * 隐藏顶部栏
   */
  void onTopBarHide();

  /**
   * 点击顶部栏返回按钮
   */
  void onTopBarBack();

  /**
   * 顶部栏开始
   */
  void onTopBarStart();

  /**
   * 顶部栏结束
   */
  void onTopBarEnd();

  /**
   * 顶部栏刷新
   */
  void onTopBarRefresh();

  /**
   * 顶部栏重置
   */
  void onTopBarReset();
}
