/*
 * Fetches the user's invoice history with the view's token when onExpand fires. On success it
 * hands the whole response bean to the view, and on failure it calls onInvoiceEmpty.
 */
package com.seltavia.mvp.impl;

import com.seltavia.model.user.invoicehistory.InvoiceHistoryListBean;
import com.seltavia.mvp.ExpandView;
import com.seltavia.mvp.InvoiceHistoryView;
import com.seltavia.net.api.InvoiceRequests;
import com.seltavia.net.callback.BaseResultCallback;

public class InvoiceHistoryPresenter implements ExpandView {
    private InvoiceHistoryView view;

    public InvoiceHistoryPresenter(InvoiceHistoryView view) {
        this.view = view;
    }

    @Override
    public void onExpand() {
        InvoiceRequests.Companion.fetchInvoiceHistory(view.getToken(), new BaseResultCallback<InvoiceHistoryListBean>() {
            @Override
            public void onSuccess(InvoiceHistoryListBean t) {
                // The whole bean is forwarded as received, along with whatever data it holds.
                view.showInvoiceHistory(t);
            }

            @Override
            public void onDealFail(String errorMessage, int code) {
                view.onInvoiceEmpty();
            }
        });
    }
}
