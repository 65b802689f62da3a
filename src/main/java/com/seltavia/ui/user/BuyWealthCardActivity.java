/*
 * Runs the purchase screen for a single wealth-card product, from loading its price through
 * payment to a success view. Setup reads the product and subject ids from the launching intent,
 * then loads the allowed pay types and the goods detail in parallel. The buy button creates an
 * order and hands it to the pay helper for the chosen pay type. Pay outcomes come back as
 * "wx_pay_result" bus events, which may show success, re-create the order or start polling the
 * order state. The listener is registered at setup and removed in onDestroy.
 */
package com.seltavia.ui.user;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.seltavia.R;
import com.seltavia.eventbus.EventBus;
import com.seltavia.eventbus.ParamEvent;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.NumberUtil;
import com.seltavia.util.PayUtils;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.model.home.queryallsubject.BodyListBean;
import com.seltavia.model.home.queryallsubject.GoodsDetailBean;
import com.seltavia.model.learn.pay.CreatePayBean;
import com.seltavia.model.learn.pay.PayResultBean;
import com.seltavia.model.learn.pay.PayResultData;
import com.seltavia.model.learn.pay.PaySku;
import com.seltavia.model.order.PayMethodBean;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonDialog;

import java.util.List;
import java.util.Map;

public class BuyWealthCardActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout successLayout;
    private TextView skuNameText;
    private Button viewCardButton;
    private FrameLayout loadingLayout;

    private LinearLayout pricePanel;
    private LinearLayout payMethodPanel;

    private ICTCustomButton buyButton;
    private TextView priceText;
    private TextView discountText;
    private RelativeLayout wxPayOption;
    private RelativeLayout alipayPayOption;
    private ImageView alipayCheckIcon;
    private ImageView wxCheckIcon;

    private String spuId;
    private BodyListBean goodsBody;
    private PaySku paySku;
    /**
     * Passed unchanged into the PaySku built in showGoodsDetail; nothing in this class assigns it
     * again.
     */
    private int quantity = -1;
    /**
     * Selected pay type, either "wx" or "alipay"; it starts as "wx" and is changed by
     * updatePayTypes and the two pay-option clicks.
     */
    private String payType = "wx";
    /**
     * Set from each successful order creation and read by queryPayResult to ask for that order's
     * state.
     */
    private String orderNo;
    /**
     * Number of order-state requests made in the current polling round; reset to 0 by the state 6
     * event before polling starts.
     */
    private int queryCount;
    private String subjectId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_wealth_card;
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void initView2() {
        // Views are bound before listeners are attached. The intent extras are read before either
        // request starts, because both requests need spuId.
        setDefaultStatusBarBackground();

        initView();
        bindViews();
        bindClickListeners();
        initData();
        loadPayMethods();
        loadGoodsDetail();
        EventBus.getInstance().register(payResultListener);
    }

    @Override
    protected void onPagePause() {
        // Pairs with the timer started in onPageResume, so each visible stretch of this page is
        // timed with these page parameters.
        Map<String, String> pageMap = DataTrackUtil.buildAppPageParams("财富卡购买页", "我的");
        DataTrackUtil.trackTimerEnd2(pageMap);
    }

    @Override
    protected void onPageResume() {
        DataTrackUtil.trackTimerStart2();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    private void initData() {
        // Both ids stay null when the "value" bundle is missing; the goods request is then sent
        // with a null spuId.
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            spuId = bundle.getString("spu_id");
            subjectId = bundle.getString("subject_id");
        }
    }

    private void initView() {
        setTitleWithBack("财富卡购买", true, false);
    }

    private void bindViews() {
        successLayout = findViewById(R.id.success_layout);
        skuNameText = findViewById(R.id.common_subject_tv);
        pricePanel = findViewById(R.id.price_panel);
        payMethodPanel = findViewById(R.id.pay_method_panel);
        viewCardButton = findViewById(R.id.view_card_bt);
        wxPayOption = findViewById(R.id.wx_pay_option);
        alipayPayOption = findViewById(R.id.alipay_pay_option);
        alipayCheckIcon = findViewById(R.id.alipay_check_icon);
        wxCheckIcon = findViewById(R.id.wx_check_icon);
        loadingLayout = findViewById(R.id.loading_layout);
        buyButton = findViewById(R.id.pay_bt);
        priceText = findViewById(R.id.wealth_card_price);
        discountText = findViewById(R.id.discount_price);
    }

    private void bindClickListeners() {
        viewCardButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        wxPayOption.setOnClickListener(this);
        alipayPayOption.setOnClickListener(this);
    }

    private void showGoodsDetail(BodyListBean body) {
        // Kept even when it has no sku, but paySku is only built when a sku exists. Without a sku
        // the buy button stays inert, since onClick needs both fields.
        goodsBody = body;
        if (goodsBody.getSku() != null) {
            String name = goodsBody.getSku().getName();
            skuNameText.setText(name);

            int skuId = goodsBody.getSku().getSkuId();
            paySku = new PaySku(skuId, quantity);

            // Shown saving is list price minus pay price; for example a price of 99 and a pay
            // price of 69 display a saving of 30.
            discountText.setText("已优惠¥" + NumberUtil.subtractToString(goodsBody.getPrice(), goodsBody.getPayPrice()));
            priceText.setText("¥" + goodsBody.getPayPrice());
        }
    }

    private void loadGoodsDetail() {
        ApiRequests.getGoodsDetail(spuId, getTitle2(), new BaseResultCallback<GoodsDetailBean>() {
            @Override
            public void onSuccess(GoodsDetailBean goodsBean) {
                showGoodsDetail(goodsBean.getData());
            }

            // A failed detail load leaves goodsBody and paySku null, so buying stays disabled.
            @Override
            public void onDealFail(String message, int errorId) {

            }
        });
    }

    private void loadPayMethods() {
        ServerApi.getPaymentMethods(getTitle2(), new BaseResultCallback<PayMethodBean>() {
            @Override
            public void onSuccess(PayMethodBean t) {
                updatePayTypes(t.getData().getPayTypeList());
            }

            @Override
            public void onDealFail(String message, int errorId) {
                // On failure both options are offered, the same as an empty list.
                updatePayTypes(null);
            }
        });
    }

    private void updatePayTypes(List<String> payTypes) {
        // Only a list with exactly one entry restricts the choice. Null, empty or longer lists
        // show both options and leave payType as it was, "wx" by default.
        if (payTypes == null || payTypes.isEmpty() || payTypes.size() > 1) {
            setViewVisibility(wxPayOption, View.VISIBLE);
            setViewVisibility(alipayPayOption, View.VISIBLE);
            return;
        }
        // A single "alipay" entry shows only that option and selects it. Any other single value,
        // such as ["card"], falls to the wx branch.
        if (TextUtils.equals(payTypes.get(0), "alipay")) {
            setViewVisibility(wxPayOption, View.GONE);
            setViewVisibility(alipayPayOption, View.VISIBLE);
            payType = "alipay";
            setViewVisibility(alipayCheckIcon, View.VISIBLE);
            setViewVisibility(wxCheckIcon, View.GONE);
        } else {
            setViewVisibility(wxPayOption, View.VISIBLE);
            setViewVisibility(alipayPayOption, View.GONE);
            payType = "wx";
            setViewVisibility(alipayCheckIcon, View.GONE);
            setViewVisibility(wxCheckIcon, View.VISIBLE);
        }
    }

    private void createOrder() {
        showLoading();
        // The spu id is sent as a string. The empty strings fill two optional parameters that this
        // screen does not use.
        ApiRequests.createSinglePayOrder(String.valueOf(goodsBody.getSpuId()), paySku, "", payType,
                "", getTitle2(), new BaseResultCallback<CreatePayBean>() {
            @Override
            public void onDealFail(String message, int errorId) {
                hideLoading();
                // 6006: the order has already been paid
                if (errorId == 6006) {
                    // Any other failure code only hides the loading view; the price and pay panels
                    // stay as they were.
                    showPaySuccess();
                }
            }

            @Override
            public void onSuccess(CreatePayBean createPayBean) {
                hideLoading();
                // Stored before payment starts, so a later polling round queries this same order.
                orderNo = createPayBean.getData().getOrderNo();
                if (TextUtils.equals(payType, "wx")) {
                    // getClassName3 is passed as the source name. The result event carries it back
                    // and is matched against it in payResultListener.
                    PayUtils.payByWechat(createPayBean.getData(),getClassName3());
                } else if (TextUtils.equals(payType, "alipay")) {
                    PayUtils.payByAlipay(BuyWealthCardActivity.this, createPayBean.getData(),getClassName3());
                }
            }
        });
    }

    /**
     * Handles every "wx_pay_result" event, whichever pay type was used.
     */
    ParamEvent<PayResultData> payResultListener = new ParamEvent<PayResultData>("wx_pay_result") {
        @Override
        public void onEvent(PayResultData result) {
            // Results started from other screens carry a different source name and are ignored
            // here.
            if (!TextUtils.equals(result.getSrcClassName(), getClassName3())) {
                return;
            }
            // State 3 is the value treated as paid, the same check queryPayResult applies to the
            // order state. State -2 places a new order; state 6 starts a fresh polling round of at
            // most four queries.
            if (result.getState() == 3) {
                showPaySuccess();
            } else if (result.getState() == -2) {
                createOrder();
            } else if (result.getState() == 6) {
                queryCount = 0;
                queryPayResult();
            }
        }
    };

    private void queryPayResult() {
        // Trace: the state 6 event resets the count to 0. Calls one to four each send a query, and
        // every reply that is not state 3, or that fails, calls this method again. The fifth call
        // lands here and shows the error dialog.
        if (queryCount >= 4) {
            hideLoading();

            // A storage permission request is set up only when no permission helper exists yet.
            // That helper is then handed to the error dialog.
            if (permissionHelper == null) {
                PermissionRequester requester = requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！");
                requester.setTipsMessage("存储");
                requester.setShowRationale(true);
            }

            LiveData liveData = CommonDialog.showPayError(this, permissionHelper);
            if (liveData != null) {
                liveData.observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        // A dialog value of 2 places a new order; any other value does nothing
                        // here.
                        if (integer == 2) {
                            createOrder();
                        }
                    }
                });
            }
        } else {
            queryCount++;
            // The loading text is set only on the first query of a round, so retries do not reset
            // it.
            if (queryCount == 1) {
                showLoadingText("支付结果查询中...");
            }
            ApiRequests.getOrderState(orderNo, getTitle2(), new BaseResultCallback<PayResultBean>() {
                @Override
                public void onSuccess(PayResultBean data) {
                    // A non-3 state and a failed request both retry the same way, until the limit
                    // check above stops the round.
                    if (data.getData().getState() != 3) {
                        queryPayResult();
                    } else {
                        hideLoading();
                        showPaySuccess();
                    }
                }

                @Override
                public void onDealFail(String message, int errorId) {
                    queryPayResult();
                }
            });
        }
    }

    private void showPaySuccess() {
        // The loading view is hidden here too, because createOrder's 6006 path and the state 3
        // event reach this method without hiding it themselves.
        setViewVisibility(payMethodPanel, View.GONE);
        setViewVisibility(pricePanel, View.GONE);
        setViewVisibility(loadingLayout, View.GONE);

        setViewVisibility(successLayout, View.VISIBLE);
        setViewVisibility(viewCardButton, View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alipay_pay_option:
                // Tapping the option that is already selected changes nothing.
                if (TextUtils.equals(payType, "alipay")) {
                    return;
                }
                payType = "alipay";

                setViewVisibility(alipayCheckIcon, View.VISIBLE);
                setViewVisibility(wxCheckIcon, View.GONE);
                break;
            case R.id.wx_pay_option:
                if (TextUtils.equals(payType, "wx")) {
                    return;
                }
                payType = "wx";

                setViewVisibility(alipayCheckIcon, View.GONE);
                setViewVisibility(wxCheckIcon, View.VISIBLE);
                break;
            case R.id.pay_bt:
                // Both fields exist only after a goods detail with a sku has loaded, so earlier
                // taps are ignored.
                if (goodsBody != null && paySku != null) {
                    Map<String,String> buttonMap=DataTrackUtil.buildButtonParams
                            ("课程学习主页","财富卡","财富卡购买页","买一份送好友");
                    buttonMap.put("subjectID", subjectId);
                    DataTrackUtil.trackButtonClick(buttonMap);
                    createOrder();
                }
                break;
            case R.id.view_card_bt:
                Map<String,String> buttonMap=DataTrackUtil.buildButtonParams
                        ("课程学习主页","财富卡","财富卡购买成功页","去我的卡券赠送");
                buttonMap.put("subjectID", subjectId);
                DataTrackUtil.trackButtonClick(buttonMap);
                // The card list opens via startNewTaskActivity and this screen closes, so Back
                // does not return to the finished purchase.
                JumpRouter.startNewTaskActivity(this, WealthCardActivity.class);
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initView2, so the bus does not keep delivering events to a
        // destroyed screen.
        EventBus.getInstance().unregister(payResultListener);
        super.onDestroy();
    }


}
