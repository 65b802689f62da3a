/*
 * Binds recommended task beans into the shared credit task row the way the course task adapter
 * does, but without a progress strip. Each row gets icon, title, score and description, then a
 * button styled by task state and registered as a child click.
 */
package com.seltavia.adapter.credit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.model.user.userscorepageinfo.RecommendedTaskListBean;
import com.seltavia.util.ResIdMapper;
import com.seltavia.widget.ICTCustomButton;

public class RecommendedTaskAdapter extends BaseQuickAdapter<RecommendedTaskListBean, BaseViewHolder> {
    private static int ongoingState = 1;
    private static int doneState = 0;

    public RecommendedTaskAdapter() {
        super(R.layout.item_credit_task);

    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendedTaskListBean item) {
        helper.setImageResource(R.id.iv_game, ResIdMapper.getIconResId(item.getTaskSegmentation()))
                .setText(R.id.tv_title_sss, item.getTaskTitle())
                .setText(R.id.tv_title_s, item.getScoreNum())
                .setText(R.id.tv_title_ss, item.getTaskDescribe());

        ICTCustomButton btn = helper.getView(R.id.prl);
        helper.addOnClickListener(R.id.prl);
        // State 1 shows the points icon with the score. State 0 shows the gold icon with the score
        // when the item asks for the full-time progress view, and otherwise the pending 去完成 style
        // with no icon. The button's clickable flag is never changed here.
        if (ongoingState == item.getState()) {

            btn.setBtnNewType(1, true);
            btn.setLeftIcon(R.mipmap.new_icon_points);
            btn.setLeftIconVisible(true);
            btn.setText(item.getScoreNum());
        } else if (doneState == item.getState()) {
            if (item.isShowFullTimeScheduleView()) {
                btn.setBtnNewType(4, true);
                btn.setLeftIcon(R.mipmap.new_icon_gold);
                btn.setLeftIconVisible(true);
                btn.setText(item.getScoreNum());
            } else {
                btn.setBtnNewType(2, true);
                btn.setLeftIconVisible(false);
                btn.setText("去完成");
            }
        }


    }

}
