/*
 * Binds one post's title, its publish time and its view, comment and like counts to a row in a
 * list of the user's publications.
 */
package com.seltavia.adapter.user_b;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.circle.CircleContent;

public class UserBPublishAdapter extends BaseDecorateAdapter<CircleContent, BaseViewHolder> {
    public UserBPublishAdapter() {
        super(R.layout.item_user_b_publish);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleContent item) {
        // The publish time is shown after a fixed Chinese label that means "publish time:".
        helper.setText(R.id.tv_publish_title, item.getTitle())
                .setText(R.id.tv_publish_date, "发布时间：" + item.getPublishTime())
                .setText(R.id.tv_publish_show_count, item.getViewNum())
                .setText(R.id.tv_publish_comment_count, item.getCommentNum())
                .setText(R.id.tv_publish_like_count, item.getLikeNum());
    }
}
