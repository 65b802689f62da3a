package com.seltavia.model.user.mywealthcard;

/**
 * One entry of the not-yet-sent list in MyQueryCardData.
 */
public class NotSendBean {

    private String name;
    private int code;
    private int cardId;

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public int getCardId() {
        return cardId;
    }
}
