package com.seltavia.mvp;

import com.seltavia.base.binding.CourseView;

/**
 * 标记View
 */
public interface MarkerView extends CourseView {
}
