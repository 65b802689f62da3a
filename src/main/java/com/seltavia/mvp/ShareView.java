package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 分享View
 */
public interface ShareView extends CourseMarker {

  /**
   * 开始分享
   */
  void onShareStart();
  /**
   * 分享完成
   */
  void onShareDone();

  /**
   * 显示分享Url
   * @param shareUrl
   */
  void showShareUrl(String shareUrl);
}
