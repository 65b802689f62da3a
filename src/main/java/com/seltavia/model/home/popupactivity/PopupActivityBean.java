/*
 * Response wrapper extending BaseModel whose data field, reached through plain accessors, holds
 * the popup's image and jump parameter.
 */
package com.seltavia.model.home.popupactivity;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * 首页弹窗
 */
public class PopupActivityBean extends BaseModel {

    private PopupActivityData data;

    public PopupActivityData getData() {
        return data;
    }

    public void setData(PopupActivityData data) {
        this.data = data;
    }
}
