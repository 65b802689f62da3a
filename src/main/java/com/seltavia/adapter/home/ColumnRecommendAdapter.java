/*
 * Binds special-column entries into list rows showing title, short description, a rounded cover
 * image, a state badge and a listened-lesson count, and opens the column detail screen when a row
 * is tapped. The adapter registers itself as its own click listener, so binding and navigation
 * both read the same SpecialColumnBean list.
 */
package com.seltavia.adapter.home;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.model.home.columnrecommend.SpecialColumnBean;
import com.seltavia.ui.home.ColumnRecommendDetailActivity;

/**
 * @desription : 专题列表
 */
public class ColumnRecommendAdapter extends BaseQuickAdapter<SpecialColumnBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public ColumnRecommendAdapter() {
        super(R.layout.item_column_recommend);
        this.setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialColumnBean item) {
        helper.setText(R.id.txt_item_column_recommend_title, item.getTitle())
                .setText(R.id.txt_item_column_recommend_desc, item.getSimpleDesc());
        GlideUtils.loadRoundedImageFromContext(mContext, item.getImage(), helper.getView(R.id.img_item_column_recommend), 8);
        // setGone(id, true) makes a view visible and false hides it. State 0 hides both badges, 1
        // shows only the state badge and 2 shows only the end badge; any other value leaves both
        // badges as the reused row last set them.
        if (item.getState() == 0) {
            helper
                    .setGone(R.id.img_item_column_recommend_state, false)
                    .setGone(R.id.img_item_column_recommend_end, false);
        } else if (1 == item.getState()) {
            helper
                    .setGone(R.id.img_item_column_recommend_state, true)
                    .setGone(R.id.img_item_column_recommend_end, false);
        } else if (2 == item.getState()) {
            helper
                    .setGone(R.id.img_item_column_recommend_state, false)
                    .setGone(R.id.img_item_column_recommend_end, true);
        }
        // A positive count shows the text, so a count of 3 gives 已听完3节; zero or less hides the
        // text view.
        if (item.getLessonSize() > 0) {
            helper.setGone(R.id.txt_item_column_recommend_lesson, true)
                    .setText(R.id.txt_item_column_recommend_lesson, "已听完" + item.getLessonSize() + "节");
        } else {
            helper
                    .setGone(R.id.txt_item_column_recommend_lesson, false);
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SpecialColumnBean bean = getItem(position);
        Bundle bundle = new Bundle();
        // The numeric subject id is passed as a string under the key subject_id in the launch
        // bundle.
        bundle.putString("subject_id", String.valueOf(bean.getSubjectId()));
        JumpRouter.startActivityWithBundle(mContext, ColumnRecommendDetailActivity.class, bundle);
    }
}
