/*
 * Invoice request item made of an amount string, a content string and the orders it covers. It
 * implements Serializable, so Java serialization can carry it.
 */
package com.seltavia.model.invoice;

import java.io.Serializable;
import java.util.List;

public final class CreateInvoiceItem implements Serializable {

    /**
     * The amount is kept as text, so nothing here parses or rounds it.
     */
    private String amount;

    /**
     * 取值固定
     * *现代服务*信息服务费
     */
    private String content = "*现代服务*信息服务费";

    private List<InvoiceOrder> orderList;

    public final String getAmount() {
        return this.amount;
    }

    public final String getContent() {
        return this.content;
    }

    public final List<InvoiceOrder> getOrderList() {
        return this.orderList;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Replaces the fixed default string that content starts with.
     */
    public final void setContent(String content) {
        this.content = content;
    }

    public final void setOrderList(List<InvoiceOrder> orderList) {
        this.orderList = orderList;
    }
}
