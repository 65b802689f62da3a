/*
 * Shows the coupons usable for one product and reports the user's choice back via the
 * "select_coupon" bus event. It reads the currently chosen coupon number and the product id from
 * the launching intent, then fetches the available coupons into a list adapter. Picking a coupon
 * posts that coupon. Picking the "no use" row clears the selection and posts null. Either choice
 * closes the screen.
 */
package com.seltavia.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.my.ChoiceCouponAdapter;
import com.seltavia.eventbus.EventBus;
import com.seltavia.mvp.RefreshDoneView;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.model.user.mycoupon.CouponDataBean;
import com.seltavia.model.user.mycoupon.MyCouponBean;
import com.seltavia.ui.base.BaseActivity;

public class ChoiceCouponActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout noUseLayout;
    private RecyclerView couponList;
    private ChoiceCouponAdapter couponAdapter;
    private ImageView couponIcon;
    private String couponNo;
    private String spuId;


    @Override
    protected int getLayoutId() {
        return R.layout.choice_coupon_layout;
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();

        // Views must be bound first, because initData sets the no-use icon and setupList fills the
        // list.
        bindViews();
        initView();
        initData();
        setupList();
        loadCoupons();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected RefreshDoneView createPresenter() {
        return null;
    }

    private void bindViews() {
        couponIcon = findViewById(R.id.no_use_check_icon);
        noUseLayout = findViewById(R.id.no_use_layout);
        couponList = findViewById(R.id.coupon_list);

        noUseLayout.setOnClickListener(this);
    }

    private void initView() {
        setTitleWithBack("选择优惠券", true, false);
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            // A missing key yields an empty string; a missing bundle leaves couponNo null.
            couponNo = bundle.getString("couponNo", "");
            spuId = bundle.getString("spu_id");
        }
        // Both null and empty count as no coupon chosen, so the no-use icon starts checked. Any
        // non-empty number unchecks it.
        if (TextUtils.isEmpty(couponNo)) {
            couponIcon.setImageResource(R.drawable.wealth_card_selected);
        } else {
            couponIcon.setImageResource(R.drawable.wealth_card_unselected);
        }
    }

    private void setupList() {
        couponList.setLayoutManager(new LinearLayoutManager(this));
        couponList.setHasFixedSize(true);

        couponAdapter = new ChoiceCouponAdapter();
        couponAdapter.showEmptyView(this, R.drawable.ic_empty_coupon, "还没有优惠券哦～～");
        couponList.setAdapter(couponAdapter);
        // The chosen coupon number is handed to the adapter before any data arrives.
        couponAdapter.addCoupon(couponNo);
        couponAdapter.setListener(new ChoiceCouponAdapter.OnCouponSelectedListener() {
            @Override
            public void onCouponSelected(CouponDataBean couponBean) {
                // Receivers get the selected bean and this screen closes at once.
                EventBus.getInstance().postWithParam("select_coupon", couponBean);
                finish();
            }
        });
    }

    private void loadCoupons() {
        showLoading();
        ApiRequests.getAvailableCoupons(spuId, getTitle2(), new BaseResultCallback<MyCouponBean>() {
            @Override
            public void onSuccess(MyCouponBean myCouponBean) {
                hideLoading();
                couponAdapter.setNewData(myCouponBean.getData().getBodyList());
                // The no-use row is shown only when at least one coupon came back. With an empty
                // list only the adapter's empty view remains.
                if (myCouponBean.getData().getBodyList().size() > 0) {
                    setViewVisibility(noUseLayout, View.VISIBLE);
                } else {
                    setViewVisibility(noUseLayout, View.GONE);
                }
            }

            @Override
            public void onDealFail(String message, int id) {
                // A failed load only hides the loading view, leaving the empty list in place.
                hideLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_use_layout) {
            couponAdapter.clearSelection();
            // A null parameter tells receivers that no coupon is applied.
            EventBus.getInstance().postWithParam("select_coupon", null);
            finish();
        }
    }
}
