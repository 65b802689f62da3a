package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 列表操作View
 */
public interface ListActionView extends CourseMarker {

  /**
   * 列表为空
   */
  void onListEmpty();

  /**
   * 刷新列表
   */
  void onListRefresh();

  /**
   * 加载更多列表数据
   */
  void onListLoadMore();

  /**
   * 点击列表项
   */
  void onListItemClick();
}
