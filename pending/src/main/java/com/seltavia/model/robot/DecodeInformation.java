package com.seltavia.model.robot;

import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.util.UserUtil;
import com.sobot.chat.api.model.Information;

public final class DecodeInformation extends Information {

    /**
     * Fills the chat user info from the current user. The nickname and the user name both take the
     * user name.
     */
    public DecodeInformation() {
        setApp_key(AppInitializer.instance.getSobotAppKey());
        UserUtil userUtil;
        userUtil = UserUtil.instance();
        setPartnerid(userUtil.getStudentNo());
        userUtil = UserUtil.instance();
        setUser_nick(userUtil.getUserName());
        userUtil = UserUtil.instance();
        setUser_name(userUtil.getUserName());
        userUtil = UserUtil.instance();
        setFace(userUtil.getAvatar());
    }
}
