/*
 * Shows the details of one order, found by an order number passed in the launching intent's
 * "value" bundle. initView2 binds the views, sets the title and the contact-service text, prepares
 * a three-column SKU grid, reads the order number, requests the detail, and then attaches click
 * listeners. loadOrderDetail does nothing if no order number arrived. On success, showOrderDetail
 * fills the views from MyOrderDetailData; on failure the retry layout appears. Clicks copy the
 * displayed order number or call JumpRouter.jumpHome, and every click is reported to Sensors
 * Analytics.
 */
package com.seltavia.ui.user;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.my.MyOrderDetailAdapter;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.glide.GlideUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.DeviceUtils;
import com.seltavia.model.user.myorderdetail.MyOrderDetailBean;
import com.seltavia.model.user.myorderdetail.MyOrderDetailData;
import com.seltavia.model.user.myorderdetail.SkuDetailsBean;
import com.seltavia.ui.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 订单详情
 */
public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Set only by initData from the intent; if it is null or empty, no detail request is sent.
     */
    private String orderNo;

    private ImageView thumbnailView;
    private TextView productNameView;
    private TextView priceView;
    private RecyclerView skuList;
    private TextView productTitleView;
    private TextView orderNoView;
    private TextView typeView;
    private TextView dateView;
    private TextView payTypeView;
    private TextView copyButton;
    private TextView contactServiceView;

    private MyOrderDetailAdapter skuAdapter;
    private ImageView skuMoreImage;
    private TextView stateLabelView;
    private TextView stateView;
    private TextView dayLabelView;
    private TextView dayCountView;

    /**
     * 绑定控件
     */
    private void bindViews() {

        RelativeLayout rlInfoLayout = (RelativeLayout) findViewById(R.id.info_layout);
        thumbnailView = (ImageView) findViewById(R.id.iv_thumbnail);
        productNameView = (TextView) findViewById(R.id.tv_product_name);
        priceView = (TextView) findViewById(R.id.tv_price);
        TextView tvPriceLabel = (TextView) findViewById(R.id.tv_price_label);
        RelativeLayout rlSkuLayout = (RelativeLayout) findViewById(R.id.sku_layout);
        skuList = (RecyclerView) findViewById(R.id.recycler_sku);
        RelativeLayout rlOrderLayout = (RelativeLayout) findViewById(R.id.order_layout);
        TextView tvOrderTitleLabel = (TextView) findViewById(R.id.tv_order_title_label);
        productTitleView = (TextView) findViewById(R.id.tv_product_title);
        TextView tvOrderNoLabel = (TextView) findViewById(R.id.tv_order_no_label);
        copyButton = (TextView) findViewById(R.id.tv_copy);
        orderNoView = (TextView) findViewById(R.id.tv_order_no);
        TextView tvTypeLabel = (TextView) findViewById(R.id.tv_type_label);
        typeView = (TextView) findViewById(R.id.tv_type);
        TextView tvOrderDateLabel = (TextView) findViewById(R.id.tv_order_date_label);
        dateView = (TextView) findViewById(R.id.tv_order_date);
        TextView payType = (TextView) findViewById(R.id.tv_pay_type_label);
        payTypeView = (TextView) findViewById(R.id.tv_pay_type);

        stateLabelView = (TextView) findViewById(R.id.tv_state_label);
        stateView = (TextView) findViewById(R.id.tv_state);

        contactServiceView = (TextView) findViewById(R.id.tv_contact_service);
        skuMoreImage = (ImageView) findViewById(R.id.iv_sku_more);

        dayLabelView = (TextView) findViewById(R.id.tv_day_label);
        dayCountView = (TextView) findViewById(R.id.tv_day);
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        copyButton.setOnClickListener(this);
        contactServiceView.setOnClickListener(this);
    }


    /**
     * 初始化整个RecyclerView控件
     */
    private void setupSkuList() {
        // SKU entries are laid out three per row.
        skuList.setLayoutManager(new GridLayoutManager(this, 3));

        skuList.setHasFixedSize(true);
        skuList.setFocusable(false);
        skuList.setNestedScrollingEnabled(false);
        skuAdapter = new MyOrderDetailAdapter();
        skuList.setAdapter(skuAdapter);
    }

    /**
     * 获取订单详情
     */
    private void loadOrderDetail() {
        // Without an order number there is nothing to fetch, so the loading indicator and the
        // retry layout are never shown.
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }

        // Both callbacks hide the loading indicator, so it never outlives the request.
        showLoading();
        ApiRequests.getMyOrderDetail(orderNo,getTitle2(),new BaseResultCallback<MyOrderDetailBean>() {
            @Override
            public void onSuccess(MyOrderDetailBean data) {
                setRetryLayoutVisible(false);
                hideLoading();
                // A null response or null data shows the mask; otherwise every view is filled from
                // the data object.
                if (data == null || data.getData() == null) {
                    setMaskVisible(true);
                } else {
                    MyOrderDetailData orderDetailData = data.getData();
                    showOrderDetail(orderDetailData);
                }
            }


            @Override
            public void onDealFail(String msg, int code) {
                hideLoading();
                setRetryLayoutVisible(true);
            }
        });
    }

    /**
     * 显示订单详情
     */
    private void showOrderDetail(MyOrderDetailData orderData) {
        String date = orderData.getDate();
        // This local shadows the orderNo field, so the number shown and later copied comes from
        // the response, not from the intent.
        String orderNo = orderData.getOrderNo();
        String payType = orderData.getPayType();
        String price = orderData.getPrice();
        String spuName = orderData.getSpuName();
        String state = orderData.getState();
        int type = orderData.getType();


        List<SkuDetailsBean> skuDetails = orderData.getSkuDetails();
        // The grid is filled only when there are two or more SKUs. With none or one, the more icon
        // is hidden and the grid stays as it was, which is empty on the first load.
        if (skuDetails != null && skuDetails.size() > 1) {
            skuAdapter.setNewData(skuDetails);
        } else {
            skuMoreImage.setVisibility(View.GONE);
        }

        // loadImageSimple runs in both branches, so the thumbnail view gets a load request even
        // when the order has no attribute.
        if (orderData.getAttribute() == null) {
            GlideUtils.loadImageSimple(this, "",thumbnailView);
        } else {
            GlideUtils.loadImageSimple(this, orderData.getAttribute().getThumbnail(),thumbnailView);
        }

        productNameView.setText(spuName);
        if (!TextUtils.isEmpty(price)) {
            // For price "99.00" the text is "已支付:  ¥99.00", and the span covers its last two
            // characters "00", drawn at 80% size. The fixed prefix keeps the text long enough that
            // the span start is never negative.
            String priceTmp = "已支付:  ¥" + price;
            SpannableString sp = new SpannableString(priceTmp);
            sp.setSpan(new RelativeSizeSpan(0.8f), priceTmp.length() - 2, priceTmp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceView.setText(sp);
        }

        // The state label is shown for any non-empty state. Codes "1" to "5" map to 待支付, 支付中, 已支付,
        // 已取消 and 已退款; any other code leaves the state text unchanged.
        if (!TextUtils.isEmpty(state)) {
            stateLabelView.setVisibility(View.VISIBLE);

            if ("1".equals(state)) {
                stateView.setText("待支付");
            }else if ("2".equals(state)) {
                stateView.setText("支付中");
            } else if ("3".equals(state)) {
                stateView.setText("已支付");
            } else if ("4".equals(state)) {
                stateView.setText("已取消");
            } else if ("5".equals(state)) {
                stateView.setText("已退款");
            }
        }

        productTitleView.setText(spuName);
        orderNoView.setText(orderNo);
        // Type 1 is shown as 虚拟课程, and every other value as 课程服务类.
        typeView.setText(type == 1 ? "虚拟课程" : "课程服务类");
        dateView.setText(date);
        payTypeView.setText(payType);

        // The day row appears only for a positive count, for example 30 shows "30天". Otherwise the
        // label and the count keep the visibility set in the layout.
        if(orderData.getDay()>0){
            dayLabelView.setVisibility(View.VISIBLE);
            dayCountView.setVisibility(View.VISIBLE);
            dayCountView.setText(String.valueOf(orderData.getDay()+"天"));
        }
    }


    private void initData() {
        // The order number is read from the bundle stored under "value". With no bundle, orderNo
        // stays null and loadOrderDetail returns early.
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
        }
    }

    /**
     * 初始化订单详情视图
     */
    private void initView() {
        setStatusBarBackground(true, R.color.redb80e1d);
        setTitleWithBack("订单详情", true,false);

        // Two font colors in the HTML make the prompt grey and the "联系客服" link text blue.
        contactServiceView.setText(Html.fromHtml("<font color ='#999999'>是否遇到问题？有疑问请 </font>" +
                "<font color='#108EE9'>  联系客服  </font>"));

        setTitleContent(R.drawable.non_data_default,getResources().getString(R.string.non_data_order_detail_tip));
    }


    @Override
    protected void initView2() {
        // bindViews must run first because initView writes to contactServiceView, and initData
        // must run before loadOrderDetail so that orderNo is set.
        bindViews();
        initView();
        setupSkuList();
        initData();
        loadOrderDetail();
        setListeners();
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                // Copies the trimmed text of the order number view, so before a successful load it
                // copies whatever that view holds.
                DeviceUtils.copyToClipboard(this, orderNoView.getText().toString().trim());
                break;
            case R.id.tv_contact_service:
                //联系客服
                JumpRouter.jumpHome(MyOrderDetailActivity.this);
                break;
        }
        // Runs after the switch, so every click on this listener is reported, whichever view it
        // came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order_detail;
    }
}
