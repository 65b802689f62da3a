/*
 * Renders the excellent-grades ranking list: rank, name, score and a Glide-loaded image per row,
 * with one shared click listener applied to every row.
 */
package com.seltavia.adapter.credit;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.user.userscorebypage.ScoreListBean;

public class ExcellentGradesListAdapter extends BaseDecorateAdapter<ScoreListBean, BaseViewHolder> {
    private View.OnClickListener itemClickListener;

    public ExcellentGradesListAdapter() {
        super(R.layout.item_excellent_grades_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreListBean item) {
        helper.setText(R.id.tv_ranking_prize,item.getIndex());
        helper.setText(R.id.tv_ranking_and_score, item.getName());
        helper.setText(R.id.tv_ranking_and_score_number, item.getScoreNum());

        GlideUtils.loadImage(mContext,item.getImageUrl(),(ImageView)helper.getView(R.id.iv_sid));
        // The listener is applied on each bind, so one set after rows exist only reaches them as
        // they rebind. Until setItemClickListener is called, rows receive a null listener and have
        // no click handler.
        helper.itemView.setOnClickListener(itemClickListener);


    }

    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }
}
