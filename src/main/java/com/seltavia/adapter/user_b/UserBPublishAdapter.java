package com.seltavia.adapter.user_b;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.circle.CircleContent;

public class UserBPublishAdapter extends BaseDecorateAdapter<CircleContent, BaseViewHolder> {
    public UserBPublishAdapter() {
        super(2131493169);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleContent item) {
        // Values go straight to setText. Only the publish time gets the "发布时间：" label prefix.
        helper.setText(2131298464, item.getTitle())
                .setText(2131298459, "发布时间：" + item.getPublishTime())
                .setText(2131298463, item.getViewNum())
                .setText(2131298456, item.getCommentNum())
                .setText(2131298461, item.getLikeNum());
    }
}
