/*
 * Binds message beans into item_messages rows showing title, creation time and body, and styles
 * each row by its read state. Unread (0) shows a signal dot with a dark title and blue tip text.
 * Read (1) hides the dot and greys both texts.
 */
package com.seltavia.adapter.learnsection;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.model.learn.message_list.BodyListBean;

public class LearnMessagesAdapter extends BaseQuickAdapter<BodyListBean, BaseViewHolder> {


    public LearnMessagesAdapter() {
        super(R.layout.item_messages);
    }

    @Override
    protected void convert(BaseViewHolder helper, BodyListBean item) {
        TextView title = (TextView) helper.getView(R.id.tv_message_title);
        // The tip view is only recoloured here, and its text is not set by this method.
        TextView desc = (TextView) helper.getView(R.id.tv_message_tip);

        helper.setText(R.id.tv_message_title, item.getTitle()).setText(R.id.tv_time, item.getCreateTime()).setText(R.id.tv_message_content, item.getMessage());
        // Only read states 0 and 1 are handled, and any other value changes neither the dot nor
        // the colours.
        if (item.getReadState() == 0) {
            helper.getView(R.id.view_signal).setVisibility(View.VISIBLE);
            title.setTextColor(Color.parseColor("#FF333333"));
            desc.setTextColor(Color.parseColor("#FF00A4FF"));
        } else if (1 == item.getReadState()) {
            helper.getView(R.id.view_signal).setVisibility(View.GONE);
            title.setTextColor(Color.parseColor("#FF999999"));
            desc.setTextColor(Color.parseColor("#FF999999"));
        }
    }
}
