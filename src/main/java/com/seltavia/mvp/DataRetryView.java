package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 数据重试View
 */
public interface DataRetryView extends CourseMarker {

  /**
   * 重试数据加载
   */
  void onRetryData();
}
