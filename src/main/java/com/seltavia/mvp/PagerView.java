package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 分页View
 */
public interface PagerView extends CourseMarker {

  /**
   * 第一页
   */
  void onPagerFirst();

  /**
   * 最后一页
   */
  void onPagerLast();

  /**
   * 下一页
   */
  void onPagerNext();

  /**
   * 上一页
   */
  void onPagerPrev();

  /**
   * 重置分页
   */
  void onPagerReset();

  /**
   * 加载分页
   */
  void onPagerLoad();
}
