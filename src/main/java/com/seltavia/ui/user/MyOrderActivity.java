/*
 * Lists the user's orders by calling ApiRequests directly, without a presenter. initView2 builds
 * the title bar with a "开发票" action leading to InvoiceActivity, shows or hides that action from
 * the app-wide switch config, sets up the list, and then sends one request. The request callback
 * hides the loading indicator, switches between the retry layout, the mask and the list, and gives
 * the body list to the adapter. The orders are fetched once when the screen is set up, not again
 * on resume.
 */
package com.seltavia.ui.user;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.ChangTouApplication;
import com.seltavia.R;
import com.seltavia.base.SubmitCallback;
import com.seltavia.adapter.my.MyOrderAdapter;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.model.user.myorder.MyOrderBean;
import com.seltavia.model.user.myorder.MyOrderBodyListBean;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.invoice.InvoiceActivity;
import com.seltavia.widget.divider.Insets;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * 订单列表
 */
public class MyOrderActivity extends BaseActivity {


    private RecyclerView orderList;
    private MyOrderAdapter orderAdapter;

    /**
     * 初始化整个RecyclerView控件
     */
    private void setupRecyclerView() {
        orderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The divider between rows is inset 15dp from the left, converted to pixels by
        // DensityUtil.
        Insets inset = new Insets();
        inset.setLeft(DensityUtil.dp2px(15));
        orderList.addItemDecoration(new ItemColorDecoration(this, LinearLayoutManager.VERTICAL, getResources().getColor(R.color.gray4e4e4e), 0.5f)
                .setInsets(inset));

        orderList.setHasFixedSize(true);
        orderList.setFocusable(false);
        orderAdapter = new MyOrderAdapter();
        orderList.setAdapter(orderAdapter);
    }


    private void updateInvoiceSwitch(){
        // The flag is read from the application's switch config when the screen is set up, and it
        // decides whether the right-hand "开发票" text is enabled.
        boolean showInvoice=ChangTouApplication.getInstance().getSwitchConfig().isShowInvoiceSwitch();
        getNavigateBar().enableRightText(showInvoice);

    }

    /**
     * 获取订单列表
     */
    private void initData() {

        // Loading is shown before the request, and both callbacks hide it, so it never stays up
        // after a response or a failure.
        showLoading();

        ApiRequests.getMyOrderList(getTitle2(),new BaseResultCallback<MyOrderBean>() {
            @Override
            public void onSuccess(MyOrderBean data) {
                hideLoading();
                setRetryLayoutVisible(false);

                // A null at any level, or an empty body list, shows the mask; the adapter keeps
                // any earlier items.
                if (data == null || data.getData() == null || data.getData().getBodyList() == null || data.getData().getBodyList().size() <= 0) {
                    setMaskVisible(true);
                } else {
                    List<MyOrderBodyListBean> datas = data.getData().getBodyList();
                    orderAdapter.setNewData(datas);
                }
            }

            @Override
            public void onDealFail(String msg, int code) {
                hideLoading();
                // A failed request shows the retry layout and leaves the mask and the list as they
                // were.
                setRetryLayoutVisible(true);
            }
        });
    }


    /**
     * 初始化标题栏和列表控件
     */
    private void initView() {
        setStatusBarBackground(true, R.color.redb80e1d);
        setNavigateWithRightText("我的订单", true, "开发票", new SubmitCallback() {
            @Override
            public void onSubmit() {
                // Opens the invoice screen as a new task and records a tracking event with the
                // page, module and button labels.
                JumpRouter.startNewTaskActivity(MyOrderActivity.this,InvoiceActivity.class);
                DataTrackUtil.trackNormalButton("订单页","订单","开发票");
            }
        });

        setTitleContent(R.drawable.non_data_order,getResources().getString(R.string.non_data_order_tip));

        orderList = (RecyclerView) findViewById(R.id.recycler_order);
    }

    @Override
    protected void initView2() {
        // initView must run first, because it looks up orderList for setupRecyclerView and builds
        // the navigation bar that updateInvoiceSwitch then toggles; initData comes last, once the
        // adapter exists.
        initView();
        updateInvoiceSwitch();

        setupRecyclerView();
        initData();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }
}
