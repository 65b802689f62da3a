// Stand-in for the Sobot SDK's chat settings: who the user is and how the chat window behaves.
package com.sobot.chat.api.model;

import com.sobot.chat.api.enumtype.SobotAutoSendMsgMode;

/**
 * Each setter only stores its value in a private field that nothing reads back, unlike the Sobot
 * SDK's class, whose values set up the chat that opens.
 */
public class Information {
    private String appKey;
    private String partnerId;
    private String userNick;
    private String userName;
    private String face;
    private boolean artificialIntelligence;
    private int artificialIntelligenceNum;
    private boolean useVoice;
    private boolean hideMenuFile;
    private SobotAutoSendMsgMode autoSendMsgMode;
    private boolean showCloseSatisfaction;
    private boolean showSatisfaction;

    public void setApp_key(String appKey) {
        this.appKey = appKey;
    }

    public void setPartnerid(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setUser_nick(String userNick) {
        this.userNick = userNick;
    }

    public void setUser_name(String userName) {
        this.userName = userName;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setArtificialIntelligence(boolean artificialIntelligence) {
        this.artificialIntelligence = artificialIntelligence;
    }

    public void setArtificialIntelligenceNum(int artificialIntelligenceNum) {
        this.artificialIntelligenceNum = artificialIntelligenceNum;
    }

    public void setUseVoice(boolean useVoice) {
        this.useVoice = useVoice;
    }

    public void setHideMenuFile(boolean hideMenuFile) {
        this.hideMenuFile = hideMenuFile;
    }

    public void setAutoSendMsgMode(SobotAutoSendMsgMode autoSendMsgMode) {
        this.autoSendMsgMode = autoSendMsgMode;
    }

    public void setShowCloseSatisfaction(boolean showCloseSatisfaction) {
        this.showCloseSatisfaction = showCloseSatisfaction;
    }

    public void setShowSatisfaction(boolean showSatisfaction) {
        this.showSatisfaction = showSatisfaction;
    }
}
