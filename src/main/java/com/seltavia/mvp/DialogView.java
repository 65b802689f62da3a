package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 弹框View
 */
public interface DialogView extends CourseMarker {

  /**
   * 显示弹框
   */
  void showDialog();

  /**
   * 移除弹框
   */
  void dismissDialog();
}
