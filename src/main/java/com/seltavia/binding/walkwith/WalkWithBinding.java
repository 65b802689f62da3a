package com.seltavia.binding.walkwith;

import com.seltavia.base.binding.CourseMarker;

/**
 * The type parameter of the walk-with tab fragments: they create no presenter and bind nothing
 * through it, so it holds no members.
 */
public class WalkWithBinding implements CourseMarker {
}
