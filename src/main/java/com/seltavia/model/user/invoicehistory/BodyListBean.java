/*
 * A read-only row with getters only, so its values come from deserialisation; time, title, amount,
 * number and email are all kept as strings.
 */
package com.seltavia.model.user.invoicehistory;

/**
 * One invoice applied for: 0 not issued, 1 being issued, 2 issued.
 */
public class BodyListBean {

    private String invoiceTime;
    private String title;
    private String amount;
    /**
     * When the field is absent it reads 0, which the codes above treat as not issued.
     */
    private int state;
    private String invoiceNo;
    private String email;

    public String getInvoiceTime() {
        return invoiceTime;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public int getState() {
        return state;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getEmail() {
        return email;
    }
}
