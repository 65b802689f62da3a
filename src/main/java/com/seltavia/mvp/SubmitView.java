package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 提交View
 */
public interface SubmitView extends CourseMarker {

  /**
   * 提交操作
   */
  void onSubmit();
}
