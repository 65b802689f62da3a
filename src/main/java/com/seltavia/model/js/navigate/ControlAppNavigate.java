/*
 * Parameter from the front end that says whether the app shows its navigation bar; it is false
 * when never set.
 */
package com.seltavia.model.js.navigate;

/**
 * 前端控制APP导航相关
 */
public final class ControlAppNavigate {

    /**
     * 控制导航栏显示隐藏开关
     */
    private boolean navigate;

    public final boolean getNavigate() {
        return this.navigate;
    }

    public final void setNavigate(boolean navigate) {
        this.navigate = navigate;
    }
}
