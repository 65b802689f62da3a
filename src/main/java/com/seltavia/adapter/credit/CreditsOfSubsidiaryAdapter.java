/*
 * Lists credit score records, one row each with title, task time and score, and colors the score
 * by direction.
 */
package com.seltavia.adapter.credit;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.model.user.userscoredetail.ScoreListBean;

public class CreditsOfSubsidiaryAdapter extends BaseQuickAdapter<ScoreListBean,BaseViewHolder>  {
    public CreditsOfSubsidiaryAdapter() {
        super(R.layout.item_credit_tasklist);
    }
    @Override
    protected void convert(BaseViewHolder helper, ScoreListBean item) {
        helper.setText(R.id.tv_title, item.getScoreTitle())
                .setText(R.id.tv_game, item.getTaskTime())
                .setText(R.id.tv_title_task, item.getScoreNum());
        // A getDirection() of true selects color_00BB77 for the score and false selects
        // color_555555. Both branches set a color, so a recycled row never keeps the previous
        // item's color.
        if (item.getDirection()){
            helper.setTextColor(R.id.tv_title_task, ContextCompat.getColor(mContext, R.color.color_00BB77) );
        }else {
            helper.setTextColor(R.id.tv_title_task, ContextCompat.getColor(mContext, R.color.color_555555) );
        }


    }

}
