/*
 * Shows order rows with order number, name, a fixed success label, an image and the paid amount.
 * Tapping a row opens MyOrderDetailActivity with that order's number.
 */
package com.seltavia.adapter.my;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.user.myorder.MyOrderBodyListBean;
import com.seltavia.ui.user.MyOrderDetailActivity;
import com.seltavia.util.JumpRouter;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderBodyListBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    public MyOrderAdapter() {
        super(R.layout.item_myorder);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBodyListBean item) {

        helper.setText(R.id.orderno, "订单编号： " + item.getOrderNo())
                .setText(R.id.ordername, item.getName())
                .setText(R.id.ordersuccess, "购买成功");
        GlideUtils.loadImageSimpleFromContext(mContext, item.getImage(), (ImageView) helper.getView(R.id.image));

        String money = item.getPrice();
        if (!TextUtils.isEmpty(money)) {
            // Adds the prefix before the span is built, so the string always has more than two
            // characters and the span start cannot be negative.
            money = "已支付:  ¥" + item.getPrice();
            SpannableString spannableString = new SpannableString(money);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
            // The last two characters are drawn at 80%; for a price of "99.00" the trailing "00"
            // is smaller.
            spannableString.setSpan(sizeSpan, money.length() - 2, money.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.paymoney, spannableString);
        } else {
            helper.setText(R.id.paymoney, "");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the order number is passed on; the detail screen uses it under the key "orderNo".
        String orderNo = getItem(position).getOrderNo();
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        JumpRouter.startActivityWithBundle(mContext, MyOrderDetailActivity.class, bundle);

    }
}
