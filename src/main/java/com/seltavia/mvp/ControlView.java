package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 控制View
 */
public interface ControlView extends CourseMarker {

  /**
   * 启用控制
   */
  void enableControl();

  /**
   * 禁用控制
   */
  void disableControl();

  /**
   * 重置控制
   */
  void resetControl();
}
