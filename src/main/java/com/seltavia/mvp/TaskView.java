/*
 * Marker view with one callback that shows a task has finished.
 */
package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 页面显示 TaskView
 */
public interface TaskView extends CourseMarker {

  void showTaskFinished();
}
