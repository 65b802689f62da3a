/*
 * Lists share targets where each Integer code picks a fixed platform label and icon mipmap for the
 * row: codes 0, 1 and 2 each map to one platform.
 */
package com.seltavia.adapter.share;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public ShareAdapter(List<Integer> data) {
        super(R.layout.item_share);
        // The caller's list is assigned directly as the adapter's data, so the adapter reads that
        // same list object.
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer data) {
        // Codes other than 0, 1 and 2 set nothing and leave whatever the view already shows; a
        // null entry throws when it is unboxed for comparison.
        if (data == 0) {
            holder.setText(R.id.tvPlatform, "微信好友")
                    .setImageResource(R.id.imgPlatformIcon, R.mipmap.ic_share_wechat);
        } else if (data == 1) {
            holder.setText(R.id.tvPlatform, "朋友圈")
                    .setImageResource(R.id.imgPlatformIcon, R.mipmap.ic_share_moment);
        } else if (data == 2) {
            holder.setText(R.id.tvPlatform, "QQ好友")
                    .setImageResource(R.id.imgPlatformIcon, R.mipmap.ic_share_qq);
        }
    }
}
