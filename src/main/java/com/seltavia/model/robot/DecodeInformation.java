/*
 * Builds an Information object preset with the chat app key from AppInitializer and the current
 * user's student number, name and avatar from UserSession.
 */
package com.seltavia.model.robot;

import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.util.UserSession;
import com.sobot.chat.api.model.Information;

public final class DecodeInformation extends Information {

    public DecodeInformation() {
        // Each value is read once, here at construction. The same user name fills both the nick
        // and the name.
        setApp_key(AppInitializer.instance.getSobotAppKey());
        UserSession userUtil;
        userUtil = UserSession.getInstance();
        setPartnerid(userUtil.getStudentNo());
        userUtil = UserSession.getInstance();
        setUser_nick(userUtil.getUserName());
        userUtil = UserSession.getInstance();
        setUser_name(userUtil.getUserName());
        userUtil = UserSession.getInstance();
        setFace(userUtil.getAvatar());
    }
}
