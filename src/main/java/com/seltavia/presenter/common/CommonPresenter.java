package com.seltavia.presenter.common;

import com.seltavia.base.binding.CourseMarker;

/**
 * The presenter type of screens that load through their own calls and need no presenter of their
 * own.
 */
public class CommonPresenter implements CourseMarker {
}
