/*
 * Shows the user's coupons in a list, with MyCouponPresenter reporting back through showCoupons or
 * onCouponEmpty. initView2 sets the title, binds the views, builds the list and its adapter, and
 * then attaches the item click listener, which needs the adapter to exist. onResume asks the
 * presenter to refresh, so the list reloads each time the screen comes back to the front. Tapping
 * a coupon opens either a purchase detail page or the main page, depending on its discount type,
 * used state and product ids.
 */
package com.seltavia.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.R;
import com.seltavia.adapter.my.MyCouponAdapter;
import com.seltavia.mvp.CouponView;
import com.seltavia.mvp.RefreshDoneView;
import com.seltavia.mvp.impl.MyCouponPresenter;
import com.seltavia.util.JumpRouter;
import com.seltavia.model.user.mycoupon.CouponDataBean;
import com.seltavia.model.user.mycoupon.MyCouponBean;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.learn_detail.PurchaseInfoActivity;

import java.util.List;

public class MyCouponActivity extends BaseActivity<RefreshDoneView> implements CouponView {


    private LinearLayout emptyView;
    private RecyclerView couponList;
    private MyCouponAdapter couponAdapter;

    /**
     * 初始化整个RecyclerView控件
     */
    private void setupRecyclerView() {
        couponList.setLayoutManager(new LinearLayoutManager(this));
        couponList.setHasFixedSize(true);
        couponList.setFocusable(false);
        couponList.setNestedScrollingEnabled(false);
        // The adapter is created here and nowhere else, so setListeners and showCoupons both
        // depend on this method having run first.
        couponAdapter = new MyCouponAdapter();
        couponList.setAdapter(couponAdapter);
    }

    /**
     * 设置组件监听器
     */
    private void setListeners() {
        // If the adapter has not been created yet, no click listener is attached and taps do
        // nothing.
        if (couponAdapter != null) {
            couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CouponDataBean couponDataBean = couponAdapter.getItem(position);

                    // Coupons with discount type 3 are ignored on tap, whatever their state.
                    if (couponDataBean.getDiscountType() == 3) {
                        //优惠类型3不响应点击

                    } else {
                        int state = couponDataBean.getUsedState();
                        // Only used states 1 and 4 lead anywhere; a tap on a coupon in any other
                        // state is ignored.
                        if (state == 1 ||state==4) {
                            List<Integer> ids = couponDataBean.getSpuIds();
                            // Exactly one product id opens PurchaseInfoActivity with that id as a
                            // string under "spu_id", so ids [42] send "42". Zero or several ids
                            // open main page tab 0 instead and close this screen.
                            if (ids.size() == 1) {
                                //跳转详情
                                Bundle bundle=new Bundle();
                                bundle.putString("spu_id",String.valueOf(ids.get(0)));
                                JumpRouter.startActivityWithBundle(MyCouponActivity.this,PurchaseInfoActivity.class,bundle);
                            } else {
                                //跳转首页
                                JumpRouter.openMainPage(MyCouponActivity.this,0);
                                finish();
                            }
                        }
                    }
                }
            });


        }

    }

    /**
     * 初始化状态栏、标题和空数据提示
     */
    private void initView() {
        setStatusBarBackground(true, R.color.redb80e1d);
        setTitleWithBack("我的优惠券", true,false);

        setTitleContent(R.drawable.non_data_coupon,getResources().getString(R.string.non_data_coupon_tip));
    }

    private void bindViews() {
        couponList = (RecyclerView) findViewById(R.id.recycler_coupon);
        emptyView = (LinearLayout) findViewById(R.id.ll_empty_view);

    }

    @Override
    protected RefreshDoneView createPresenter() {
        return new MyCouponPresenter(this);
    }

    /**
     * Hides the list container and shows the retry layout, leaving any previously loaded coupons
     * in the adapter.
     */
    @Override
    public void onCouponEmpty() {
        emptyView.setVisibility(View.GONE);
        setRetryLayoutVisible(true);
    }

    @Override
    public void showCoupons(MyCouponBean data) {
        // A result has arrived, so the retry layout from an earlier failure is hidden before
        // either branch runs.
        setRetryLayoutVisible(false);

        // A null at any level, or a body list with no items, counts as no coupons: the mask is
        // shown, the container stays hidden and the adapter keeps its old items.
        if (data == null || data.getData() == null || data.getData().getBodyList() == null || data.getData().getBodyList().size() <= 0) {
            emptyView.setVisibility(View.GONE);
            setMaskVisible(true);
        } else {
            setMaskVisible(false);
            List<CouponDataBean> datas = data.getData().getBodyList();
            // setNewData replaces the adapter's items rather than appending, so each refresh shows
            // only the latest list.
            couponAdapter.setNewData(datas);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initView2() {
        // initView runs before bindViews, and setupRecyclerView must run before setListeners so
        // the listener finds the adapter.
        initView();
        bindViews();
        setupRecyclerView();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is checked for null before the refresh request is made.
        if(presenter!=null){
            presenter.onRefreshDone();
        }
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon;
    }
}
