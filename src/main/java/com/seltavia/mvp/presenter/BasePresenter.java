package com.seltavia.mvp.presenter;

import com.seltavia.base.binding.CourseMarker;

/**
 * Presenter type of screens that keep no presenter of their own.
 */
public interface BasePresenter extends CourseMarker {
}
