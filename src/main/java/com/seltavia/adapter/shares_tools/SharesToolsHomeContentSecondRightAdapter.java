/*
 * Renders third-level options as a right-hand list whose text turns accent and whose marker
 * appears when the item's choice flag is set. Nothing here changes the flags; the list only
 * reflects them on each bind, with colours read once from the application context.
 */
package com.seltavia.adapter.shares_tools;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.ChangTouApplication;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.shares_tools.ContentItemThird;

public final class SharesToolsHomeContentSecondRightAdapter extends BaseDecorateAdapter<ContentItemThird, BaseViewHolder> {

    private int selectedColor;

    private int normalColor;

    public SharesToolsHomeContentSecondRightAdapter() {
        super(R.layout.item_shares_tools_home_2only_right);
        this.selectedColor = ContextCompat.getColor(ChangTouApplication.getInstance(), R.color.colorAccent);
        this.normalColor = ContextCompat.getColor(ChangTouApplication.getInstance(), R.color.grey_666);
    }

    @Override
    protected void convert( BaseViewHolder helper,  ContentItemThird item) {
        TextView rightView = helper.getView(R.id.tv_right);
        rightView.setText(item.getItemName());
        // Both branches set the marker's visibility explicitly so a recycled row never keeps the
        // previous item's marker.
        if (item.isChoice()) {
            rightView.setTextColor(selectedColor);
            helper.setVisible(R.id.iv_assist1, true);
        } else {
            rightView.setTextColor(normalColor);
            helper.setVisible(R.id.iv_assist1, false);
        }
    }
}
