/*
 * Shows a product detail page: a web view loads the product page URL, and a bottom bar shows
 * either a price with a buy button or a study entry, depending on whether the SKU is already
 * bought. Setup in initView2 reads the spu id from the launching intent, wires the two clickable
 * areas and calls the presenter's onShareStart, which onRestart calls again. showBodyList then
 * stores the SKU and fills the bar. The buy button runs purchaseCourse, which checks visitor
 * status and purchase state, lets the user pick a term when the SKU has terms, and opens order
 * confirmation with the spu id, sku id and chosen term.
 */
package com.seltavia.ui.learn_detail;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.seltavia.R;
import com.seltavia.mvp.ClassRobotView;
import com.seltavia.mvp.ShareView;
import com.seltavia.mvp.impl.GoodsDetailPresenter;
import com.seltavia.util.UserSession;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.SafeLogger;
import com.seltavia.model.home.queryallsubject.BodyListBean;
import com.seltavia.model.home.queryallsubject.RobotBean;
import com.seltavia.model.home.queryallsubject.SkusBean;
import com.seltavia.model.home.queryallsubject.TermsBean;
import com.seltavia.model.learn.learn_class.ClassDetailData;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.learn_pay.LearnOrderConfirmActivity;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonDialog;
import com.seltavia.widget.views.ProgressWebView;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

/**
 * 商品详情页
 */
public class PurchaseWebviewActivity extends BaseActivity<ShareView> implements View.OnClickListener, ClassRobotView {

    private ProgressWebView webView;
    private FrameLayout studyLayout;
    private FrameLayout buyLayout;
    private ICTCustomButton buyButton;
    private TextView priceSymbolText;
    private TextView priceText;
    private TextView originalPriceText;
    /**
     * Set only by showBodyList, and null until it runs or when the data carries no SKU; while it
     * is null, purchaseCourse returns and the study click only records tracking.
     */
    private SkusBean sku;
    private String skuName;
    /**
     * Read once from the "value" bundle and null if that bundle is missing; it is then passed as
     * null in the order bundles and in every "spuID" tracking field, since getRobotTitle returns
     * it.
     */
    private String spuId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_webview;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    private void bindViews() {
        webView = findViewById(R.id.web_view);
        studyLayout = findViewById(R.id.study_button);
        buyLayout = findViewById(R.id.buy_layout);
        priceText = findViewById(R.id.tv_price);
        originalPriceText = findViewById(R.id.tv_original_price);
        buyButton = findViewById(R.id.btn_buy);
        priceSymbolText = findViewById(R.id.tv_price_symbol);
    }

    /**
     * Checks run in a fixed order: user type 2 is routed through JumpRouter.loginAsVisitor before
     * the SKU is looked at, then a missing SKU or an already bought one stops with only a log
     * message, and only after that are terms considered.
     */
    private void purchaseCourse() {

        if (UserSession.getInstance().getUserType2() == 2) {
            JumpRouter.loginAsVisitor(this);
            return;
        }

        if (sku == null) return;

        if (sku.getSkuBuyState() == 1) {
            if (sku.getSubjectId() == 100 && sku.getIsShow() == 1) {
                SafeLogger.logInfoMessage("请前往示例课堂服务号学习");
            } else {
                SafeLogger.logInfoMessage("你已购买该课程，赶紧去学习吧~");
            }
            return;
        }

        // With no terms there is nothing to choose, so a placeholder term with id -1 goes straight
        // to order confirmation under the same bundle keys the dialog paths use ("spu_id",
        // "sku_id", "serializable").
        if (sku.getSkuTerms() == null || sku.getSkuTerms().size() == 0) {
            Bundle bundle = new Bundle();
            TermsBean term = new TermsBean();
            term.setTermId(-1);
            bundle.putString("spu_id", spuId);
            bundle.putInt("sku_id", sku.getSkuId());
            bundle.putSerializable("serializable", term);
            JumpRouter.startActivityWithBundle(getContext(), LearnOrderConfirmActivity.class, bundle);
            DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("立即购买", "商品详情页"
                    , "确定时间"));
            return;
        }

        // The term picker reports the choice through LiveData observed with this activity as
        // lifecycle owner; a null LiveData means nothing is observed and the method ends without
        // navigating.
        LiveData<TermsBean> liveData = CommonDialog.showDialogSelectPeriods(this, sku.getSkuTerms(), skuName);
        if (liveData != null) {
            liveData.observe(this, new Observer<TermsBean>() {
                @Override
                public void onChanged(TermsBean terms) {
                    if (terms != null) {
                        // A chosen term with state 1 does not go straight to checkout; it first
                        // records a time-conflict page view with the spu id and shows the
                        // two-button conflict tip.
                        if (terms.getState() == 1) {
                            Map<String, String> params = DataTrackUtil.buildAppPageParams("购课时间冲突", "商品详情页");
                            params.put("spuID", getRobotTitle());
                            DataTrackUtil.trackPageView(params);
                            LiveData<Integer> liveData = CommonDialog.showTipForBusDoubleBtn(PurchaseWebviewActivity.this, "课程时间冲突", "为了您更好的学习体验\n建议课程相隔3周以上哦", "再看看", "我确定");
                            if (liveData != null) {
                                liveData.observeForever(new Observer<Integer>() {
                                    @Override
                                    public void onChanged(Integer index) {
                                        // Index 1 calls purchaseCourse again, which reopens the
                                        // term picker so another term can be chosen; any other
                                        // index continues to order confirmation with the term
                                        // picked in the outer dialog.
                                        if (index == 1) {
                                            purchaseCourse();
                                            Map<String, String> params = DataTrackUtil.buildNormalButtonParams("购课时间冲突", "商品详情页", "再看看");
                                            params.put("spuID", getRobotTitle());
                                            DataTrackUtil.trackButtonClick(params);
                                        } else {
                                            Map<String, String> params = DataTrackUtil.buildNormalButtonParams("购课时间冲突", "商品详情页", "我确定");
                                            params.put("spuID", getRobotTitle());
                                            DataTrackUtil.trackButtonClick(params);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("spu_id", spuId);
                                            bundle.putInt("sku_id", sku.getSkuId());
                                            bundle.putSerializable("serializable", terms);
                                            JumpRouter.startActivityWithBundle(getContext(), LearnOrderConfirmActivity.class, bundle);
                                        }
                                    }
                                });
                            }
                        } else {
                            // Every state other than 1 goes straight to order confirmation with
                            // the selected term.
                            DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("立即购买", "商品详情页"
                                    , "确定时间"));
                            Bundle bundle = new Bundle();
                            bundle.putString("spu_id", spuId);
                            bundle.putInt("sku_id", sku.getSkuId());
                            bundle.putSerializable("serializable", terms);
                            JumpRouter.startActivityWithBundle(getContext(), LearnOrderConfirmActivity.class, bundle);
                        }
                    }
                }
            });
        }

    }

    @Override
    public String getClassId() {
        // Returns an empty id; the two robot callbacks below have empty bodies, so robot data
        // never changes this screen.
        return "";
    }

    @Override
    public void showRobots(List<RobotBean> robots) {

    }

    @Override
    public void showRobotClassDetail(ClassDetailData data) {

    }

    private void setListeners() {
        studyLayout.setOnClickListener(this);
        buyButton.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            spuId = bundle.getString("spu_id");
        }
    }

    private void initView() {
        setTitleWithBack("", true, false);
        // Strike-through is added on top of the existing paint flags.
        originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected ShareView createPresenter() {
        return new GoodsDetailPresenter(this);
    }

    /**
     * A null argument leaves the page untouched, while a null SKU still loads the URL and clears
     * the stored SKU before returning, leaving the bottom bar as it was.
     */
    @Override
    public void showBodyList(BodyListBean data) {
        if (data == null) return;
        webView.setUrl(data.getSpuRedirectUrl());
        sku = data.getSku();
        if (sku == null) return;
        skuName = sku.getName();
        setTitleWithBack(sku.getName(), true, false);
        // Buy state 1, the value purchaseCourse treats as already bought, swaps the buy bar for
        // the study entry.
        if (sku.getSkuBuyState() == 1) {
            setViewVisibility(buyLayout, View.GONE);
            setViewVisibility(studyLayout, View.VISIBLE);
        } else {
            setViewVisibility(buyLayout, View.VISIBLE);
            setViewVisibility(studyLayout, View.GONE);
            // The pay price is appended to a yen sign as returned, with no formatting; the
            // struck-through original price and its symbol appear only when the data asks for the
            // underlined price.
            priceText.setText("¥" + data.getPayPrice());
            if (data.isShowUnderlinedPrice()) {
                priceSymbolText.setVisibility(View.VISIBLE);
                originalPriceText.setVisibility(View.VISIBLE);
                originalPriceText.setText("¥" + data.getPrice());
            } else {
                priceSymbolText.setVisibility(View.GONE);
                originalPriceText.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    /**
     * Views are bound before initView and setListeners use them, and initData sets spuId before
     * onShareStart runs.
     */
    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        bindViews();
        initData();
        initView();
        setListeners();
        presenter.onShareStart();
        onSpecialEvent(DensityUtil.dp2px(64));
    }

    @Override
    public String getRobotTitle() {
        return spuId;
    }

    /**
     * Ends the page-stay timer started in onPageResume, tagged with the spu id, so each resume and
     * pause pair measures one visible stretch.
     */
    @Override
    protected void onPagePause() {
        Map<String, String> params = DataTrackUtil.buildAppPageParams("指定商品页", "首页");
        params.put("spuID", getRobotTitle());
        DataTrackUtil.trackTimerEnd2(params);
    }

    @Override
    protected void onPageResume() {
        DataTrackUtil.trackTimerStart2();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_root:
                finish();
                break;
            // The study entry opens the main page with index 1 and closes this page; with no SKU
            // loaded it only records the click.
            case R.id.study_button:
                if (sku == null) {
                    // The early return skips the trackViewOnClick at the end, so it is called here
                    // to keep this click tracked once.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("商品详情页", "首页"
                        , "去学习"));
                JumpRouter.openMainPage(getContext(), 1);
                finish();
                break;
            // The buy click is tracked with the spu id even when purchaseCourse returned early or
            // only logged a message.
            case R.id.btn_buy:
                purchaseCourse();
                Map<String, String> params = DataTrackUtil.buildNormalButtonParams("", "商品详情页"
                        , "立即购买");
                params.put("spuID", getRobotTitle());
                DataTrackUtil.trackButtonClick(params);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // The web view is released before super.onDestroy; the null check covers destruction
        // before bindViews ran.
        if (webView != null) webView.toReleaseWebview();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats the presenter's onShareStart each time the activity restarts from stopped, as
        // initView2 did on first setup.
        if (presenter != null) presenter.onShareStart();
    }

}
