package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 页面事件View
 */
public interface ActionView extends CourseMarker {

  /**
   * 开始操作
   */
  void onActionStart();

  /**
   * 结束操作
   */
  void onActionFinish();

  /**
   * 取消操作
   */
  void onActionCancel();
}
