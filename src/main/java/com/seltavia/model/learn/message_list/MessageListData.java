/*
 * Holds a page of message entries as a list of BodyListBean together with lastMessageId, both
 * stored and returned exactly as given.
 */
package com.seltavia.model.learn.message_list;

import java.util.List;

public class MessageListData {

    /**
     * The getter returns this list reference itself, so changes a caller makes to it show up here.
     */
    private List<BodyListBean> bodyList;
    private int lastMessageId;

    public List<BodyListBean> getBodyList() {
        return bodyList;
    }

    public int getLastMessageId() {
        return lastMessageId;
    }

    public void setBodyList(List<BodyListBean> bodyList) {
        this.bodyList = bodyList;
    }

    public void setLastMessageId(int lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

}
