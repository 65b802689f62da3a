/*
 * Empty interface that declares no members, so implementing it adds no methods.
 */
package com.seltavia.base.binding;

public interface CourseMarker {
}
