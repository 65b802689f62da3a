/*
 * Binds ModuleSubInfoBean items into item_vlist_moments rows. Each row shows the author's avatar,
 * name and type, and an abstract that gets a leading VIP tag image for VIP items. The avatar is
 * registered for child clicks, so taps on it reach the adapter's child click listener with
 * R.id.iv_header.
 */
package com.seltavia.widget.vlist;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.seltavia.widget.R;
import com.seltavia.widget.TagTextView;
import com.seltavia.widget.comm.ModuleSubInfoBean;
import com.wp.exposure.view.ExposureFrameLayout;

public final class VListMomentsAdapter extends BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder> {

    public VListMomentsAdapter() {
        super(R.layout.item_vlist_moments);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModuleSubInfoBean item) {
        // The item must be non-null, because only the holder is checked before the item's getters
        // run.
        if (helper == null) return;

        ExposureFrameLayout root = helper.getView(R.id.exposureRoot);
        if (root != null) {
            root.setExposureBindData(item);
        }

        // With no author image, iv_header is set to null so a reused row drops the previous
        // avatar.
        if (!TextUtils.isEmpty(item.getAuthorImg()))
            ((SimpleDraweeView) helper.getView(R.id.iv_header)).setImageURI(item.getAuthorImg());
        else
            ((SimpleDraweeView) helper.getView(R.id.iv_header)).setImageURI((String) null);

        helper.setText(R.id.tv_nick_name, item.getAuthorName())
                .setText(R.id.tv_identity, item.getAuthorType());

        TagTextView tagText = helper.getView(R.id.tv_content);
        if (item.isVip()) {
            // The vip icon and the numbers 45 and 16 go to TagTextView.setTagImageStart. The other
            // branch uses plain setText, so a reused row loses the tag.
            tagText.setTagImageStart(mContext, R.mipmap.icon_vip_tag, item.getAbstractContent(), 45, 16);
        } else {
            tagText.setText(item.getAbstractContent());
        }

        // Registering the avatar as a child view sends its taps to the child click listener
        // instead of the row click.
        helper.addOnClickListener(R.id.iv_header);
    }
}
