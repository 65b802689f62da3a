package com.seltavia.d.appinit;

import com.seltavia.net.Constants;
import com.seltavia.util.UserSession;
import com.velnonex.coderhelper.e.b;
import com.velnonex.coderhelper.e.c_2;

public final class TokenSaveCallback implements c_2 {
  TokenSaveCallback() {
  }

  @Override
  public void a(String token, b appApiSaveCallBack) {
    UserSession session = UserSession.getInstance();
    session.setWxToken(token);
    // Saving a token always switches to production (5) and reports 5, whatever environment was
    // selected.
    Constants.version = 5;
    appApiSaveCallBack.a(5);
  }

}
