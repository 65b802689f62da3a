package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 滚动View
 */
public interface ScrollView extends CourseMarker {

  /**
   * 滚动到顶部
   */
  void onScrollTop();

  /**
   * 滚动到底部
   */
  void onScrollBottom();

  /**
   * 滚动空闲
   */
  void onScrollIdle();
}
