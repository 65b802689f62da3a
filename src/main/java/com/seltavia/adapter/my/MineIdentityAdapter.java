/*
 * Shows each identity with its name and icon, and runs an animation on the icon only while the
 * identity needs an action.
 */
package com.seltavia.adapter.my;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.user.equity.IdentityStatus;
import com.seltavia.widget.IdentityImageView;

/**
 * 我的-身份列表适配器
 */
public final class MineIdentityAdapter extends BaseDecorateAdapter<IdentityStatus, BaseViewHolder> {

    public MineIdentityAdapter() {
        super(R.layout.item_mine_identity_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, IdentityStatus item) {
        if (helper != null) {
            helper.setText(R.id.tv_identity_name, item != null ? item.getIdentityName() : null);
        }
        IdentityImageView ivIdentityType = helper != null ? helper.getView(R.id.iv_identity_type) : null;
        GlideUtils.loadImageSimpleFromContext(mContext, item != null ? item.getIdentityIcon() : null, ivIdentityType);
        // Both branches are needed because rows are recycled; without stopAnim, an icon reused
        // from an animated row would keep animating.
        if (item.needAction()) {
            ivIdentityType.startAnim();
        } else {
            ivIdentityType.stopAnim();
        }
    }
}
