/*
 * When a token is entered in the debug helper, stores it as the session's WeChat token, sets
 * Constants.version to 5 (production) and saves 5 to the helper.
 */
package com.seltavia.d.appinit;

import com.seltavia.net.Constants;
import com.seltavia.util.UserSession;
import com.velnonex.coderhelper.e.AppApiSaveCallBack;
import com.velnonex.coderhelper.e.AppTokenCallBack;

public final class TokenSaveCallback implements AppTokenCallBack {
  TokenSaveCallback() {
  }

  @Override
  public void onTokenEntered(String token, AppApiSaveCallBack appApiSaveCallBack) {
    UserSession session = UserSession.getInstance();
    session.setWxToken(token);
    Constants.version = 5;
    appApiSaveCallBack.save(5);
  }

}
