/*
 * Groups card entries into two lists, AlreadySendBean items and NotSendBean items. The setters
 * store the given list references and the getters return them, null when never set.
 */
package com.seltavia.model.user.mywealthcard;

import java.util.List;

public class MyQueryCardData {

    private List<AlreadySendBean> alreadySend;
    private List<NotSendBean> notSend;

    public List<AlreadySendBean> getAlreadySend() {
        return alreadySend;
    }

    public List<NotSendBean> getNotSend() {
        return notSend;
    }

    public void setAlreadySend(List<AlreadySendBean> alreadySend) {
        this.alreadySend = alreadySend;
    }

    public void setNotSend(List<NotSendBean> notSend) {
        this.notSend = notSend;
    }
}
