package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 占位View
 */
public interface PlaceholderView extends CourseMarker {
}
