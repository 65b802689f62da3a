package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;
import com.seltavia.widget.comm.WidgetData;

import java.util.List;

/**
 * Widget集合View
 */
public interface WidgetListView extends CourseMarker {

  /**
   * 展示Widget集合
   * @param widgetData
   */
    void showWidgets(List<WidgetData> widgetData);

  /**
   * 获取Widget集合
   */
  void onWidgetStart();

  /**
   * 刷新widget
   */
  void onWidgetRefresh();

  /**
   * 回调数据为空
   */
  void onWidgetEmpty();
}
