/*
 * Decides whether the floating player appears for an activity. needShow reads the class name
 * stored by addAttach, so it must follow it. Secondary-whitelisted classes reset the cancel flag
 * and always show.
 */
package com.seltavia.widget.playerview;

import com.seltavia.audio.AudioPlayer;
import com.seltavia.util.ActivityWhitelist;

/**
 * 类的功能描述：悬浮控制器
 */
public class PlayerFloatingShowControler implements IFloatingShowControler {

    private String mClassName;

    @Override
    public boolean addAttach(String className) {
        mClassName = className;
        return ActivityWhitelist.getInstance().isInPrimaryList(className);
    }

    @Override
    public boolean needShow() {
        if (ActivityWhitelist.getInstance().isInSecondaryList(mClassName)) {
            AudioPlayer.getInstance().setUserCancelled(false);
            return true;
        }
        // Outside the secondary list, the player shows only if the user has not cancelled it and
        // an item is loaded.
        if (AudioPlayer.getInstance().isUserCancelled()) {
            return false;
        }
        return AudioPlayer.getInstance().getPlayData() != null;
    }

}
