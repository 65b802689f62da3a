/*
 * Logs X5 start-up results: when core initialisation has finished, and whether the WebView check
 * reported X5.
 */
package com.seltavia.d.appinit;

import com.seltavia.util.LogUtil;
import com.tencent.smtt.sdk.QbSdk;

public final class TbsInitCallback implements QbSdk.PreInitCallback {
  @Override
  public void onViewInitFinished(boolean isX5) {
    LogUtil.debug("tbs,WebView验证结束：" + isX5);
  }

  TbsInitCallback() {
  }

  @Override
  public void onCoreInitFinished() {
    LogUtil.debug("tbs,初始化结束");
  }

}
