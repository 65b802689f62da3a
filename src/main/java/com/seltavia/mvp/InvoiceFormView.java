package com.seltavia.mvp;

import com.seltavia.model.invoice.CreateInvoiceItem;
import com.seltavia.base.binding.CourseView;

import java.util.ArrayList;

/**
 * 发票表单View
 */
public interface InvoiceFormView extends CourseView {

    /**
     * 发票列表数据
     * @return
     */
    ArrayList<CreateInvoiceItem> getInvoiceItems();

    /**
     * 发票类型
     * @return
     */
    String getInvoiceType();

    /**
     * 银行账号
     * @return
     */
    String getInvoiceBankAccount();

    /**
     * 税号
     * @return
     */
    String getInvoiceTaxNo();

    /**
     * 地址
     * @return
     */
    String getInvoiceAddress();

    /**
     * 电话号码
     * @return
     */
    String getInvoicePhone();

    /**
     * 银行
     * @return
     */
    String getInvoiceBank();

    /**
     * 邮箱
     * @return
     */
    String getInvoiceEmail();

    /**
     * title数据
     * @return
     */
    String getInvoiceTitle();

    /**
     * 提交成功回调
     */
    void onSubmitSuccess();
}
