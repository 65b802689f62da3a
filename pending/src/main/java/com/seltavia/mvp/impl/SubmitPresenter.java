package com.seltavia.mvp.impl;

import com.seltavia.mvp.InvoiceFormView;
import com.seltavia.mvp.SubmitView;
import com.seltavia.net.api.InvoiceRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Submits an invoice form. Every field is read from the view at call time.
 */
public class SubmitPresenter implements SubmitView {

    private InvoiceFormView view;

    public SubmitPresenter(InvoiceFormView view) {
        this.view = view;
    }

    @Override
    public void onSubmit() {
        view.showLoading();
        // Arguments are positional, so swapping two of the same type would still compile.
        InvoiceRequests.Companion.submitInvoice(view.getToken(), view.getInvoiceType(), view.getInvoiceBank(),
                view.getInvoicePhone(), view.getInvoiceItems(), view.getInvoiceCompany(),
                view.getInvoiceTitle(), view.getInvoiceTaxNo(), view.getInvoiceEmail(), view.getInvoiceAddress(), new BaseResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                view.hideLoading();
                view.onInvoiceSubmitted();
            }

            @Override
            public void onDealFail(String errorMessage, int code) {
                // Failure only hides loading. onInvoiceSubmitted is called on success alone.
                view.hideLoading();
            }
        });
    }

}
