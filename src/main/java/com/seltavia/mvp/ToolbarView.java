package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 工具栏View
 */
public interface ToolbarView extends CourseMarker {

  /**
   * 显示工具栏
   */
  void onToolbarShow();

  /**
   * 隐藏工具栏
   */
  void onToolbarHide();

  /**
   * 点击工具栏
   */
  void onToolbarClick();

  /**
   * 重置工具栏
   */
  void onToolbarReset();
}
