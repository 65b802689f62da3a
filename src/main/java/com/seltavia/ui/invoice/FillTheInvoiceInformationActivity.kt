/*
 * Collects invoice details for one order item and hands them to a SubmitPresenter built with this
 * activity. initView2 fills in the defaults, loads the item and amount from the intent, then
 * attaches the listeners. Text watchers keep the submit button's style in step with the required
 * fields, and the phone watcher rejects invalid input. The submit click checks the tax number
 * (company only) and the email before calling presenter.onSubmit. The InvoiceFormView getters
 * return the field values with every space removed, and onSubmitSuccess moves on to the success
 * screen.
 */
package com.seltavia.ui.invoice

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.seltavia.R
import com.seltavia.ui.base.BaseActivity
import com.seltavia.mvp.InvoiceFormView
import com.seltavia.mvp.SubmitView
import com.seltavia.mvp.impl.SubmitPresenter
import com.seltavia.model.invoice.CreateInvoiceItem
import com.seltavia.util.DataTrackUtil
import com.seltavia.util.DeviceUtils
import com.seltavia.util.KeyboardVisibilityListener
import com.seltavia.util.PhoneFormatter
import com.seltavia.util.SafeLogger
import com.seltavia.util.ValidationUtils
import com.seltavia.widget.ClearTextEditText
import com.seltavia.widget.ICTCustomButton
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.util.ArrayList

class FillTheInvoiceInformationActivity : BaseActivity<SubmitView>(), InvoiceFormView, KeyboardVisibilityListener.KeyboardListener {
    //1 个人，2 企业
    private var invoiceType = 1
    /**
     * Holds at most one item, added in initData, and getInvoiceItems returns this same list rather
     * than a copy.
     */
    private var invoiceItems: ArrayList<CreateInvoiceItem> = ArrayList()
    /**
     * Stays empty when the intent carries no bundle, so the amount label then shows only "元".
     */
    private var amount: String = ""
    /**
     * The last phone text that passed validation; the phone watcher puts the field back to this
     * value when new input fails.
     */
    private var mOldPhoneNumber = ""
    override fun createPresenter(): SubmitView? {
        return SubmitPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fill_the_invoice_information
    }

    override fun isStatusBarEnabled(): Boolean {
        return true
    }

    /**
     * The order matters: initView sets the default title before bindListeners adds the watchers,
     * so that first setText does not run updateSubmitButton, and the button keeps its layout style
     * until the first edit.
     */
    override fun initView2() {
        initView()
        initData()
        bindListeners()

    }
    /**
     * Scrolls the form so the email row sits above the keyboard: scrollY = email top in window −
     * keyboard height + 50dp. For example, a top of 1400px, an 800px keyboard and 50dp = 150px at
     * density 3 give a scroll of 750px.
     */
    override fun onKeyboardShown(keyboardHeight: Int) {
        val emailLoc = IntArray(2)
        findViewById<LinearLayout>(R.id.ll_e_mail_address)!!.getLocationInWindow(emailLoc)
        val emailLocTop = emailLoc[1]
        val height = keyboardHeight
        val scrollY = emailLocTop - height + DeviceUtils.dp2px(this, 50f)
        findViewById<LinearLayout>(R.id.ll_fill_invoice_introduce)!!.scrollTo(0, scrollY)
    }

    /**
     * Puts the container back to its unscrolled position once the keyboard closes.
     */
    override fun onKeyboardHidden() {
        findViewById<LinearLayout>(R.id.ll_fill_invoice_introduce)!!.scrollTo(0, 0)
    }

    private fun bindListeners() {
        // 点击按钮
        findViewById<ICTCustomButton>(R.id.btn_invoice_type_person)!!.setOnClickListener { v: View? ->
            if (!findViewById<ICTCustomButton>(R.id.btn_invoice_type_person)!!.isClickable) {
                // The switch to the personal panel runs only while this button reports isClickable
                // as false; both buttons are then restyled with setBtnNewType(8, …).
                findViewById<LinearLayout>(R.id.ll_invoice_title_person)!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_company_list)!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_invoice_company)!!.visibility = View.GONE
                findViewById<ICTCustomButton>(R.id.btn_invoice_type_person)!!.setBtnNewType(8, true)
                findViewById<ICTCustomButton>(R.id.btn_invoice_type_company)!!.setBtnNewType(8, false)
                // Rewriting the title with its spaces removed fires the title watcher while
                // invoiceType still holds the old value, so updateSubmitButton is called again
                // after invoiceType changes.
                findViewById<EditText>(R.id.edit_invoice_title_person)!!.setText(PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_invoice_title_person)!!.text.toString(), " ", ""))
                findViewById<EditText>(R.id.edit_invoice_title_person)!!.setSelection(PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_invoice_title_person)!!.text.toString(), " ", "").length)
                invoiceType = 1
                this@FillTheInvoiceInformationActivity.updateSubmitButton()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        findViewById<ICTCustomButton>(R.id.btn_invoice_type_company)!!.setOnClickListener { v: View? ->
            if (!findViewById<ICTCustomButton>(R.id.btn_invoice_type_company)!!.isClickable) {
                // Unlike the personal branch, the company branch also shows the company list and
                // moves focus to the company name field.
                findViewById<LinearLayout>(R.id.ll_invoice_company)!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_company_list)!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_invoice_title_person)!!.visibility = View.GONE
                findViewById<ICTCustomButton>(R.id.btn_invoice_type_company)!!.setBtnNewType(8, true)
                findViewById<ICTCustomButton>(R.id.btn_invoice_type_person)!!.setBtnNewType(8, false)
                findViewById<EditText>(R.id.edit_invoice_company)!!.setText(PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_invoice_company)!!.text.toString(), " ", ""))
                findViewById<EditText>(R.id.edit_invoice_company)!!.setSelection(PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_invoice_company)!!.text.toString(), " ", "").length)
                findViewById<ClearTextEditText>(R.id.edit_invoice_company)!!.requestFocus()
                invoiceType = 2
                // Reruns the check for the company rules, because the setText above ran the
                // watcher while invoiceType was still 1.
                this@FillTheInvoiceInformationActivity.updateSubmitButton()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // The title, company, tax number and email fields each call updateSubmitButton on every
        // change; the phone, address and bank fields do not affect the button.
        findViewById<ClearTextEditText>(R.id.edit_invoice_title_person)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateSubmitButton()

            }
        })

        findViewById<ClearTextEditText>(R.id.edit_invoice_company)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateSubmitButton()
            }
        })


        findViewById<ClearTextEditText>(R.id.edit_unit_id_number)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateSubmitButton()
            }
        })

        findViewById<ClearTextEditText>(R.id.edit_e_mail_address)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateSubmitButton()

            }
        })
        findViewById<ClearTextEditText>(R.id.edit_phone_number)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val afterPhoneNumber = s.toString()
                // Stops the loop: the setText(mOldPhoneNumber) below calls this watcher again with
                // text equal to mOldPhoneNumber, which returns here.
                if (afterPhoneNumber == mOldPhoneNumber) {
                    return
                }
                //是否真的是手机号
                if (!ValidationUtils.isValidPhoneNumber(afterPhoneNumber)) {
                    // Puts back the last accepted value and moves the cursor to its end; before
                    // any accepted input that value is "", so the field is cleared.
                    findViewById<ClearTextEditText>(R.id.edit_phone_number)!!.setText(mOldPhoneNumber)
                    findViewById<ClearTextEditText>(R.id.edit_phone_number)!!.setSelection(mOldPhoneNumber.length)
                    return
                }
                mOldPhoneNumber = afterPhoneNumber
            }
        })

        // Validation happens here on every click, whatever style updateSubmitButton last set on
        // the button.
        findViewById<ICTCustomButton>(R.id.btn_invoice_submit)!!.setOnClickListener { v: View? ->
            if (invoiceType == 2) {
                // The tax number is checked only for company invoices. On failure the handler
                // logs, tracks the click and returns without calling the presenter.
                if (!ValidationUtils.isValidTaxNumber(PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_unit_id_number)!!.getText().toString(), " ", ""))) {
                    SafeLogger.logInfoMessage("请输入正确的税号")
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return@setOnClickListener
                }
            }

            // The email is checked for both invoice types, with spaces removed as in
            // getInvoiceEmail.
            if (!ValidationUtils.isValidEmail(PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_e_mail_address)!!.getText().toString(), " ", ""))) {
                SafeLogger.logInfoMessage("请输入正确的邮箱")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            // Analytics for the submit is recorded only after both checks pass.
            presenter.onSubmit()
            DataTrackUtil.trackNormalButton("填写发票信息", "订单", "提交")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Sets the active style (true) only when all required fields are non-empty after removing
     * spaces. Personal needs the title and email; company needs the email, company name and tax
     * number. For example, a title of "  " becomes "" and leaves the button inactive.
     */
    private fun updateSubmitButton() {
        if (invoiceType == 1) {
            if (!PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_invoice_title_person)!!.text.toString(), " ", "").isNullOrEmpty()
                        && !PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_e_mail_address)!!.text.toString(), " ", "").isNullOrEmpty()) {
                findViewById<ICTCustomButton>(R.id.btn_invoice_submit)!!.setBtnNewType(1, true)
            } else {
                findViewById<ICTCustomButton>(R.id.btn_invoice_submit)!!.setBtnNewType(1, false)
            }
        } else if (invoiceType == 2) {
            if (!PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_e_mail_address)!!.text.toString(), " ", "").isNullOrEmpty()
                        && !PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_invoice_company)!!.text.toString(), " ", "").isNullOrEmpty()
                        && !PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_unit_id_number)!!.text.toString(), " ", "").isNullOrEmpty()) {
                findViewById<ICTCustomButton>(R.id.btn_invoice_submit)!!.setBtnNewType(1, true)
            } else {
                findViewById<ICTCustomButton>(R.id.btn_invoice_submit)!!.setBtnNewType(1, false)
            }
        }
    }

    private fun initView() {
        setDefaultStatusBarBackground()
        setNavigateTitleAndBack("填写发票信息", true)
        // 默认设置个人
        findViewById<ClearTextEditText>(R.id.edit_invoice_title_person)!!.setText("个人")
        findViewById<EditText>(R.id.edit_invoice_title_person)!!.setSelection(PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_invoice_title_person)!!.text.toString(), " ", "").length)

    }

    private fun initData() {
        // Reads the order item from the "value" bundle under "create_invoice_order_item"; without
        // a bundle the list stays empty and amount stays "".
        val bundle = intent.getBundleExtra("value")
        if (bundle != null) {
            val item = bundle.getSerializable("create_invoice_order_item") as CreateInvoiceItem
            if (item != null) {
                val content: String = item.content.toString()
                // Keeps the amount as text only for display; getInvoiceItems sends the item
                // itself.
                amount = item.amount.toString()
                invoiceItems.add(item)
            }
        }
        val amountText = findViewById<TextView>(R.id.tv_invoice_amount)!!
        // Shows the amount followed by the currency character, e.g. "120.5" becomes "120.5元".
        amountText.text = "${amount}元"
    }

    /**
     * invoiceType 1 maps to "03", and every other value, in practice 2, maps to "01".
     */
    override fun getInvoiceType(): String {
        return if (invoiceType == 1) {
            "03"
        } else {
            "01"
        }
    }

    /**
     * Returns the tax field's value for both invoice types, although only the company panel's
     * button rules and submit check use it.
     */
    override fun getInvoiceTaxNo(): String {
        return PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_unit_id_number)!!.getText().toString(), " ", "")
    }

    /**
     * Picks the title field that matches the current invoiceType, so the hidden panel's text is
     * never sent.
     */
    override fun getInvoiceTitle(): String {
        return if (invoiceType == 1) {
            PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_invoice_title_person)!!.text.toString(), " ", "")
        } else {
            PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_invoice_company)!!.text.toString(), " ", "")
        }
    }

    /**
     * Like the other getters, this removes every space, including spaces between words in an
     * address.
     */
    override fun getInvoiceAddress(): String {
        return PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_company_address)!!.getText().toString(), " ", "")
    }

    override fun getInvoiceBank(): String {
        return PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_deposit_bank)!!.getText().toString(), " ", "")
    }

    override fun getInvoiceEmail(): String {
        return PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_e_mail_address)!!.getText().toString(), " ", "")
    }

    override fun getInvoiceBankAccount(): String {
        return PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_bank_account)!!.getText().toString(), " ", "")
    }

    /**
     * The phone text here has already passed the watcher's validation, or is the last value that
     * did.
     */
    override fun getInvoicePhone(): String {
        return PhoneFormatter.replaceAll(findViewById<ClearTextEditText>(R.id.edit_phone_number)!!.getText().toString(), " ", "")
    }

    /**
     * The returned list is the activity's own, so changes the caller makes are visible here.
     */
    override fun getInvoiceItems(): ArrayList<CreateInvoiceItem> {
        return invoiceItems
    }

    /**
     * Finishing after starting the success screen removes the form from the back stack, so Back
     * does not return to it.
     */
    override fun onSubmitSuccess() {
        SuccessfulApplicationForInvoiceActivity.Companion.start(this@FillTheInvoiceInformationActivity)
        finish()
    }
}
