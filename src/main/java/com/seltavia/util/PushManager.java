/*
 * Starts JPush and tags the device by build. Constants.version 5 turns debug logging off and adds
 * the tag "prod"; any other value turns debug logging on and adds the tag "test".
 */
package com.seltavia.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.seltavia.net.Constants;

import java.util.HashSet;
import java.util.Set;

public class PushManager {

    private Context context;

    private static class Holder {
        private static final PushManager INSTANCE = new PushManager();

    }


    public static PushManager getInstance() {
        return PushManager.Holder.INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        if (Constants.version == 5) {
            // Production: JPush debug logging off
            JPushInterface.setDebugMode(false);
        } else {
            JPushInterface.setDebugMode(true);
        }
        JPushInterface.init(this.context);

        if (Constants.version == 5) {
            Set<String> set = new HashSet<String>();
            set.add("prod");
            // The 2 is the sequence number JPush returns in its tag callback to identify this
            // call. addTags adds to the device's existing tags instead of replacing them.
            JPushInterface.addTags(context, 2, set);
        } else {
            Set<String> set = new HashSet<String>();
            set.add("test");
            JPushInterface.addTags(context, 2, set);
        }

    }


}
