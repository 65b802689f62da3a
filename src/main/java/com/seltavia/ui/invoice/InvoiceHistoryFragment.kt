/*
 * Shows the user's invoice history in a vertical list that can be refreshed by pulling down, with
 * load-more disabled. Refreshes come from three places: the fragment becoming visible, resuming
 * while visible, and the pull gesture. Each one calls the presenter, which answers through
 * showInvoiceHistory or onInvoiceEmpty; both stop the refresh spinner. The adapter field is
 * created once and keeps its rows between refreshes, and its open-invoice button leads to the
 * receive-mode dialog.
 */
package com.seltavia.ui.invoice

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltavia.R
import com.seltavia.adapter.my.InvoiceHistoryAdapter
import com.seltavia.model.user.invoicehistory.BodyListBean
import com.seltavia.model.user.invoicehistory.InvoiceHistoryListBean
import com.seltavia.mvp.ExpandView
import com.seltavia.mvp.InvoiceHistoryView
import com.seltavia.mvp.impl.InvoiceHistoryPresenter
import com.seltavia.ui.base.BaseFragment
import com.seltavia.widget.dialog.CommonDialog
import com.seltavia.widget.divider.ItemSpaceDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class InvoiceHistoryFragment : BaseFragment<ExpandView>(), InvoiceHistoryView {

    private var adapter: InvoiceHistoryAdapter = InvoiceHistoryAdapter()

    /**
     * Looked up again on every access; this gives null while rootView is null, so each use goes
     * through a safe call.
     */
    private val smart_refresh_invoice_history: SmartRefreshLayout?
        get() = rootView?.findViewById(R.id.smart_refresh_invoice_history)

    /**
     * Throws if the view tree has no rv_invoice_history, so it may only be read once the layout is
     * inflated, as in initView3.
     */
    private val rv_invoice_history: RecyclerView
        get() = rootView.findViewById<RecyclerView>(R.id.rv_invoice_history)!!

    override fun getLayoutId(): Int {
        return R.layout.fragment_invoice_history
    }

    override fun initView3(view: View?) {
        initAdapter()
        setupRefresh()
    }

    private fun setupRefresh() {

        smart_refresh_invoice_history?.setEnableLoadMore(false)//禁止加载更多

        // The spinner started by the pull stays up until a presenter callback reaches
        // finishRefreshing.
        smart_refresh_invoice_history?.setOnRefreshListener { layout ->
            requestRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // Hidden pages do not request on resume; becoming visible is handled by
        // setUserVisibleHint.
        if (userVisible) {
            requestRefresh()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            requestRefresh()
        }
    }

    private fun requestRefresh() {
        // No request is made while presenter is null.
        presenter?.onExpand()
    }

    override fun showInvoiceHistory(invoiceHistoryListBean: InvoiceHistoryListBean) {
        finishRefreshing()
        // This is null when either data or bodyList is null.
        val historyList = invoiceHistoryListBean.data?.bodyList
        adapter.setNewData(historyList)
    }

    /**
     * Only the spinner is stopped; the adapter's rows are left as they were, so earlier results
     * stay on screen.
     */
    override fun onInvoiceEmpty() {
        finishRefreshing()
    }

    override fun createPresenter(): ExpandView {
        return InvoiceHistoryPresenter(this)
    }

    private fun finishRefreshing() {
        if(smart_refresh_invoice_history != null)
        smart_refresh_invoice_history?.finishRefresh()
    }

    private fun initAdapter() {
        rv_invoice_history.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv_invoice_history.setHasFixedSize(true)
        val divider = ItemSpaceDecoration(
                context,
                RecyclerView.VERTICAL,
                12,
                false
        )
        rv_invoice_history.addItemDecoration(divider)
        rv_invoice_history.adapter = adapter

        // Inflated with no parent and added as the adapter's footer, so it sits below every
        // invoice row.
        val headerView = LayoutInflater.from(context).inflate(R.layout.footer_invoice_history, null)
        adapter.addFooterView(headerView)


        /**
         * 索要发票
         */
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val id = view.id
            when (id) {
                R.id.btn_open_invoice -> {
                    // The position is passed straight to getItem, and the result is cast, so every
                    // row must hold a BodyListBean.
                    val item = adapter.getItem(position) as BodyListBean
                    showReceiveModeDialog(item.invoiceNo, item.email)
                }
            }
        }

        // empty-state image resource
        adapter.showEmptyView(context, R.mipmap.icon_bg_no_invoice, "~暂无开票历史~")
    }


    private fun showReceiveModeDialog(invoiceNo: String?, email: String?) {
        // netTag is handed to the dialog together with this row's invoice number and email.
        CommonDialog.showReceiveModeDialog(netTag, context, invoiceNo, email)
    }


    companion object {
        fun newInstance(): InvoiceHistoryFragment {
            return InvoiceHistoryFragment()
        }
    }


}
