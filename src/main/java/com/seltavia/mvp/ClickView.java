/*
 * Marker callbacks for the start and end of a click.
 */
package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 点击事件View
 */
public interface ClickView extends CourseMarker {

  void onClickStart();

  void onClickEnd();


}
