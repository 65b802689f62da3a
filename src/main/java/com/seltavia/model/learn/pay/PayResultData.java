/*
 * Result of a payment query: an int state, an error code kept as a string, and a srcClassName
 * string, each with a plain getter and setter.
 */
package com.seltavia.model.learn.pay;

public class PayResultData {

    private String errCode;
    private String srcClassName;
    private int state;

    public String getErrCode() {
        return errCode;
    }

    public String getSrcClassName() {
        return srcClassName;
    }

    public int getState() {
        return state;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setSrcClassName(String srcClassName) {
        this.srcClassName = srcClassName;
    }

    public void setState(int state) {
        this.state = state;
    }

}
