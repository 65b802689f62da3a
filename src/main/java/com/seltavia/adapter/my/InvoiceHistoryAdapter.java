/*
 * Shows invoice history rows with time, title, amount and a status label chosen from the item
 * state. The open-invoice button is clickable, and sends child clicks to the host, only for issued
 * invoices.
 */
package com.seltavia.adapter.my;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.user.invoicehistory.BodyListBean;
import com.seltavia.widget.ICTCustomButton;
import com.sobot.chat.R;

public final class InvoiceHistoryAdapter extends BaseDecorateAdapter<BodyListBean, BaseViewHolder> {

    public InvoiceHistoryAdapter() {
        super(com.seltavia.R.layout.item_invoice_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, BodyListBean item) {
        // Skips binding entirely when either argument is null.
        if (item == null || helper == null) {
            return;
        }

        helper.setText(com.seltavia.R.id.tv_time, item.getInvoiceTime());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(com.seltavia.R.id.tv_amount, item.getAmount());

        // The button is disabled first on every bind, so a recycled row from an issued invoice
        // does not stay clickable.
        ICTCustomButton btnOpenInvoice = helper.getView(com.seltavia.R.id.btn_open_invoice);
        if (btnOpenInvoice != null) {
            btnOpenInvoice.setClickable(false);
        }
        // The status color is reset before the switch, since only state 1 uses a different color.
        helper.setTextColor(com.seltavia.R.id.tv_invoice_status,
                ContextCompat.getColor(mContext, com.seltavia.R.color.colorBlack80));

        switch (item.getState()) {
            case 0://未开票
                helper.setText(com.seltavia.R.id.tv_invoice_status, "未开票");
                break;
            case 1://开票中
                helper.setText(com.seltavia.R.id.tv_invoice_status, "开票中");
                helper.setTextColor(com.seltavia.R.id.tv_invoice_status,
                        ContextCompat.getColor(mContext, com.seltavia.R.color.colorBlack1));
                break;
            // Reached by any state other than 0, 1 and 2; case 2 still matches even though it is
            // written after default.
            default://已开票
                helper.setText(com.seltavia.R.id.tv_invoice_status, "已开票");
                if (btnOpenInvoice != null) {
                    btnOpenInvoice.setClickable(true);
                }
                // Registers the button for the base adapter's child-click callback so the host can
                // handle taps on it.
                helper.addOnClickListener(com.seltavia.R.id.btn_open_invoice);
                break;
            case 2://开票失败
                helper.setText(com.seltavia.R.id.tv_invoice_status, "开票失败，请截图后联系客服！");
                break;
        }
    }
}
