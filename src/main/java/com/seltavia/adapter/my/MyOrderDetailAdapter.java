/*
 * Shows the items of one order, with their name and thumbnail. Refunded or separately bought items
 * are greyed and get a status badge.
 */
package com.seltavia.adapter.my;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.user.myorderdetail.SkuDetailsBean;

public class MyOrderDetailAdapter extends BaseQuickAdapter<SkuDetailsBean, BaseViewHolder> {


    public MyOrderDetailAdapter() {
        super(R.layout.item_myorder_detail);

    }

    @Override
    protected void convert(BaseViewHolder helper, SkuDetailsBean item) {
        helper.setText(R.id.ordername, item.getName());

        // When refundState and skuState are both 1, the refund badge takes precedence because it
        // is checked first.
        if (item.getRefundState() == 1 || item.getSkuState() == 1) {
            // With BaseViewHolder, true makes the badge visible, while false in the other branch
            // hides it.
            helper.setGone(R.id.order_state, true);
            helper.setTextColor(R.id.ordername, Color.parseColor("#FFCECECE"));
            if (item.getRefundState() == 1) {
                helper.setText(R.id.order_state,"已退款")
                        .setBackgroundRes(R.id.order_state,R.drawable.signbackgroud_hui)
                        .setTextColor(R.id.order_state, ContextCompat.getColor(mContext,R.color.colorWhite60));
            }else if(item.getSkuState() == 1){
                helper.setText(R.id.order_state,"已单独购买")
                        .setBackgroundRes(R.id.order_state,R.drawable.signbackgroud_huang)
                        .setTextColor(R.id.order_state, ContextCompat.getColor(mContext,R.color.colorWhite60));
            }
        } else {
            helper.setGone(R.id.order_state,false);
            // Resets the name to its normal dark color so a recycled row that was greyed does not
            // stay grey.
            helper.setTextColor(R.id.ordername, Color.parseColor("#FF333333"));
        }

        // The thumbnail is loaded only when it is non-empty; getAttribute() is assumed to return
        // non-null.
        if (!TextUtils.isEmpty(item.getAttribute().getThumbnail())) {
            GlideUtils.loadImageSimpleFromContext(mContext, item.getAttribute().getThumbnail(),
                    (ImageView) helper.getView(R.id.image));
        }
    }
}
