/*
 * Marker callbacks for the start, success and failure of a network request.
 */
package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 网络View
 */
public interface NetworkView extends CourseMarker {

  void onNetworkStart();

  void onNetworkSuccess();

  void onNetworkFail();
}
