/*
 * Response wrapper extending BaseModel whose payload holds the order list one level down, read as
 * getData().getBodyList(). Neither getter supplies a default, so callers get null when a level is
 * unset.
 */
package com.seltavia.model.invoice;

import com.seltavia.net.rx_net.model.BaseModel;

import java.util.List;

public final class InvoiceOrderBean extends BaseModel {
    private InvoiceOrderData data;

    /**
     * 发票订单数据
     */
    public final class InvoiceOrderData {

        private List<InvoiceOrder> bodyList;

        public final List<InvoiceOrder> getBodyList() {
            return this.bodyList;
        }

        public final void setBodyList(List<InvoiceOrder> bodyList) {
            this.bodyList = bodyList;
        }
    }

    public final InvoiceOrderData getData() {
        return this.data;
    }

    public final void setData(InvoiceOrderData data) {
        this.data = data;
    }
}
