/*
 * Renders goods beans on an order confirmation list, taking the thumbnail, name, summary and pay
 * price from each bean's SKU. The thumbnail is loaded with rounded corners.
 */
package com.seltavia.adapter.learnsection;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.home.queryallsubject.GoodsBean;

public class LearnOrderConfirmAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    public LearnOrderConfirmAdapter() {
        super(R.layout.item_learn_order_confirm);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        ImageView ivPic = helper.getView(R.id.iv_order_pic);
        GlideUtils.loadRoundedImageFromContext(mContext, item.getSku().getSkuThumbnail(),ivPic,8);

        // The cost line prefixes the pay price with "需支付：¥", so a pay price of 99 shows as
        // 需支付：¥99.
        helper.setText(R.id.tv_order_title, item.getSku().getName())
                .setText(R.id.tv_order_desc, item.getSku().getSkuSummary())
                .setText(R.id.tv_order_cost, "需支付：¥" + item.getSku().getPayPrice());

    }
}
