/*
 * Shows an order confirmation screen for a course purchase and runs payment from it. initView2
 * reads the spu id, optional sku id and a TermsBean from the "value" bundle, then fires separate
 * requests for goods detail, coupons, pay methods, agreement version and purchase notice, whose
 * callbacks fill shared fields such as body, sku, paySkus, couponNo and payMethod. Submitting
 * builds a PayOrderState from those fields and hands it to the MakePayOrder singleton, whose
 * replies reach createPayCallback, which either starts a pay SDK or polls the order state. The
 * outcome arrives through the "wx_pay_result" event or the polling loop in queryPayResult. On
 * state 3 either path opens LearnPayResultActivity and closes this screen and the purchase
 * screens.
 */
package com.seltavia.ui.learn_pay;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.seltavia.R;
import com.seltavia.adapter.learnsection.LearnOrderConfirmAdapter;
import com.seltavia.eventbus.EventBus;
import com.seltavia.eventbus.ParamEvent;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.callback.StringCallback;
import com.seltavia.util.ActivityStack;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.NumberUtil;
import com.seltavia.util.PayUtils;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.ToastUtil;
import com.seltavia.util.UrlBuilder;
import com.seltavia.h.wxauth.MakePayOrder;
import com.seltavia.h.wxauth.MakePayOrder.PayOrderState;
import com.seltavia.model.home.queryallsubject.BodyListBean;
import com.seltavia.model.home.queryallsubject.GoodsBean;
import com.seltavia.model.home.queryallsubject.GoodsDetailBean;
import com.seltavia.model.home.queryallsubject.SkusBean;
import com.seltavia.model.home.queryallsubject.TermsBean;
import com.seltavia.model.learn.learn_pay.GoodsAgreementBean;
import com.seltavia.model.learn.pay.CreatePayBean;
import com.seltavia.model.learn.pay.PayResultBean;
import com.seltavia.model.learn.pay.PayResultData;
import com.seltavia.model.learn.pay.PaySku;
import com.seltavia.model.order.PayMethodBean;
import com.seltavia.model.user.mycoupon.CouponDataBean;
import com.seltavia.model.user.mycoupon.MyCouponBean;
import com.seltavia.model.user.useragreement.NewestAgreementVersionBean;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.common.CommonWebviewActivity;
import com.seltavia.ui.learn_detail.PurchaseInfoActivity;
import com.seltavia.ui.learn_detail.PurchaseWebviewActivity;
import com.seltavia.ui.user.ChoiceCouponActivity;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonDialog;
import com.seltavia.widget.divider.Insets;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 确认支付订单
 */
public class LearnOrderConfirmActivity extends BaseActivity implements View.OnClickListener {
    private ICTCustomButton btnCommit;
    private ImageView img_wx;
    private ImageView img_zfb;
    private RelativeLayout rl_wx;
    private RelativeLayout rl_zfb;
    /**
     * Set from the create-pay response in createPayCallback and read by queryPayResult; null until
     * an order has been created.
     */
    private String orderNo;
    private String payMethod = "wx";// 上传支付方式，wx微信，alipay 支付宝接口 默认微信
    /**
     * Skus sent with the order: one entry from sku_id in initData, or one per goods item in
     * applyGoodsDetail when skuId is -1.
     */
    private List<PaySku> paySkus = new ArrayList<>();
    /**
     * Required; initData finishes the screen when the bundle carries none.
     */
    private TermsBean terms;
    private String spuId;
    private TextView tv_date;
    private RelativeLayout rl_date;
    private View v_line;
    private RelativeLayout rl_coupon;
    private TextView tv_coupon;
    /**
     * Latest coupon list, kept so that clearing a selection can restore the summary text.
     */
    private List<CouponDataBean> coupons;
    /**
     * Sent as the product id of the order; null before any coupon is touched, "" after one is
     * cleared.
     */
    private String couponNo;
    private CouponDataBean selectedCoupon;
    private TextView tv_commodity_price;
    private TextView tv_preferential;
    /**
     * Goods detail; null until loadGoodsDetail succeeds, and the commit button does nothing while
     * it is null.
     */
    private BodyListBean body;
    private String activityId;
    private int activityType;
    private int activityStock;
    private SkusBean sku;
    private RecyclerView rv_goodslist;
    private LearnOrderConfirmAdapter adapter;
    /**
     * -1 when the bundle has no sku_id, which makes applyGoodsDetail build paySkus from the whole
     * goods list.
     */
    private int skuId;
    /**
     * Only filled in the multi-goods case and passed to the result screen as "subject_name_list".
     */
    private ArrayList<CharSequence> subjectNames = null;
    /**
     * Non-empty only after checkAgreementVersion finds a version; it decides whether the checkbox
     * must be ticked before paying.
     */
    private String agreementVersion;
    private CheckBox agreementCheckBox;
    private TextView agreementLink;
    private FrameLayout agreementAckLayout;
    /**
     * Starts at -1 and becomes 1 once the reminder dialog emits any value; 1 makes
     * buildOrderRequest send a null channel instead of activityId.
     */
    private int noDiscountReminderState = -1;
    private TextView tv_purchase_notice_content;

    /**
     * Looks up every view this screen uses; it must run before any other setup method touches the
     * fields.
     */
    private void bindViews() {
        ImageView img_back = findViewById(R.id.img_back);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_right = findViewById(R.id.tv_right);
        TextView tv_coupon_title = findViewById(R.id.tv_coupon_title);
        rl_date = findViewById(R.id.rl_date);
        tv_date = findViewById(R.id.tv_date);
        rl_coupon = findViewById(R.id.rl_coupon);
        tv_coupon = findViewById(R.id.tv_coupon);
        rl_wx = findViewById(R.id.rl_wx);
        btnCommit = findViewById(R.id.btn_commit);
        tv_commodity_price = findViewById(R.id.tv_commodity_price);
        tv_preferential = findViewById(R.id.tv_preferential);
        v_line = findViewById(R.id.v_line);
        RelativeLayout rl_alipay = findViewById(R.id.rl_alipay);
        tv_purchase_notice_content = findViewById(R.id.tv_purchase_notice_content);
        rl_zfb = findViewById(R.id.rl_zfb);
        img_zfb = findViewById(R.id.img_zfb);
        img_wx = findViewById(R.id.img_wx);
        rv_goodslist = findViewById(R.id.rv_goodslist);
        agreementAckLayout = findViewById(R.id.fl_agreement_confirm_container);
        agreementLink = findViewById(R.id.agreement_link);
        agreementCheckBox = findViewById(com.sobot.chat.R.id.checkbox);

    }


    /**
     * Asks for the newest agreement version; only a non-empty version is stored and reveals the
     * acknowledgement row. On failure or an empty version the row stays as laid out and
     * onSubmitClick skips the checkbox check.
     */
    private void checkAgreementVersion() {
        ApiRequests.getNewestAgreementVersion(getTitle2(), new BaseResultCallback<NewestAgreementVersionBean>() {
            @Override
            public void onSuccess(NewestAgreementVersionBean response) {
                if(response == null || response.getData() == null)
                    return;
                if(TextUtils.isEmpty(response.getData().getVersion())) return;
                LearnOrderConfirmActivity.this.agreementVersion = response.getData().getVersion();
                setViewVisibility(agreementAckLayout, View.VISIBLE);
            }

            @Override
            public void onDealFail(String pErrMsg, int pErrStatus) {}
        });
    }

    /**
     * Maps the current screen state into a PayOrderState. Field names are used as they stand: the
     * spu id goes into the order number, couponNo into the product id and getTitle2() into the
     * coupon code. body must be set, which the commit click guards before the first call.
     */
    private PayOrderState buildOrderRequest() {
        PayOrderState request = new PayOrderState();
        request.setOrderNo(String.valueOf(body.getSpuId()));
        request.setSkus(paySkus);
        request.setProductId(couponNo);
        request.setPayType(payMethod);
        // Once the no-discount reminder has been answered, the order is sent without the activity
        // id.
        request.setChannel(noDiscountReminderState == 1 ? null : activityId);
        request.setCouponCode(getTitle2());
        request.setContext(LearnOrderConfirmActivity.this);
        // Routes create-order results back to createPayCallback on this screen.
        request.setPayCallback(createPayCallback);
        request.setWxCode("");
        return request;
    }



    /**
     * Price text from body and the optional coupon. discount is price minus pay price; e.g. price
     * 199, pay price 149 and a coupon of 20 show ¥129 and a saving of 50 + 20 = 70. A coupon of
     * 200 leaves nothing positive, so ¥0.00 is shown and the saving shown is the full price, 199.
     */
    private void refreshPriceText() {
        if (null != body) {
            String discount = NumberUtil.subtractToString(body.getPrice(), body.getPayPrice());
            if (selectedCoupon != null) {
                if (NumberUtil.subtractToDouble(body.getPayPrice(), selectedCoupon.getDiscount()) > 0) {
                    tv_commodity_price.setText("¥" + NumberUtil.subtractToString(body.getPayPrice(), selectedCoupon.getDiscount()));
                    tv_preferential.setVisibility(View.VISIBLE);
                    tv_preferential.setText("已优惠：¥" + NumberUtil.addStrings(discount, selectedCoupon.getDiscount()));
                } else {
                    tv_commodity_price.setText("¥0.00");
                    tv_preferential.setVisibility(View.VISIBLE);
                    tv_preferential.setText("已优惠：¥" + body.getPrice());
                }
            } else {
                tv_commodity_price.setText("¥" + body.getPayPrice());
                // Without a coupon, the saving line only appears when the goods show an underlined
                // price.
                if (body.isShowUnderlinedPrice()) {
                    tv_preferential.setVisibility(View.VISIBLE);
                    tv_preferential.setText("已优惠：¥" + discount);
                } else {
                    tv_preferential.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Stores the list and sets the coupon row text. With autoSelectFirst and exactly one coupon,
     * that coupon is applied at once; two or more only show a count.
     */
    private void showCouponSummary(List<CouponDataBean> couponList, boolean autoSelectFirst) {
        coupons = couponList;
        if (couponList == null || couponList.isEmpty()) {
            tv_coupon.setText("无可用优惠券");
        } else {
            if (autoSelectFirst && couponList.size() == 1) {
                applyCoupon(couponList.get(0));
            } else {
                tv_coupon.setText("有" + couponList.size() + "张优惠券可用");
            }
        }
    }

    /**
     * Stores the goods detail and refreshes the list and price. The activity fields and reminder
     * are only set when the goods carry an activity.
     */
    private void applyGoodsDetail(BodyListBean bodyListBean) {
        this.body = bodyListBean;
        this.sku = bodyListBean.getSku();
        this.activityId = bodyListBean.getActivityId();
        if(bodyListBean.getActivity() != null) {
            this.activityType = bodyListBean.getActivity().getActivityType();
            this.activityStock = bodyListBean.getActivity().getStock();
            showNoDiscountReminder();
        }
        List<GoodsBean> skuList = bodyListBean.getGoods();
        adapter.setNewData(skuList);
        if (skuId == -1) {
            // Cleared first because loadGoodsDetail can run again after a create-order failure,
            // and the list would otherwise gain duplicates.
            paySkus.clear();

            if (skuList != null) {
                subjectNames = new ArrayList<>();
                for (int i = 0; i < skuList.size(); i++) {
                    // Goods without a sku are skipped, so paySkus and subjectNames can be shorter
                    // than the goods list.
                    SkusBean skuItem = skuList.get(i).getSku();
                    if(skuItem != null) {
                        PaySku prodItem;
                        prodItem = new PaySku(skuItem.getSkuId());
                        prodItem.setTermId(terms.getTermId());
                        paySkus.add(prodItem);
                        subjectNames.add(skuItem.getName());
                    }
                }
            }
        }
        else {
            // A single preselected sku leaves the name list empty, so the result screen only gets
            // subject_name from sku.
            subjectNames = null;
        }
        refreshPriceText();
    }

    /**
     * Null, empty or multi-entry lists show both rows and keep the current payMethod. A single
     * "alipay" entry shows only that row and selects it; any other single entry shows only the wx
     * row and selects "wx".
     */
    private void updatePayMethodViews(List<String> paymentMethods) {
        if (paymentMethods == null || paymentMethods.isEmpty() || paymentMethods.size() > 1) {
            setViewVisibility(rl_wx, View.VISIBLE);
            setViewVisibility(rl_zfb, View.VISIBLE);
        }
        else {
            if (TextUtils.equals(paymentMethods.get(0), "alipay")) {
                setViewVisibility(rl_wx, View.GONE);
                setViewVisibility(rl_zfb, View.VISIBLE);

                payMethod = "alipay";
                setViewVisibility(img_zfb, View.VISIBLE);
                setViewVisibility(img_wx, View.GONE);
            }
            else {
                setViewVisibility(rl_wx, View.VISIBLE);
                setViewVisibility(rl_zfb, View.GONE);

                payMethod = "wx";
                setViewVisibility(img_zfb, View.GONE);
                setViewVisibility(img_wx, View.VISIBLE);
            }
        }
    }

    /**
     * All these clicks are handled in onClick by view id.
     */
    private void bindClickListeners() {
        rl_wx.setOnClickListener(this);
        rl_zfb.setOnClickListener(this);
        rl_coupon.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        agreementLink.setOnClickListener(this);
    }

    /**
     * Builds a vertical list with a 1-unit divider inset 15dp from the left. It must run before
     * applyGoodsDetail, which hands data to this adapter.
     */
    private void initGoodsList() {
        rv_goodslist.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        Insets insets = new Insets();
        insets.setLeft(DensityUtil.dp2px(15f));
        rv_goodslist.addItemDecoration(new ItemColorDecoration(getContext(), LinearLayoutManager.VERTICAL, getResources().getColor(R.color.colorF4F4F4), 1f).setInsets(insets));
        rv_goodslist.setHasFixedSize(true);
        adapter = new LearnOrderConfirmAdapter();
        rv_goodslist.setAdapter(adapter);
        rv_goodslist.setFocusable(false);
        rv_goodslist.setNestedScrollingEnabled(false);
    }

    /**
     * Only shown when the activity type is 7 and stock is 0. The observer is tied to this
     * activity's lifecycle, and any emitted value sets noDiscountReminderState to 1.
     */
    private void showNoDiscountReminder() {
        if (activityType == 7 && activityStock == 0) {
            LiveData liveData = CommonDialog.showNoDiscountReminder(this);
            if(liveData != null) {
                liveData.observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        noDiscountReminderState = 1;
                    }
                });
            }
        }
    }

    /**
     * Loads the purchase notice as raw JSON, parses it with Gson and shows it. A null or empty
     * response leaves the text as it was, and failures are ignored.
     */
    private void loadPurchaseNotice() {
        ApiRequests.loadAgreementConfig(getTitle2(), new StringCallback() {
            @Override
            public void onSuccess(String response) {
                if (response != null && !response.equals("")) {
                    GoodsAgreementBean bean = new Gson().fromJson(response, GoodsAgreementBean.class);
                    String originalNotice = bean.getPurchaseNotice();

                    // "##" in the notice is turned into CRLF line breaks; an empty notice is
                    // passed through unchanged.
                    String notice = !TextUtils.isEmpty(originalNotice) ? originalNotice.replaceAll("##", "\r\n")
                            : originalNotice;

                    tv_purchase_notice_content.setText(notice);
                }
            }

            @Override
            public void onHttpFail(String pErrMsg, int pErrStatus) {}
        });
    }

    /**
     * Polls the order state, calling itself again right away on any state other than 3 or on
     * failure. Callers reset payRetryCount to 0, so a run makes four queries: the counter goes 0
     * to 1, 1 to 2, 2 to 3 and 3 to 4, and the next call sees 4 and stops polling.
     */
    private void queryPayResult() {
        if (payRetryCount >= 4) {
            hideLoading();

            // Before the pay error dialog, storage permission is requested with a rationale when
            // permissionHelper is null; the dialog receives permissionHelper.
            if (null == permissionHelper) {
                PermissionRequester requester = requestPermissions(
                        new String[] {
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！"
                );
                requester.setTipsMessage("存储");
                requester.setShowRationale(true);
            }

            LiveData liveData = CommonDialog.showPayError(this, permissionHelper);
            if(liveData != null) {
                liveData.observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        // Value 2 from the error dialog creates the order again.
                        if (integer == 2) {
                            createOrder();
                        }
                    }
                });
            }
            return;
        }

        payRetryCount++;
        // The loading text is set only on the first query so that later retries keep the same
        // indicator.
        if (payRetryCount == 1) showLoadingText("支付结果查询中...");

        ApiRequests.getOrderState(orderNo, getTitle2(), new BaseResultCallback<PayResultBean>() {
            @Override
            public void onSuccess(PayResultBean response) {
                PayResultData resultData = response.getData();
                if (resultData.getState() != 3) {
                    queryPayResult();
                } else {
                    hideLoading();
                    Bundle bundle = new Bundle();
                    bundle.putString("subject_id", String.valueOf(sku.getSubjectId()));
                    bundle.putString("subject_name", sku.getName());
                    bundle.putInt("share_state", sku.getAttribute().getShareState());
                    bundle.putInt("subject_mode", sku.getAttribute().getSubjectMode());
                    bundle.putString("spu_id", spuId);
                    if(subjectNames != null && !subjectNames.isEmpty()) {
                        bundle.putCharSequenceArrayList("subject_name_list", subjectNames);
                    }
                    startActivityWithBundle(LearnPayResultActivity.class, bundle);
                    // Closes the purchase screens so that leaving the result screen does not
                    // return to them.
                    ActivityStack.getInstance().finishActivity(PurchaseInfoActivity.class);
                    ActivityStack.getInstance().finishActivity(PurchaseWebviewActivity.class);
                    finish();
                }
            }

            @Override
            public void onDealFail(String pErrMsg, int pErrStatus) {
                queryPayResult();
            }
        });
    }

    /**
     * Query counter for queryPayResult; reset to 0 by each caller that starts a new polling run.
     */
    int payRetryCount;
    /**
     * Receives pay results from the pay SDK path. Results whose source class name differs from
     * getClassName3() are ignored, which matches the name passed to PayUtils. State 3 opens the
     * result screen, -2 creates the order again, and 6 starts a fresh polling run; other states do
     * nothing.
     */
    ParamEvent<PayResultData> payResultListener = new ParamEvent<PayResultData>("wx_pay_result") {
        @Override
        public void onEvent(PayResultData data) {
            if (!TextUtils.equals(data.getSrcClassName(), getClassName3())) return;

            if (data.getState() == 3) {
                Bundle bundle = new Bundle();
                bundle.putString("subject_id", String.valueOf(sku.getSubjectId()));
                bundle.putString("subject_name", sku.getName());
                bundle.putInt("share_state", sku.getAttribute().getShareState());
                bundle.putInt("subject_mode", sku.getAttribute().getSubjectMode());
                bundle.putString("spu_id", spuId);
                if(subjectNames != null && !subjectNames.isEmpty()) {
                    bundle.putCharSequenceArrayList("subject_name_list", subjectNames);
                }
                startActivityWithBundle(LearnPayResultActivity.class, bundle);
                ActivityStack.getInstance().finishActivity(PurchaseInfoActivity.class);
                ActivityStack.getInstance().finishActivity(PurchaseWebviewActivity.class);
                finish();
            } else if (data.getState() == -2) {
                createOrder();
            } else if (data.getState() == 6) {
                payRetryCount = 0;
                queryPayResult();
            }
        }
    };
    /**
     * Applies the coupon picked on the coupon chooser; a null payload clears the selection through
     * applyCoupon.
     */
    ParamEvent<CouponDataBean> couponSelectListener = new ParamEvent<CouponDataBean>("select_coupon") {
        @Override public void onEvent(CouponDataBean data) {
            applyCoupon(data);
        }
    };

    /**
     * The loading indicator shown here is hidden by createPayCallback. The singleton's state is
     * replaced each time, so a retry always carries the current coupon and pay method.
     */
    private void createOrder() {
        showLoading();
        MakePayOrder.getInstance().setPayOrderState(buildOrderRequest());
        MakePayOrder.getInstance().retryPay();
    }

    /**
     * Without an agreement version the order is created directly. Otherwise the box must be
     * ticked, and then the order is created and the version is saved; an unticked box only shows a
     * toast.
     */
    private void onSubmitClick() {
        if(TextUtils.isEmpty(agreementVersion)) {
            createOrder();
            return;
        }
        if(agreementCheckBox.isChecked()) {
            createOrder();
            acceptUserAgreement();
        }
        else {
            ToastUtil.showToastSafe("请阅读并同意《用户服务协议》");
        }
    }

    private void loadCoupons() {
        // On success the first coupon is auto-applied when it is the only one; on failure the row
        // reads as having no coupons.
        ApiRequests.getAvailableCoupons(spuId, getTitle2(), new BaseResultCallback<MyCouponBean>() {
            @Override public void onSuccess(MyCouponBean bean) {
                showCouponSummary(bean.getData().getBodyList(), true);
            }

            @Override public void onDealFail(String pErrMsg, int pErrStatus) {
                showCouponSummary(null, true);
            }
        });
    }

    /**
     * Handles the create-order reply. Every path hides the loading indicator first.
     */
    BaseResultCallback<CreatePayBean> createPayCallback = new BaseResultCallback<CreatePayBean>() {
        @Override
        public void onDealFail(String pErrMsg, int pErrStatus) {
            hideLoading();
            // Status 6006 goes straight to the result screen with the same bundle as a successful
            // payment.
            if(pErrStatus == 6006) {
                Bundle bundle = new Bundle();
                bundle.putString("subject_id", String.valueOf(sku.getSubjectId()));
                bundle.putString("subject_name", sku.getName());
                bundle.putInt("share_state", sku.getAttribute().getShareState());
                bundle.putInt("subject_mode", sku.getAttribute().getSubjectMode());
                bundle.putString("spu_id", spuId);
                if(subjectNames != null && !subjectNames.isEmpty()) {
                    bundle.putCharSequenceArrayList("subject_name_list", subjectNames);
                }
                startActivityWithBundle(LearnPayResultActivity.class, bundle);
                ActivityStack.getInstance().finishActivity(PurchaseInfoActivity.class);
                ActivityStack.getInstance().finishActivity(PurchaseWebviewActivity.class);
                finish();
            }
            else if(pErrStatus == 1065 || pErrStatus == 1069) {
                loadGoodsDetail();
            }
        }

        @Override
        public void onSuccess(CreatePayBean response) {
            hideLoading();
            orderNo = response.getData().getOrderNo();
            // When isExecutePay is set, the SDK for the selected method is started and tagged with
            // getClassName3() so that payResultListener accepts the result; otherwise polling
            // starts from zero.
            if (response.getData().isExecutePay()) {
                if(TextUtils.equals(payMethod, "wx")) {
                    PayUtils.payByWechat(response.getData(), getClassName3());
                }
                else if(TextUtils.equals(payMethod, "alipay")) {
                    PayUtils.payByAlipay(LearnOrderConfirmActivity.this, response.getData(), getClassName3());
                }
            } else {
                payRetryCount = 0;
                queryPayResult();
            }
        }
    };




    /**
     * Setup order matters: views are bound first, the adapter exists before goods detail can
     * arrive, and initData sets spuId and terms before any request uses them. Goods detail is only
     * requested when initData found terms. Both event listeners are registered here and removed in
     * onDestroy.
     */
    @Override
    protected void initView2() {
        initStatusBar();

        bindViews();

        initView();
        bindClickListeners();
        initGoodsList();
        initData();
        loadPayMethods();
        checkAgreementVersion();
        if (null != terms) {
            loadGoodsDetail();
        }
        loadCoupons();
        loadPurchaseNotice();

        EventBus.getInstance().register(payResultListener);
        EventBus.getInstance().register(couponSelectListener);

        onSpecialEvent(DensityUtil.dp2px(64f));
    }



    /**
     * Reads spu_id, sku_id (default -1) and the serialized TermsBean from the "value" bundle.
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("value");
        if (null != bundle) {
            spuId = bundle.getString("spu_id");
            skuId = bundle.getInt("sku_id", -1);
            terms = (TermsBean) bundle.getSerializable("serializable");
        }

        if (null == terms) {
            finish();
            return;
        }

        // A given sku id becomes the only order sku, tagged with the term id.
        if (skuId != -1) {
            PaySku prodItem = new PaySku(skuId);
            prodItem.setTermId(terms.getTermId());
            paySkus.clear();
            paySkus.add(prodItem);
        }

        // Term id -1 hides the date row and its divider; any other id shows the term's start date.
        if (terms.getTermId() == -1) {
            setViewVisibility(rl_date, View.GONE);
            setViewVisibility(v_line, View.GONE);
        } else {
            tv_date.setText(terms.getStartDate());
            setViewVisibility(rl_date, View.VISIBLE);
            setViewVisibility(v_line, View.VISIBLE);
        }
    }

    private void initView() {
        setTitleWithBack("订单确认", true, false);
    }

    /**
     * Failures are ignored, so body stays null and the commit button stays inactive if the first
     * load fails.
     */
    private void loadGoodsDetail() {
        ApiRequests.getGoodsDetail(spuId, getTitle2(), new BaseResultCallback<GoodsDetailBean>() {
            @Override
            public void onSuccess(GoodsDetailBean response) {
                applyGoodsDetail(response.getData());
            }

            @Override
            public void onDealFail(String pErrMsg, int pErrStatus) {
            }
        });
    }

    /**
     * Records that the user accepted agreementVersion; both results are ignored.
     */
    private void acceptUserAgreement() {
        ApiRequests.saveAgreementVersion(agreementVersion, getTitle2(), new BaseResultCallback<BaseModel>() {

            @Override
            public void onDealFail(String pErrMsg, int pErrStatus) {
            }

            @Override
            public void onSuccess(BaseModel response) {

            }
        });
    }

    /**
     * A failed request shows both pay rows by passing null to updatePayMethodViews.
     */
    private void loadPayMethods() {
        ServerApi.getPaymentMethods(getTitle2(), new BaseResultCallback<PayMethodBean>() {
            @Override
            public void onSuccess(PayMethodBean response) {
                List<String> paymentMethods = response.getData().getPayTypeList();
                updatePayMethodViews(paymentMethods);
            }

            @Override
            public void onDealFail(String pErrMsg, int pErrStatus) {
                updatePayMethodViews(null);
            }
        });
    }

    /**
     * A non-null coupon shows its discount and sets couponNo. Null restores the summary without
     * auto-selecting, so a lone coupon is not applied again, and sets couponNo to "". The price is
     * refreshed in both cases.
     */
    private void applyCoupon(CouponDataBean selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
        if (selectedCoupon != null) {
            tv_coupon.setText("- ¥" + selectedCoupon.getDiscount());
            couponNo = String.valueOf(selectedCoupon.getCouponNo());
            selectedCoupon.getCouponId();
        } else {
            showCouponSummary(coupons, false);
            couponNo = "";
        }

        refreshPriceText();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learn_order_confirm;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Sends a page-view event with the spu id.
     */
    @Override protected void loadData() {
        super.loadData();
        Map<String, String> params = DataTrackUtil.buildAppPageParams("订单页", "商品详情页");
        params.put("spuID", spuId);
        DataTrackUtil.trackPageView(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_wx:
                // A tap on the already selected method returns early and changes nothing.
                if (TextUtils.equals(payMethod, "wx")) return;
                payMethod = "wx";
                setViewVisibility(img_zfb, View.GONE);
                setViewVisibility(img_wx, View.VISIBLE);
                break;
            case R.id.rl_zfb:
                if (TextUtils.equals(payMethod, "alipay")) return;
                payMethod = "alipay";
                setViewVisibility(img_zfb, View.VISIBLE);
                setViewVisibility(img_wx, View.GONE);
                break;
            case R.id.rl_coupon:
                // Passes the current couponNo to the chooser; the choice comes back through the
                // "select_coupon" event.
                Bundle bundle = new Bundle();
                bundle.putString("couponNo", couponNo);
                bundle.putString("spu_id", spuId);
                startActivityWithBundle(ChoiceCouponActivity.class, bundle);
                break;
            case R.id.agreement_link:
                JumpRouter.startWebActivity(this, CommonWebviewActivity.class, UrlBuilder.getAgreementUrl());
                break;
            case R.id.btn_commit:
                // Ignored until goods detail has loaded, since buildOrderRequest reads body.
                if (body == null) return;

                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("订单确定", "商品详情页", "确认支付"));

                onSubmitClick();
                break;
        }
    }

    /**
     * Unregisters both listeners and detaches MakePayOrder, which was given this activity as
     * context and callback owner in buildOrderRequest.
     */
    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(payResultListener);
        EventBus.getInstance().unregister(couponSelectListener);

        MakePayOrder.getInstance().detach();
        super.onDestroy();
    }

}
