package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 展开View
 */
public interface ExpandView extends CourseMarker {

  /**
   * 展开操作
   */
  void onExpand();
}
