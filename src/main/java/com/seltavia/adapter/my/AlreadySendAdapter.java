/*
 * Shows one row per sent item, with the receiver's name and the date it was received.
 */
package com.seltavia.adapter.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.model.user.mywealthcard.AlreadySendBean;

public class AlreadySendAdapter extends BaseQuickAdapter<AlreadySendBean, BaseViewHolder> {
    public AlreadySendAdapter() {
        super(R.layout.item_my_wealth_sent);

    }

    @Override
    protected void convert(BaseViewHolder helper,AlreadySendBean item) {
        helper.setText(R.id.my_wealth_sent_who,item.getReceiver())
                .setText(R.id.my_wealth_sent_time,item.getReceiveDate());
    }
}
