package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 刷新完成View
 */
public interface RefreshDoneView extends CourseMarker {

  /**
   * 刷新完成
   */
  void onRefreshDone();
}
