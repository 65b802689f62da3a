package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 列表状态View
 */
public interface ListStateView extends CourseMarker {

  /**
   * 开始加载列表
   */
  void onListStart();

  /**
   * 列表显示
   */
  void onListShow();

  /**
   * 选择列表项
   */
  void onListSelect();

  /**
   * 列表滚动到顶部
   */
  void onListScrollTop();

  /**
   * 列表滚动到底部
   */
  void onListScrollBottom();

  /**
   * 列表刷新
   */
  void onListRefresh();

  /**
   * 列表结束
   */
  void onListEnd();
}
