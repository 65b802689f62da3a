/*
 * Binds a sectioned list with BaseSectionQuickAdapter, using two row layouts handed to the base
 * class. Header sections only show their header text in tv_title. Content sections show an
 * AppOptionContentItem's name and icon, plus an optional tag view inflated into a container. The
 * adapter starts with an empty list, so data arrives later through the base adapter's data
 * setters.
 */
package com.seltavia.adapter.my;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.widget.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.user.mypagedata.AppOptionContentItem;
import com.seltavia.model.user.mypagedata.MinePageNewSection;

import java.util.ArrayList;

public final class MyPageNewSectionAdapter extends
        BaseSectionQuickAdapter<MinePageNewSection, BaseViewHolder> {
    public MyPageNewSectionAdapter() {
        // Passes a fresh empty list, so nothing shows until data is supplied.
        super(R.layout.item_my_page_top_option,R.layout.item_my_page_item,new ArrayList<>());
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder,
                               MinePageNewSection minePageNewSection) {
        baseViewHolder.setText(R.id.tv_title,minePageNewSection.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MinePageNewSection item) {
        // Content whose t is not an AppOptionContentItem, including a null t, is left unbound.
        if (item.t instanceof AppOptionContentItem){
            Object data = item.t;
            AppOptionContentItem data2 = (AppOptionContentItem) data;
            if (data2!=null){
                helper.setText(R.id.tv_option_name,data2.getName());
                // The icon is loaded asynchronously through GlideUtils into the row's ImageView.
                GlideUtils.loadImageSimpleFromContext(mContext,data2.getIcon(),
                        (ImageView) helper.getView(R.id.iv_option_icon));
                View v = helper.getView(R.id.v_tag);
                FrameLayout vTag = (FrameLayout) v;
                // The tag container is shown and refilled only when the item has a new tip and a
                // tag layout ID. In every other case it is hidden with GONE, so a recycled row
                // does not keep an earlier row's tag.
                if (data2.getTagHasNewTip()&&data2.getTagLayoutId()!=null){
                    vTag.setVisibility(View.VISIBLE);
                    // Clears the views from an earlier bind first, so tags don't stack up inside a
                    // recycled row.
                    vTag.removeAllViews();
                    LayoutInflater inflate =
                            LayoutInflater.from(mContext);
                    Integer tagLayoutId = data2.getTagLayoutId();
                    if (tagLayoutId!=null){
                        // Inflating with no parent means the tag root's layout_ attributes are not
                        // applied, and addView gives it the FrameLayout's default params.
                        vTag.addView(inflate.inflate(tagLayoutId,null,false));
                    }else {
                        throw new NullPointerException();
                    }
                }else {
                    vTag.setVisibility(View.GONE);
                }
            }
        }
    }
}
