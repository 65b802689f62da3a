/*
 * A field that was never set reads as null for data and 0 for hasNewMessage, so data must be
 * checked before the flag is read.
 */
package com.seltavia.model.learn.message_hasnewmessage;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Response wrapper of the new-message flag.
 */
public class HasNewMessageBean extends BaseModel {

    private MessageFlag data;

    public MessageFlag getData() {
        return data;
    }

    public static class MessageFlag {

        private int hasNewMessage;

        public int getHasNewMessage() {
            return hasNewMessage;
        }
    }
}
