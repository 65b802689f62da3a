/*
 * Content of one popup message: a title, the message text, an int message type and a jump
 * parameter, each with a plain getter and setter.
 */
package com.seltavia.model.learn.message_popupmessage;

public class PopupMessageData {

    private String jumpParam;
    private String message;
    /**
     * Kept as a raw int. This class interprets no values, so any mapping from type to behaviour is
     * left to the caller.
     */
    private int messageType;
    private String title;

    public String getJumpParam() {
        return jumpParam;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setJumpParam(String jumpParam) {
        this.jumpParam = jumpParam;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
