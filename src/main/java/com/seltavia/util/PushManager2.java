/*
 * Keeps one process-wide push message and a flag saying that a jump for it is still owed.
 * setPushModel stores the message and raises the flag, and setPending lets callers clear or set
 * the flag directly.
 */
package com.seltavia.util;

import android.content.Context;
import android.text.TextUtils;

import com.seltavia.model.push.PushModel;
import com.seltavia.ui.MainActivity;

public class PushManager2 {
    private PushModel pushModel;
    //记录是否有消息需要跳转
    private boolean pending;

    public static PushManager2 getInstance() {
        return Holder.instance;
    }

    public PushModel getPushModel() {
        return pushModel;
    }

    public boolean hasPushModel() {
        return pushModel != null;
    }

    private static class Holder {
        private static PushManager2 instance = new PushManager2();
    }

    public boolean isPending() {
        return pending;
    }

    /**
     * 没有令牌时退出，否则进入 MainActivity
     */
    public void navigateToEntry(Context ctx) {
        if (ctx == null) {
            return;
        }
        // An empty getWxToken() value sends the user through JumpRouter.logout; otherwise
        // MainActivity is passed to JumpRouter.startNewTaskActivity. The stored push is not read
        // here.
        if (TextUtils.isEmpty(UserSession.getInstance().getWxToken())){
            JumpRouter.logout(ctx);
        }else {
            JumpRouter.startNewTaskActivity(ctx, MainActivity.class);
        }
    }

    public PushManager2 setPending(boolean pending) {
        this.pending = pending;
        return this;
    }

    public PushManager2 setPushModel(PushModel pushModel) {
        this.pushModel = pushModel;
        pending = true;
        return this;
    }
}
