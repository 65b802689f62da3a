package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 错误View
 */
public interface ErrorView extends CourseMarker {

  /**
   * 错误重试
   */
  void onErrorRetry();
}
