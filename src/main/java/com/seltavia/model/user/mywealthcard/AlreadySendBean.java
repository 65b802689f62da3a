/*
 * Mutable holder for one entry of the alreadySend list in MyQueryCardData. Each getter and setter
 * copies its field straight through with no checks, so String fields may be null and the int
 * fields read 0 until set.
 */
package com.seltavia.model.user.mywealthcard;

public class AlreadySendBean {

    private String receiver;
    private int code;
    private String receiverImage;
    private int cardId;
    /**
     * Kept as raw text; no parsing or format check happens in this class.
     */
    private String receiveDate;

    public int getCardId() {
        return cardId;
    }

    public int getCode() {
        return code;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiverImage() {
        return receiverImage;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setReceiverImage(String receiverImage) {
        this.receiverImage = receiverImage;
    }
}
