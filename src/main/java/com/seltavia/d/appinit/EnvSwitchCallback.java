/*
 * Turns the debug helper's picked index into Constants.version: 0→1, 1→2, 2→3, 4→4, 5→5. Index 3
 * only shows a toast, and other indexes leave the version unchanged. The current version is saved
 * in every case.
 */
package com.seltavia.d.appinit;

import com.seltavia.net.Constants;
import com.seltavia.util.ToastUtil;
import com.velnonex.coderhelper.e.AppApiCallBack;
import com.velnonex.coderhelper.e.AppApiSaveCallBack;

public final class EnvSwitchCallback implements AppApiCallBack {
  EnvSwitchCallback() {
  }

  @Override
  public void onEnvironmentPicked(int environment, AppApiSaveCallBack appApiSaveCallBack) {
    switch (environment) {
    case 5:
      Constants.version = 5;
      break;
    case 4:
      Constants.version = 4;
      break;
    case 3:
      ToastUtil.showToastSafe("没有test3环境");
      break;
    case 2:
      Constants.version = 3;
      break;
    case 1:
      Constants.version = 2;
      break;
    case 0:
      Constants.version = 1;
      break;
    }

    appApiSaveCallBack.save(Constants.version);
  }

}
