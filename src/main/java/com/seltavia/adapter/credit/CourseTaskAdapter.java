/*
 * Binds each course task bean into the shared credit task row: an icon picked from the task
 * segmentation, then score, description and title text, then the action button's style and an
 * optional multi-day progress strip. The button is registered as a child click, so the host
 * handles taps through the adapter's child-click listener.
 */
package com.seltavia.adapter.credit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.model.user.userscorepageinfo.CourseTaskListBean;
import com.seltavia.util.ResIdMapper;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.schedule.FullTimeScheduleView;

public class CourseTaskAdapter extends BaseQuickAdapter<CourseTaskListBean, BaseViewHolder> {
    /**
     * These are state codes compared with item.getState(). State 1 gives the points-icon button
     * showing the score, and state 0 chooses between the gold-icon style and the pending style.
     * Any other state leaves the button as it was last bound.
     */
    private static int ongoingState = 1;
    private static int doneState = 0;

    public CourseTaskAdapter() {
        super(R.layout.item_credit_task);

    }

    private FullTimeScheduleView scheduleView;

    @Override
    protected void convert(BaseViewHolder helper, CourseTaskListBean item) {
        helper.setImageResource(R.id.iv_game, ResIdMapper.getIconResId(item.getTaskSegmentation()))
                .setText(R.id.tv_title_s, item.getScoreNum())
                .setText(R.id.tv_title_ss, item.getTaskDescribe());

        helper.setText(R.id.tv_title_sss, item.getTaskTitle());


        ICTCustomButton btn = helper.getView(R.id.prl);
        helper.addOnClickListener(R.id.prl);
        if (ongoingState == item.getState()) {

            btn.setBtnNewType(1, true);
            btn.setLeftIcon(R.mipmap.new_icon_points);
            btn.setLeftIconVisible(true);
            btn.setText(item.getScoreNum());
        } else if (doneState == item.getState()) {
            // When the item shows the full-time progress strip, a state 0 task gets the gold-icon
            // score style and its button stops taking clicks.
            if (item.isShowFullTimeScheduleView()) {
                btn.setBtnNewType(4, true);
                btn.setLeftIcon(R.mipmap.new_icon_gold);
                btn.setLeftIconVisible(true);
                btn.setText(item.getScoreNum());
                btn.setClickable(false);
            } else {
                btn.setBtnNewType(2, true);
                btn.setLeftIconVisible(false);
                btn.setText("去完成");
            }


        }

        if (item.isShowFullTimeScheduleView()) {
            // A task spanning one day or less hides the strip. Otherwise the strip shows the day
            // sum against the days counted, for example 7 and 3.
            if (item.getTaskDaySum()<=1){
                helper.setGone(R.id.full_time_schedule, false);
            }else {
            scheduleView = helper.getView(R.id.full_time_schedule);
            scheduleView.setSumAndAlreadySiginInCount(item.getTaskDaySum(), item.getCountDayNum());
            helper.setGone(R.id.full_time_schedule, true);}
        } else {
            helper.setGone(R.id.full_time_schedule, false);
        }

    }

}
