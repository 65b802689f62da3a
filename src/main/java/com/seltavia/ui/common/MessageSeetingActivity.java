/*
 * Shows the activity_message_setting layout under a fixed title with a back button and adds no
 * behaviour of its own.
 */
package com.seltavia.ui.common;

import com.seltavia.R;
import com.seltavia.ui.base.BaseActivity;

public class MessageSeetingActivity extends BaseActivity {


    @Override
    protected void initView2() {
        setTitleWithBack("消息通知", true, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_setting;
    }
}
