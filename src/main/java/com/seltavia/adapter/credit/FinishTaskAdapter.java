/*
 * Binds finished task beans into the same row layout as the course task list. The button is always
 * shown with the 已完成 label in its non-active style, and multi-day tasks get a progress strip drawn
 * as complete.
 */
package com.seltavia.adapter.credit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.model.user.userscorepageinfo.FinishTaskListBean;
import com.seltavia.util.ResIdMapper;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.schedule.FullTimeScheduleView;

public class FinishTaskAdapter extends BaseQuickAdapter<FinishTaskListBean, BaseViewHolder> {


    public FinishTaskAdapter() {
        super(R.layout.item_credit_task);

    }

    private FullTimeScheduleView scheduleView;

    @Override
    protected void convert(BaseViewHolder helper, FinishTaskListBean item) {
        helper.setImageResource(R.id.iv_game, ResIdMapper.getIconResId(item.getTaskSegmentation()))
                .setText(R.id.tv_title_s, item.getScoreNum())
                .setText(R.id.tv_title_ss, item.getTaskDescribe());

        helper.setText(R.id.tv_title_sss, item.getTaskTitle());

        ICTCustomButton btn = helper.getView(R.id.prl);

        // No click is registered for this button, unlike the course and recommended task adapters.
        btn.setText("已完成");
        btn.setBtnNewType(2, false);
        btn.setLeftIconVisible(false);

        if (item.isShowFullTimeScheduleView()) {
            if (item.getTaskDaySum()<=1){
                helper.setGone(R.id.full_time_schedule, false);
            }else{
            scheduleView = helper.getView(R.id.full_time_schedule);
            // Both arguments are the day sum, so a 5-day task shows 5 of 5. Tasks of one day or
            // less hide the strip.
            scheduleView.setSumAndAlreadySiginInCount(item.getTaskDaySum(), item.getTaskDaySum());
            helper.setGone(R.id.full_time_schedule, true);}
        } else {
            helper.setGone(R.id.full_time_schedule, false);
        }
    }

}
