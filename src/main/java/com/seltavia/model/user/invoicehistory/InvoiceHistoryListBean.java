/*
 * Wraps the invoice rows as data.bodyList, using this package's BodyListBean; data or bodyList is
 * null when the response lacks it.
 */
package com.seltavia.model.user.invoicehistory;

import com.seltavia.net.rx_net.model.BaseModel;

import java.util.List;

/**
 * Response wrapper of the invoices applied for.
 */
public class InvoiceHistoryListBean extends BaseModel {

    private HistoryData data;

    public HistoryData getData() {
        return data;
    }

    public static class HistoryData {

        private List<BodyListBean> bodyList;

        public List<BodyListBean> getBodyList() {
            return bodyList;
        }
    }
}
