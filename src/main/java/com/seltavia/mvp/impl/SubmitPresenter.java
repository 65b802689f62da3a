/*
 * Submits an invoice form. When onSubmit runs, it reads the title, tax number, type, items,
 * contact and bank fields from the view and sends them with the token in a single request.
 */
package com.seltavia.mvp.impl;

import com.seltavia.mvp.InvoiceFormView;
import com.seltavia.mvp.SubmitView;
import com.seltavia.net.api.InvoiceRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;

public class SubmitPresenter implements SubmitView {

    private InvoiceFormView view;

    public SubmitPresenter(InvoiceFormView view) {
        this.view = view;
    }

    @Override
    public void onSubmit() {
        // Shown before the request; both callback branches hide it, so a failed submission does
        // not leave the screen loading.
        view.showLoading();
        InvoiceRequests.Companion.submitInvoice(view.getToken(), view.getInvoiceTitle(), view.getInvoiceTaxNo(),
                view.getInvoiceType(), view.getInvoiceItems(), view.getInvoiceEmail(),
                view.getInvoiceAddress(), view.getInvoicePhone(), view.getInvoiceBank(), view.getInvoiceBankAccount(), new BaseResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                // Loading is hidden before onSubmitSuccess runs.
                view.hideLoading();
                view.onSubmitSuccess();
            }

            @Override
            public void onDealFail(String errorMessage, int code) {
                // Failure only hides loading. onSubmitSuccess is called on success alone.
                view.hideLoading();
            }
        });
    }

}
