package com.seltavia.mvp;

import com.seltavia.base.binding.CourseMarker;

/**
 * 操作View
 */
public interface OperationView extends CourseMarker {

  /**
   * 开始操作
   */
  void onOperationStart();

  /**
   * 结束操作
   */
  void onOperationEnd();

  /**
   * 操作成功
   */
  void onOperationSuccess();

  /**
   * 操作失败
   */
  void onOperationFail();

  /**
   * 取消操作
   */
  void onOperationCancel();

  /**
   * 重试操作
   */
  void onOperationRetry();
}
