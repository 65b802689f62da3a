/*
 * Fills item_vlist_left_right rows with the same bindings as the default list adapter. The item
 * goes to the exposure root, the image URL drives iv_pic, and the title and two subtitles fill
 * text views. Only the layout resource differs, so any difference in arrangement comes from that
 * layout.
 */
package com.seltavia.widget.vlist;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.seltavia.widget.R;
import com.seltavia.widget.comm.ModuleSubInfoBean;
import com.wp.exposure.view.ExposureFrameLayout;

public final class VListLeftRightAdapter extends BaseQuickAdapter<ModuleSubInfoBean, BaseViewHolder> {
    public VListLeftRightAdapter() {
        super(R.layout.item_vlist_left_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModuleSubInfoBean item) {
        // A null item or holder returns before binding, so the row keeps its earlier content.
        if (item == null || helper == null) return;
        ExposureFrameLayout root = helper.getView(R.id.exposureRoot);
        // Rows without exposureRoot are still filled. Only the exposure data is left out.
        if (root != null) {
            root.setExposureBindData(item);
        }

        // An empty image url clears iv_pic, so a recycled row does not keep its previous picture.
        if (!TextUtils.isEmpty(item.getImage())) {
            SimpleDraweeView ivPic = helper.getView(R.id.iv_pic);
            // A missing iv_pic in the layout is tolerated, and the texts are still set.
            if (ivPic != null) {
                ivPic.setImageURI(item.getImage());
            }
        } else {
            SimpleDraweeView ivPic = helper.getView(R.id.iv_pic);
            if (ivPic != null) {
                ivPic.setImageURI((String) null);
            }
        }

        // The chained calls work because setText returns the holder.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_subLeft, item.getSubLeft())
                .setText(R.id.tv_subRight, item.getSubRight());
    }
}
