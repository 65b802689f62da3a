package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 标签页View
 */
public interface TabView extends CourseMarker {

  /**
   * 选择标签页
   */
  void onTabSelected();

  /**
   * 重新选择标签页
   */
  void onTabReselected();

  /**
   * 滚动标签页
   */
  void onTabScroll();

  /**
   * 变化标签页
   */
  void onTabChanged();

  /**
   * 取消选择标签页
   */
  void onTabUnselected();
}
