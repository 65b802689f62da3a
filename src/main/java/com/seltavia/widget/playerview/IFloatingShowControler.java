package com.seltavia.widget.playerview;

public interface IFloatingShowControler {
    /**
     * Decides whether attach actually adds the view.
     */
    boolean needShow();

    /**
     * 添加监控 控制浮窗显示
     *
     * @param activityName
     * @return
     */
    boolean addAttach(String activityName);
}
