package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 完成View
 */
public interface FinishView extends CourseMarker {

  /**
   * 完成操作
   */
  void onFinish();
}
