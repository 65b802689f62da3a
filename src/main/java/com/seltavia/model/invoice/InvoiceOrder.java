/*
 * Order line on an invoice, with amount, number, time and product name all stored as strings.
 * Identity rests on the order number alone, and equals and hashCode agree on it.
 */
package com.seltavia.model.invoice;

import android.text.TextUtils;

import java.io.Serializable;

public final class InvoiceOrder implements Serializable {

    private String amount;

    private String orderNo;

    private String orderTime;

    private String spuName;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // TextUtils.equals treats two null order numbers as equal, so two orders without a number
        // match. Amount, time and name are ignored, so two entries with orderNo A1 and amounts 5
        // and 8 are equal.
        if (other != null && other instanceof InvoiceOrder) {
            return TextUtils.equals(((InvoiceOrder) other).orderNo, this.orderNo);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null orderNo hashes to 0, which matches equals treating two nulls as equal.
        return orderNo == null ? 0 : orderNo.hashCode();
    }

    public final String getAmount() {
        return this.amount;
    }

    /**
     * 显示使用
     */
    public final String getDecodeAmount() {
        // Adds the yen sign for display, so amount 12.50 gives ¥12.50. A null amount gives ¥null.
        return "¥" + this.amount;
    }

    public final String getOrderNo() {
        return this.orderNo;
    }

    public final String getOrderTime() {
        return this.orderTime;
    }

    public final String getSpuName() {
        return this.spuName;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }

    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public final void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public final void setSpuName(String spuName) {
        this.spuName = spuName;
    }
}
