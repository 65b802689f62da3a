package com.seltavia.mvp;

import com.seltavia.model.user.invoicehistory.InvoiceHistoryListBean;
import com.seltavia.base.binding.CourseView;

/**
 * 发票历史View
 */
public interface InvoiceHistoryView extends CourseView {

    /**
     * 展示发票历史数据
     * @param invoiceHistoryListBean
     */
    void showInvoiceHistory(InvoiceHistoryListBean invoiceHistoryListBean);

    /**
     * 空数据
     */
    void onInvoiceEmpty();

}
