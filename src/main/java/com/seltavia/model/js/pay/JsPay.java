/*
 * Pairs a payType string with a JsPayJson of payment fields. Both stay null until their setters
 * run, and nothing here links or checks them.
 */
package com.seltavia.model.js.pay;

public class JsPay {

    private String payType;
    private JsPayJson PayJson;

    public JsPayJson getPayJson() {
        return PayJson;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayJson(JsPayJson PayJson) {
        this.PayJson = PayJson;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
