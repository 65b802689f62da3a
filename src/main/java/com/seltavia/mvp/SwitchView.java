package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 开关View
 */
public interface SwitchView extends CourseMarker {

  /**
   * 切换开关状态
   */
  void onSwitchTurn();
}
