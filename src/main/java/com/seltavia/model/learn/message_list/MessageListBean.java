/*
 * Response wrapper that pairs the BaseModel fields with a MessageListData payload, which is null
 * until setData is called.
 */
package com.seltavia.model.learn.message_list;

import com.seltavia.net.rx_net.model.BaseModel;

public class MessageListBean extends BaseModel {

    private MessageListData data;

    public MessageListData getData() {
        return data;
    }

    public void setData(MessageListData data) {
        this.data = data;
    }
}
