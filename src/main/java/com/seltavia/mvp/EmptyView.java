package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 空状态View
 */
public interface EmptyView extends CourseMarker {

  /**
   * 显示空状态
   */
  void showEmptyState();
}
