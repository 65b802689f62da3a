package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 页面刷新View
 */
public interface RefreshView extends CourseMarker {

  /**
   * 刷新页面数据
   */
  void refreshData();
}
