// Stand-in for the Sobot SDK's auto-send setting: which message a chat sends by itself when it
// opens, and whether it sends it on every open.
package com.sobot.chat.api.enumtype;

public enum SobotAutoSendMsgMode {
    SendToAll;

    private String content;
    private boolean everyTime;

    public SobotAutoSendMsgMode setContent(String content) {
        this.content = content;
        return this;
    }

    public SobotAutoSendMsgMode setIsEveryTimeAutoSend(boolean everyTime) {
        this.everyTime = everyTime;
        return this;
    }
}
