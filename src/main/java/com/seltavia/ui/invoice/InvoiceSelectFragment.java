/*
 * Shows a pull-to-refresh list of orders fetched through InvoiceRequests and lets the user pick
 * which ones to invoice. The adapter reports each pick through its select listener. The fragment
 * mirrors the picks in the orders list, which every handler shares, and keeps the total amount
 * text, the order count label and the select-all box in step with it. The next button is clickable
 * unless the shown total is 0.00. On click it packs the total and the picked orders into a
 * CreateInvoiceItem for FillTheInvoiceInformationActivity. A refresh runs when the fragment
 * resumes while visible, or when it becomes visible.
 */
package com.seltavia.ui.invoice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.invoice.InvoiceSelectAdapter;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.model.invoice.CreateInvoiceItem;
import com.seltavia.model.invoice.InvoiceOrder;
import com.seltavia.model.invoice.InvoiceOrderBean;
import com.seltavia.net.api.InvoiceRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.NumberUtil;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.ICTDefaultView;
import com.seltavia.widget.divider.Insets;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class InvoiceSelectFragment extends BaseFragment<CourseMarker> {

    public static final Companion Companion = new Companion();
    /**
     * Lazily created id-to-view cache used by _$_findCachedViewById; emptied in onDestroyView.
     */
    private HashMap<Integer, View> findViewCache;
    private final InvoiceSelectAdapter adapter = new InvoiceSelectAdapter();
    /**
     * Orders currently selected in the adapter. Only the select-listener callbacks change it; it
     * is read when the total is rebuilt and when the next button packs the item.
     */
    private ArrayList<InvoiceOrder> orders = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invoice_select;
    }

    private final void finishRefresh() {
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.refresh_layout)).finishRefresh();
    }

    /**
     * Rebuilds the total from scratch rather than adjusting it, starting from 0.00 and folding in
     * each selected order's amount through NumberUtil.addStrings. With no orders the result stays
     * 0.00, so the next button becomes unclickable; with two orders addStrings runs twice, the
     * first time on 0.00.
     */
    private final void reCalculateAmount() {
        String tempMoney = "0.00";
        if (!this.orders.isEmpty()) {
            Iterator<InvoiceOrder> it = this.orders.iterator();
            while (it.hasNext()) {
                tempMoney = NumberUtil.addStrings(tempMoney, it.next().getAmount());
            }
        }
        // isReset true makes modifyInvoiceAmountStatus write the sum directly instead of combining
        // it with the text already shown.
        modifyInvoiceAmountStatus(tempMoney, true, true);
    }

    /**
     * Updates the shown total by one amount, and a null amount changes nothing, not even the
     * button state. When isReset is false and the view already has text, the amount is added to or
     * subtracted from that text depending on isAdd; otherwise the text is replaced by the amount.
     * For example, the first selection on an empty label sets it to that order's amount, while a
     * later deselection subtracts the order's amount from the shown total.
     */
    private final void modifyInvoiceAmountStatus(String str, boolean isAdd, boolean isReset) {
        if (str != null) {
            if (!isReset) {
                TextView tv_money_amount = (TextView) _$_findCachedViewById(R.id.tv_money_amount);
                CharSequence text = tv_money_amount.getText();
                if (!TextUtils.isEmpty(text)) {
                    String newAmount = isAdd ? NumberUtil.addStrings(((TextView) _$_findCachedViewById(R.id.tv_money_amount)).getText().toString(), str) : NumberUtil.subtractToString(((TextView) _$_findCachedViewById(R.id.tv_money_amount)).getText().toString(), str);
                    TextView moneyAmountView = (TextView) _$_findCachedViewById(R.id.tv_money_amount);
                    moneyAmountView.setText(newAmount);
                    // Each path ends in changeButtonClickStatus so the button follows the new
                    // text.
                    changeButtonClickStatus();
                    return;
                }
            }
            TextView tv_money_amount = (TextView) _$_findCachedViewById(R.id.tv_money_amount);
            tv_money_amount.setText(str);
            changeButtonClickStatus();
        }
    }

    private final void updatePurchasedCourseOrderLabel() {
        TextView tv_order_amount = (TextView) _$_findCachedViewById(R.id.tv_order_amount);
        // The count is of the selected orders, not of all listed orders.
        tv_order_amount.setText("共" + this.orders.size() + "个订单");
    }

    private final void changeButtonClickStatus() {
        TextView tv_money_amount = (TextView) _$_findCachedViewById(R.id.tv_money_amount);
        CharSequence text = tv_money_amount.getText();
        // Only the exact trimmed text 0.00 disables the button; any other text leaves it
        // clickable.
        if (Intrinsics.areEqual(StringsKt.trim(text), "0.00")) {
            ICTCustomButton ict_next = (ICTCustomButton) _$_findCachedViewById(R.id.ict_next);
            ict_next.setClickable(false);
            return;
        }
        ICTCustomButton ict_next = (ICTCustomButton) _$_findCachedViewById(R.id.ict_next);
        ict_next.setClickable(true);
    }

    private final void modifyFullSelectedStatus(boolean checked) {
        CheckBox box_choice = (AppCompatCheckBox) _$_findCachedViewById(R.id.box_choice);
        box_choice.setChecked(checked);
    }

    /**
     * The list, possibly null, goes to the adapter, and the empty view gets status 0 for a null or
     * empty list and status 2 otherwise. The selected orders list is not touched here.
     */
    private final void setOrderList(List<InvoiceOrder> list) {
        this.adapter.setNewData(list);
        if (list == null || list.isEmpty()) {
            ((ICTDefaultView) _$_findCachedViewById(R.id.ivt_empty)).setViewStatus(0);
            return;
        }
        ((ICTDefaultView) _$_findCachedViewById(R.id.ivt_empty)).setViewStatus(2);
    }

    private final void initExtras() {
    }

    @Override
    protected void initView3(View view) {
        // The recycler and its adapter listener are wired before the refresh and click listeners
        // that rely on them.
        initRecycler();
        initExtras();
        initRefresh();
        initListener();
    }

    private final void initListener() {
        ((LinearLayout) _$_findCachedViewById(R.id.ll_box)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // With no rows loaded the click is only tracked, so the select-all box cannot be
                // ticked over an empty list.
                Collection<?> data = adapter.getData();
                if (data == null || data.isEmpty()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                CheckBox box_choice = (AppCompatCheckBox) _$_findCachedViewById(R.id.box_choice);
                // The box flips first, and its new state is what selectAll receives.
                box_choice.setChecked(!box_choice.isChecked());
                adapter.selectAll(box_choice.isChecked());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((ICTCustomButton) _$_findCachedViewById(R.id.ict_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // Nothing is opened when no order is selected, but the click is still tracked
                // below.
                if (!orders.isEmpty()) {
                    CreateInvoiceItem item = new CreateInvoiceItem();
                    TextView tv_money_amount = (TextView) _$_findCachedViewById(R.id.tv_money_amount);
                    // The amount sent is the text shown on screen, not a recomputed sum.
                    item.setAmount(tv_money_amount.getText().toString());
                    item.setOrderList(orders);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("create_invoice_order_item", item);
                    JumpRouter.startActivityWithBundle(getContext(), FillTheInvoiceInformationActivity.class, bundle);
                    DataTrackUtil.trackNormalButton("选择开票订单", "订单", "下一步");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Pull-down refresh reloads the whole list; load-more is off, so one request fills it.
     */
    private final void initRefresh() {
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.refresh_layout)).setEnableLoadMore(false);
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.refresh_layout)).setEnableRefresh(true);
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.refresh_layout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout refreshLayout) {
                requestOrders();
            }
        });
    }

    private final void requestOrders() {
        InvoiceRequests.InvoiceRequestsCompanion companion = InvoiceRequests.Companion;
        String netTag = getNetTag();
        companion.fetchInvoiceOrders(netTag, new BaseResultCallback<InvoiceOrderBean>() {
            @Override
            public void onSuccess(InvoiceOrderBean bean) {
                // The spinner stops before any result handling, on success and on failure alike.
                finishRefresh();
                if (bean != null) {
                    InvoiceOrderBean.InvoiceOrderData data = bean.getData();
                    if (data != null) {
                        List<InvoiceOrder> bodyList = data.getBodyList();
                        if (bodyList != null) {
                            setOrderList(bodyList);
                            return;
                        }
                    }
                }
                // Reached when the bean, its data or its body list is null, which shows the empty
                // state.
                setOrderList(null);
            }

            @Override
            public void onDealFail(String message, int code) {
                // On failure only the spinner stops; rows already shown stay.
                finishRefresh();
            }
        });
    }

    private final void initRecycler() {
        RecyclerView recycler = (RecyclerView) _$_findCachedViewById(R.id.recycler);
        // Orientation 1 is the vertical constant, and the layout is not reversed.
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        ((RecyclerView) _$_findCachedViewById(R.id.recycler)).setHasFixedSize(true);
        // Dividers are 0.5 thick in the list divider color and indented 52dp on the left.
        ItemColorDecoration decoration = new ItemColorDecoration(getContext(), 1, getResources().getColor(R.color.list_divider), 0.5f).setInsets(new Insets(DensityUtil.dp2px((float) 52), 0, 0, 0));
        decoration.setIncludeBottom(false);
        ((RecyclerView) _$_findCachedViewById(R.id.recycler)).addItemDecoration(decoration);
        recycler.setAdapter(this.adapter);
        this.adapter.setOnSelectListener(new InvoiceSelectAdapter.OnSelectListener() {
            @Override
            public void onItemDeselected(InvoiceOrder reduce) {
                // Deselection adjusts the total by subtracting this order's amount instead of
                // summing all selected orders again.
                orders.remove(reduce);
                modifyInvoiceAmountStatus(reduce.getAmount(), false, false);
                updatePurchasedCourseOrderLabel();
            }

            @Override
            public void onSelectionChanged(List<InvoiceOrder> all) {
                // A bulk change replaces the whole selection, so reCalculateAmount rebuilds the
                // total instead of adjusting it per item.
                orders.clear();
                orders.addAll(all);
                updatePurchasedCourseOrderLabel();
                reCalculateAmount();
            }

            @Override
            public void onItemSelected(InvoiceOrder plus) {
                // Selection adds this order's amount to the shown total; if the label is still
                // empty, the amount becomes the total.
                orders.add(plus);
                modifyInvoiceAmountStatus(plus.getAmount(), true, false);
                updatePurchasedCourseOrderLabel();
            }

            @Override
            public void onAllSelectedChanged(boolean fullSelected) {
                // Keeps the select-all box in step with the adapter's full-selection state.
                modifyFullSelectedStatus(fullSelected);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug(getClassName2() + "<onResume>" + this.userVisible + ">" + hashCode());
        // userVisible gates the reload, so a resumed fragment that is not shown does not fetch.
        if (this.userVisible) {
            ((SmartRefreshLayout) _$_findCachedViewById(R.id.refresh_layout)).autoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.debug(getClassName2() + "<setUserVisibleHint>" + isVisibleToUser + ">" + hashCode());
        // This hint can arrive before the view exists; then the lookup returns null and the
        // refresh is skipped.
        if (isVisibleToUser && ((SmartRefreshLayout) _$_findCachedViewById(R.id.refresh_layout)) != null) {
            ((SmartRefreshLayout) _$_findCachedViewById(R.id.refresh_layout)).autoRefresh();
        }
    }

    public void _$_clearFindViewByIdCache() {
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    // Looks views up in the fragment's root view and caches them by id.
    public View _$_findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        // A null result from findViewById is stored but reads back as null, so that id is looked
        // up again next time. When the root view is absent, nothing is cached.
        View view = findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache stops views of a destroyed hierarchy from being returned after the
        // view is recreated.
        _$_clearFindViewByIdCache();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * No arguments are put in the bundle.
         */
        public final InvoiceSelectFragment newInstance() {
            InvoiceSelectFragment invoiceSelectFragment = new InvoiceSelectFragment();
            invoiceSelectFragment.setArguments(new Bundle());
            return invoiceSelectFragment;
        }
    }
}
