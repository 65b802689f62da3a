/*
 * Screen for paying to extend a course's study period, driven by the spu id from the intent
 * bundle. Start-up fires three parallel requests: pay methods, goods detail (which fills the day
 * list) and usable coupons. The chosen duration SKU and coupon decide the shown price and the
 * order. On pay, a PayOrderState goes to the MakePayOrder singleton, whose callback starts the
 * WeChat or Alipay SDK or polls order state up to four times. Results also arrive through two
 * EventBus listeners registered in initView2 and removed in onDestroy, and a paid order opens
 * LearnPayResultActivity and closes this screen.
 */
package com.seltavia.ui.learn_delay;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.learnsection.LearnDelayDaysAdapter;
import com.seltavia.eventbus.EventBus;
import com.seltavia.eventbus.ParamEvent;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.home.queryallsubject.BodyListBean;
import com.seltavia.model.home.queryallsubject.GoodsDetailBean;
import com.seltavia.model.home.queryallsubject.SkusBean;
import com.seltavia.model.learn.pay.CreatePayBean;
import com.seltavia.model.learn.pay.PayResultBean;
import com.seltavia.model.learn.pay.PayResultData;
import com.seltavia.model.learn.pay.PaySku;
import com.seltavia.model.order.PayMethodBean;
import com.seltavia.model.user.mycoupon.CouponDataBean;
import com.seltavia.model.user.mycoupon.MyCouponBean;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.learn_pay.LearnPayResultActivity;
import com.seltavia.ui.user.ChoiceCouponActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.NumberUtil;
import com.seltavia.util.PayUtils;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.SafeLogger;
import com.seltavia.h.wxauth.MakePayOrder;
import com.seltavia.h.wxauth.MakePayOrder.PayOrderState;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonDialog;
import com.seltavia.widget.divider.ItemSpaceDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课程延期页面
 */
public class LearnClassDelayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by the day list together with selectedPaySku, so once pay is allowed it is non-null for
     * building the result-page bundle.
     */
    private SkusBean selectedSku;
    /**
     * Single SKU sent in the order; while null the pay button does nothing.
     */
    private PaySku selectedPaySku;
    private ImageView thumbnailView;           // 课程缩略图
    private TextView titleView4;          // 课程标题
    private TextView summaryView;         // 课程摘要
    private RecyclerView daysRecyclerView;

    /**
     * 支付与价格相关
     */
    private RelativeLayout wxLayout;
    private ICTCustomButton payButton;
    private TextView priceView;
    private RelativeLayout alipayLayout;
    private ImageView alipayCheckIcon;
    private ImageView wxCheckIcon;
    private TextView couponValueView;
    /**
     * 支付相关
     */
    private String payType = "wx"; // wx | alipay
    /**
     * Order number returned by the create-order call and used by every later order-state query.
     */
    private String orderNo; // 订单号
    private String spuId;

    /**
     * 优惠相关
     */
    private RelativeLayout couponLayout;
    /**
     * Last coupon list received, kept so clearing a selection can restore the coupon count text.
     */
    private List<CouponDataBean> couponList;
    private BodyListBean goodsDetail; //课程详情
    /**
     * When null the price shows the SKU pay price with no coupon discount applied.
     */
    private CouponDataBean selectedCoupon;  //选中的优惠券
    private LearnDelayDaysAdapter daysAdapter;
    private TextView originalPriceView;        // 已优惠金额
    /**
     * Null until a coupon is chosen, then the coupon's number as text, or empty after a selection
     * is cleared; it is passed to the coupon chooser and into the order.
     */
    private String couponNo;

    private void bindViews() {
        thumbnailView = (ImageView) findViewById(R.id.learn_delay_thumbnail);
        titleView4 = (TextView) findViewById(R.id.title_2);
        summaryView = (TextView) findViewById(R.id.summary);
        TextView priceView = (TextView) findViewById(R.id.subject_price);
        daysRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        wxLayout = (RelativeLayout) findViewById(R.id.wx_layout);
        payButton = (ICTCustomButton) findViewById(R.id.buy_btn);
        this.priceView = (TextView) findViewById(R.id.price);
        originalPriceView = (TextView) findViewById(R.id.price_original);
        alipayLayout = (RelativeLayout) findViewById(R.id.alipay_layout);
        alipayCheckIcon = (ImageView) findViewById(R.id.alipay_select_iv);
        wxCheckIcon = (ImageView) findViewById(R.id.wx_select_iv);
        couponValueView = (TextView) findViewById(R.id.coupon_detail);
        couponLayout = (RelativeLayout) findViewById(R.id.coupon_layout);
    }


    /**
     * Needs bindViews to have run first, since it attaches this activity as click listener to the
     * bound views.
     */
    private void initView() {
        setTitleWithBack("课程延期", true, false);
        payButton.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
    }

    /**
     * Without a "value" bundle spuId stays null and the later requests are sent with a null id.
     */
    private void initData() {
        Bundle b = getIntent().getBundleExtra("value");
        if (b != null) {
            spuId = b.getString("spu_id");
        }
    }

    /**
     * Picking a row replaces both the display SKU and the order SKU, then reprices with any coupon
     * already chosen.
     */
    private void initDaysList() {
        daysRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        daysRecyclerView.setHasFixedSize(true);
        daysRecyclerView.addItemDecoration(new ItemSpaceDecoration(this, 1, 10, true));
        daysAdapter = new LearnDelayDaysAdapter();
        daysRecyclerView.setAdapter(daysAdapter);
        daysRecyclerView.setFocusable(false);
        daysAdapter.setListener(new LearnDelayDaysAdapter.DaySelectListener() {
            @Override
            public void onSelected(SkusBean skus) {
                selectedSku = skus;
                // Term id -1 is set on every order SKU built here.
                selectedPaySku = new PaySku(skus.getSkuId());
                selectedPaySku.setTermId(-1);
                updatePrice(skus);
            }
        });
    }

    /**
     * A failed request passes null so both payment rows stay visible.
     */
    private void loadPayMethods() {
        ServerApi.getPaymentMethods(getTitle2(), new BaseResultCallback<PayMethodBean>() {
            @Override
            public void onSuccess(PayMethodBean payMethodBean) {
                List<String> payTypeList = payMethodBean.getData().getPayTypeList();
                updatePayMethods(payTypeList);
            }

            @Override
            public void onDealFail(String msg, int code) {
                updatePayMethods(null);
            }
        });
    }

    /**
     * The loading indicator is hidden on both success and failure so it cannot remain on screen.
     */
    private void loadGoodsDetail() {
        showLoading();
        ApiRequests.getGoodsDetail(spuId, getTitle2(), new BaseResultCallback<GoodsDetailBean>() {
            @Override
            public void onSuccess(GoodsDetailBean goodsDetailBean) {
                hideLoading();
                showGoodsDetail(goodsDetailBean.getData());
            }

            @Override
            public void onDealFail(String msg, int code) {
                hideLoading();
            }
        });
    }

    /**
     * Failure is treated like an empty list, showing the no-coupon text.
     */
    private void loadCoupons() {
        ApiRequests.getAvailableCoupons(spuId, getTitle2(), new BaseResultCallback<MyCouponBean>() {
            @Override
            public void onSuccess(MyCouponBean couponBean) {
                List<CouponDataBean> bodyList = couponBean.getData().getBodyList();
                showCoupons(bodyList, true);
            }

            @Override
            public void onDealFail(String msg, int code) {
                showCoupons(null, true);
            }
        });
    }

    /**
     * 展示课程详情
     */
    private void showGoodsDetail(final BodyListBean body) {
        // Stored so the pay button and buildPayRequest can check for and read the loaded product.
        goodsDetail = body;
        GlideUtils.loadRoundedImage(this, body.getSpuThumbnail(), thumbnailView, 8);
        titleView4.setText(body.getName());
        summaryView.setText(body.getSpuSummary());
        // Replacing the day list data does not select a SKU, so the price stays unchanged until
        // the user picks one.
        if (daysAdapter != null) {
            daysAdapter.setNewData(body.getSkuList());
        }
    }

    /**
     * 更新支付列表
     */
    private void updatePayMethods(List<String> payTypeList) {
        // Null, empty or multi-entry lists show both options and leave payType at its current
        // value, which starts as "wx".
        if (payTypeList == null || payTypeList.isEmpty() || payTypeList.size() > 1) {
            // 两个都显示
            setViewVisibility(wxLayout, View.VISIBLE);
            setViewVisibility(alipayLayout, View.VISIBLE);
        } else {
            // With one entry, "alipay" shows only Alipay; any other single value falls back to
            // WeChat only, and payType and the check icons are forced to match.
            if (TextUtils.equals(payTypeList.get(0), "alipay")) {
                // 只显示支付宝
                setViewVisibility(wxLayout, View.GONE);
                setViewVisibility(alipayLayout, View.VISIBLE);
                payType = "alipay";
                setViewVisibility(alipayCheckIcon, View.VISIBLE);
                setViewVisibility(wxCheckIcon, View.GONE);
            } else {
                // 只显示微信
                setViewVisibility(wxLayout, View.VISIBLE);
                setViewVisibility(alipayLayout, View.GONE);
                payType = "wx";
                setViewVisibility(alipayCheckIcon, View.GONE);
                setViewVisibility(wxCheckIcon, View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_btn:
                // Both guards must pass because buildPayRequest reads goodsDetail and the selected
                // order SKU.
                if (goodsDetail == null) {
                    return;
                }
                if (selectedPaySku == null) {
                    SafeLogger.logInfoMessage("请选择延期天数");
                    return;
                }
                submitPay();
                break;
            case R.id.wx_layout:
                // Tapping the already selected method returns early so the icons are not reset.
                if (TextUtils.equals(payType, "wx")) {
                    return;
                }
                payType = "wx";
                setViewVisibility(alipayCheckIcon, View.GONE);
                setViewVisibility(wxCheckIcon, View.VISIBLE);
                break;
            case R.id.alipay_layout:
                if (TextUtils.equals(payType, "alipay")) {
                    return;
                }
                payType = "alipay";
                setViewVisibility(alipayCheckIcon, View.VISIBLE);
                setViewVisibility(wxCheckIcon, View.GONE);
                break;
            case R.id.coupon_layout: //选择优惠券
                Bundle b = new Bundle();
                // Current coupon number is sent so the chooser can mark it; the choice comes back
                // through couponSelectListener.
                b.putString("couponNo", couponNo);
                b.putString("spu_id", spuId);
                startActivityWithBundle(ChoiceCouponActivity.class, b);
                break;
            default:
                break;
        }
    }

    /**
     * Discount shown is the list-price gap plus any coupon. For example, price 199, pay price 149
     * and a 20 coupon show ¥129 and a saving of ¥70.
     */
    private void updatePrice(SkusBean sku) {
        if (sku != null) {
            String priceDec = NumberUtil.subtractToString(sku.getPrice(), sku.getPayPrice());
            if (selectedCoupon != null) {
                // If the coupon equals or exceeds the pay price, the total is clamped to ¥0.00 and
                // the saving shown is the full list price.
                if (NumberUtil.subtractToDouble(sku.getPayPrice(), selectedCoupon.getDiscount()) > 0) {
                    priceView.setText("¥" + NumberUtil.subtractToString(sku.getPayPrice(), selectedCoupon.getDiscount()));
                    originalPriceView.setVisibility(View.VISIBLE);
                    originalPriceView.setText("已优惠：¥" + NumberUtil.addStrings(priceDec, selectedCoupon.getDiscount()));
                } else {
                    priceView.setText("¥0.00");
                    originalPriceView.setVisibility(View.VISIBLE);
                    originalPriceView.setText("已优惠：¥" + sku.getPrice());
                }
            } else {
                priceView.setText("¥" + sku.getPayPrice());
                // Without a coupon the saving line depends on the SKU's underlined-price flag.
                if (sku.isShowUnderlinedPrice()) {//用于标识价格是否显示：false-不显示
                    originalPriceView.setVisibility(View.VISIBLE);
                    originalPriceView.setText(
                            "已优惠：¥" + priceDec);
                } else {
                    originalPriceView.setVisibility(View.GONE);
                }
            }
        } else {
            priceView.setText("¥0.00");
            originalPriceView.setVisibility(View.GONE);
        }
    }

    /**
     * isShow controls auto-selection: with it true, exactly one coupon is selected straight away
     * instead of showing a count.
     */
    private void showCoupons(List<CouponDataBean> coupons, boolean isShow) {
        couponList = coupons;
        if (coupons == null || coupons.isEmpty()) {
            couponValueView.setText("无可用优惠券");
        } else {
            if (isShow && coupons.size() == 1) {
                selectCoupon(coupons.get(0));
            } else {
                couponValueView.setText("有" + coupons.size() + "张优惠券可用");
            }
        }
    }

    /**
     * Converts 64 dp to pixels for the device density before handing it to onSpecialEvent.
     */
    private void applyTitleBarOffset() {
        int offset = DensityUtil.dp2px(64);
        onSpecialEvent(offset);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_class_delay;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * initData must run before the three loads because they send spuId, and the day adapter is
     * created before goods detail can arrive.
     */
    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        bindViews();
        initView();
        initData();
        initDaysList();
        loadPayMethods();
        loadGoodsDetail();
        loadCoupons();
        EventBus.getInstance().register(wxPayResultListener);
        EventBus.getInstance().register(couponSelectListener);
        applyTitleBarOffset();
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void onDestroy() {
        // Both listeners were registered in initView2; MakePayOrder was given this activity as
        // context in buildPayRequest and is detached here before destroy.
        EventBus.getInstance().unregister(wxPayResultListener);
        EventBus.getInstance().unregister(couponSelectListener);
        MakePayOrder.getInstance().detach();
        super.onDestroy();
    }

    /**
     * Reacts to pay results posted under "wx_pay_result".
     */
    ParamEvent<PayResultData> wxPayResultListener = new ParamEvent<PayResultData>("wx_pay_result") {
        @Override
        public void onEvent(PayResultData event) {
            // Only results tagged with this screen's getClassName3(), the same value passed to
            // PayUtils, are handled.
            if (!TextUtils.equals(event.getSrcClassName(), getClassName3())) {
                return;
            }
            // State 3 opens the result page, -2 submits the order again, 6 restarts polling with a
            // fresh retry count, and any other state is ignored.
            if (event.getState() == 3) {
                // 支付成功
                Bundle bundle = new Bundle();
                bundle.putString("subject_id", String.valueOf(selectedSku.getSubjectId()));
                bundle.putString("subject_name", selectedSku.getName());
                bundle.putBoolean("is_delay_buy", true);
                bundle.putString("spu_id", spuId);
                startActivityWithBundle(LearnPayResultActivity.class, bundle);
                finish();
            } else if (event.getState() == -2) {
                submitPay();
            } else if (event.getState() == 6) {
                retryCount = 0;
                queryPayResult();
            }
        }
    };

    /**
     * Receives the chooser's pick; a null event clears the current coupon.
     */
    ParamEvent<CouponDataBean> couponSelectListener = new ParamEvent<CouponDataBean>("select_coupon") {
        @Override
        public void onEvent(CouponDataBean event) {
            selectCoupon(event);
        }
    };

    /**
     * 发起支付订单
     */
    private void submitPay() {
        // The loading indicator stays up until the create-order callback or the polling ends hide
        // it.
        showLoading();
        MakePayOrder.getInstance().setPayOrderState(buildPayRequest());
        MakePayOrder.getInstance().retryPay();
    }

    /**
     * 构建订单
     */
    private PayOrderState buildPayRequest() {
        // goodsDetail and selectedPaySku must be non-null here, which the pay button checks.
        PayOrderState payOrderState = new PayOrderState();
        // The order number field carries the product's spu id.
        payOrderState.setOrderNo(String.valueOf(goodsDetail.getSpuId()));
        List<PaySku> skus = new ArrayList<>();
        skus.add(selectedPaySku);
        payOrderState.setSkus(skus);
        payOrderState.setProductId(couponNo);
        payOrderState.setPayType(payType);
        payOrderState.setChannel("");
        payOrderState.setCouponCode(getTitle2());
        payOrderState.setContext(this);
        payOrderState.setPayCallback(createPayCallback);
        payOrderState.setWxCode("");
        return payOrderState;
    }

    /**
     * 下单接口回调
     */
    BaseResultCallback<CreatePayBean> createPayCallback = new BaseResultCallback<CreatePayBean>() {

        // Every failure hides loading; code 6006 is handled like a paid order and opens the result
        // page.
        @Override
        public void onDealFail(String msg, int code) {
            hideLoading();
            if (code == 6006) {
                Bundle bundle = new Bundle();
                bundle.putString("subject_id", String.valueOf(selectedSku.getSubjectId()));
                bundle.putString("subject_name", selectedSku.getName());
                bundle.putBoolean("is_delay_buy", true);
                bundle.putString("spu_id", spuId);
                startActivityWithBundle(LearnPayResultActivity.class, bundle);
                finish();
            }
        }

        @Override
        public void onSuccess(CreatePayBean payBean) {
            hideLoading();
            // Kept before branching so both the SDK path and direct polling query the same order.
            orderNo = payBean.getData().getOrderNo();
            // When no payment step is needed the order state is polled at once; otherwise the SDK
            // matching payType is started and its result arrives through wxPayResultListener.
            if (payBean.getData().isExecutePay()) {
                if (TextUtils.equals(payType, "wx")) {
                    PayUtils.payByWechat(payBean.getData(), getClassName3());
                } else if (TextUtils.equals(payType, "alipay")) {
                    PayUtils.payByAlipay(LearnClassDelayActivity.this, payBean.getData(), getClassName3());
                }
            } else {
                // 无需调起支付，直接查询支付结果
                retryCount = 0;
                queryPayResult();
            }
        }
    };

    /**
     * 查询支付结果，最多查询4次
     */
    int retryCount; // 当前重试次数
    /**
     * Callers reset retryCount to 0 first, so calls 1 to 4 each send one query and the fifth shows
     * the error dialog. Failures and non-3 states call this again right away, with no delay
     * between queries.
     */
    private void queryPayResult() {
        if (retryCount < 4) {
            retryCount++;
        } else {
            // 支付结果查询失败弹窗
            hideLoading();
            // Storage permissions are requested only when no helper exists yet, then the helper
            // goes to the error dialog.
            if (permissionHelper == null) {
                String[] permissions = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                PermissionRequester requester = requestPermissions(permissions, "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！");
                requester.setTipsMessage("存储");
                requester.setShowRationale(true);
            }
            LiveData<Integer> result = CommonDialog.showPayError(this, permissionHelper);
            if (result != null) {
                result.observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        // Choice 2 submits the order again; other values only close the dialog.
                        if (integer == 2) {
                            // 重试
                            submitPay();
                        }
                    }
                });
            }
            return;
        }
        // Loading text is set only on the first query so later retries do not reset it.
        if (retryCount == 1) {
            showLoadingText("支付结果查询中...");
        }
        ApiRequests.getOrderState(orderNo, getTitle2(), new BaseResultCallback<PayResultBean>() {
            @Override
            public void onDealFail(String msg, int code) {
                // A failed query counts as one attempt and moves to the next.
                queryPayResult();
            }

            @Override
            public void onSuccess(PayResultBean payResultBean) {
                if (payResultBean.getData().getState() == 3) {
                    // 支付成功
                    hideLoading();
                    Bundle bundle = new Bundle();
                    bundle.putString("subject_id", String.valueOf(selectedSku.getSubjectId()));
                    bundle.putString("subject_name", selectedSku.getName());
                    bundle.putBoolean("is_delay_buy", true);
                    bundle.putString("spu_id", spuId);
                    startActivityWithBundle(LearnPayResultActivity.class, bundle);
                    finish();
                    return;
                } else {
                    queryPayResult();
                }
            }
        });
    }

    /**
     * Setting a coupon or null always ends in updatePrice, so the total matches the current SKU.
     */
    private void selectCoupon(CouponDataBean coupon) {
        selectedCoupon = coupon;
        if (coupon != null) {
            couponValueView.setText("- ¥" + selectedCoupon.getDiscount());
            couponNo = String.valueOf(coupon.getCouponNo());
            coupon.getCouponId();
        } else {
            // Passing false keeps a single remaining coupon from being picked again automatically.
            showCoupons(couponList, false);
            couponNo = "";
        }
        updatePrice(selectedSku);
    }


    /**
     * 统计时长方法 结束
     */
    @Override
    protected void onPagePause() {
        // Ends the page timer started in onPageResume, tagging it with the page names and spuID.
        Map<String, String> paramsMap = DataTrackUtil.buildAppPageParams("延期页", "课程学习主页");
        paramsMap.put("spuID", spuId);
        DataTrackUtil.trackTimerEnd2(paramsMap);
    }

    /**
     * 统计时长方法 开始
     */
    @Override
    protected void onPageResume() {
        // Starts the timer that onPagePause ends.
        DataTrackUtil.trackTimerStart2();
    }

}
