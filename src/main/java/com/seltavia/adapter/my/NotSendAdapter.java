/*
 * Lists cards as item_not_send rows that show a name and a "编号" (number) code. Tapping a row
 * records a click event and opens GiveWealthCardActivity with that card's ID and code. The adapter
 * registers itself as its own item click listener, so the whole row is the tap target. The
 * single-item mode can cut the list down to its first card.
 */
package com.seltavia.adapter.my;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.widget.R;
import com.seltavia.model.user.mywealthcard.NotSendBean;
import com.seltavia.ui.user.GiveWealthCardActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;

public class NotSendAdapter extends BaseQuickAdapter<NotSendBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * When true and more than one card is loaded, getItemCount reports 1, so only the first card
     * is shown.
     */
    private boolean isOnly;

    public NotSendAdapter( ) {
        super(R.layout.item_not_send);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotSendBean item) {
        helper.setText(R.id.tv_Name, item.getName()).setText(R.id.tv_number,"编号:  "+item.getCode());
        // Making the button non-clickable lets its taps fall through to the row, so they reach
        // onItemClick.
        helper.getView(R.id.go_to_look_btn).setClickable(false);
    }


    /**
     * 设置只有一张卡的情况
     */
    public void setSingleItemMode(boolean isOnly){
        this.isOnly = isOnly;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: with 3 cards, isOnly true gives a count of 1 and false gives the base count;
        // with one card or null data, the base count is used either way.
        if (mData == null || mData.size() == 1) {
            return super.getItemCount();
        }
        return isOnly ? 1 : super.getItemCount();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click is tracked before navigation, so it is recorded even if the card lookup below
        // fails.
        DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的","财富卡","点击赠送"));
        NotSendBean notSendBean=getItem(position);
        Bundle bundle=new Bundle();
        bundle.putString("cardId",String.valueOf(notSendBean.getCardId()));
        bundle.putString("code",String.valueOf(notSendBean.getCode()));
        JumpRouter.startActivityWithBundle(mContext, GiveWealthCardActivity.class,bundle);
    }
}
