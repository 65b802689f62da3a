package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 恢复/暂停View
 */
public interface ResumeView extends CourseMarker {

  /**
   * 恢复
   */
  void onResume();

  /**
   * 暂停
   */
  void onPause();
}
