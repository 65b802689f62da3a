/*
 * Shows a list of Tab items as rows inflated from the robot-question item layout, writing each
 * tab's title into the row's name text view and binding nothing else.
 */
package com.seltavia.adapter.robot;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.model.robot.Tab;

public final class RobotQuestionAdapter extends BaseQuickAdapter<Tab, BaseViewHolder> {
    public RobotQuestionAdapter() {
        super(R.layout.item_robot_question);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void convert(BaseViewHolder helper, Tab item) {
        helper.setText(R.id.tv_name, item.getTitle());
    }
}
