package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 重新加载View
 */
public interface ReloadView extends CourseMarker {

  /**
   * 重新加载
   */
  void onReload();
}
