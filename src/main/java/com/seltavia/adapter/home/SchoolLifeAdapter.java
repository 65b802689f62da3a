/*
 * Binds campus-life posts into rows with a title, a rounded image of radius 4 and a creation time,
 * and opens the post detail screen when a row is tapped. The adapter is its own click listener.
 */
package com.seltavia.adapter.home;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.glide.GlideUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.model.home.schoollife.SchoolLifeData;
import com.seltavia.ui.news.SchoolLifeDetailActivity;

/**
 * @desription : 校园生活adapter
 */
public class SchoolLifeAdapter extends BaseDecorateAdapter<SchoolLifeData, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public SchoolLifeAdapter() {
        super(R.layout.item_school_life);
        this.setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolLifeData item) {
        helper.setText(R.id.tv_title, item.getTitle());
        GlideUtils.loadRoundedImageFromContext(mContext, item.getImage(), helper.getView(R.id.img_life), 4);
        // The creation time is shown as the text the data provides, with no formatting here.
        helper.setText(R.id.txt_time, item.getCreateTime());

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //跳转到校园生活详情
        Bundle bundle = new Bundle();
        SchoolLifeData item = getItem(position);
        // The post's numeric id is passed as a string under the key bbsId.
        bundle.putString("bbsId", String.valueOf(item.getBbsId()));
        JumpRouter.startActivityWithBundle(mContext, SchoolLifeDetailActivity.class, bundle);
    }
}
