/*
 * Response wrapper that adds a single PopupMessageData payload to the BaseModel fields. getData
 * returns null if nothing was set.
 */
package com.seltavia.model.learn.message_popupmessage;

import com.seltavia.net.rx_net.model.BaseModel;

public class PopupMessageBean extends BaseModel {

    private PopupMessageData data;

    public PopupMessageData getData() {
        return data;
    }

    public void setData(PopupMessageData data) {
        this.data = data;
    }

}
