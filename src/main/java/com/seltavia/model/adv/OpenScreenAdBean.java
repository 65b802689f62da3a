package com.seltavia.model.adv;

public class OpenScreenAdBean {
    /**
     * type : 1
     * target : 1
     * targetParam : 221529
     */

    public String url;
    /**
     * Public fields are read and written directly, since there are no accessors.
     */
    public int type;
    public int target;
    public int targetParam;

    public int openType;//0:首次进入弹窗广告， 1：事件推送广告，2：功能页广告/联动运营广告 （ 3: 闪屏引导页）
}
