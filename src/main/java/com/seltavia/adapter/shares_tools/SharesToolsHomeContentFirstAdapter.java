/*
 * Shows top-level parameters as selectable chips, each with a VIP icon, and lets the user clear a
 * parameter's whole selection tree. Selection state lives on the model objects: convert draws a
 * chip from ContentItemFirst.isChoice, and the chip's clear callback resets the first, second and
 * third level flags before telling the registered OnClearListener. A bind with a payload redraws
 * only the selected state, so notifying with a payload skips rebinding text, icon and callback.
 */
package com.seltavia.adapter.shares_tools;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.shares_tools.ContentItemFirst;
import com.seltavia.model.shares_tools.ContentItemSecond;
import com.seltavia.model.shares_tools.ContentItemThird;
import com.seltavia.util.WindowUtils;
import com.seltavia.widget.function.SharesToolsParameterView;

import java.util.List;

public final class SharesToolsHomeContentFirstAdapter extends BaseDecorateAdapter<ContentItemFirst, BaseViewHolder> {

    /**
     * Receives the top-level item after its flags are reset; while null, clears still reset the
     * flags but nobody is told.
     */
    private OnClearListener callback;

    public SharesToolsHomeContentFirstAdapter() {
        super(R.layout.item_shares_tools_parameter_view);
    }

    /**
     * Resets the item's flag, every option's flag and every nested third-level flag; null option
     * or item lists are skipped rather than throwing.
     */
    private void clearChoices(ContentItemFirst item) {

        item.setChoice(false);
        if (item.getOptions() != null) {
            for (ContentItemSecond itemSecond : item.getOptions()) {
                itemSecond.setChoice(false);
                if (itemSecond.getItems() != null) {
                    for (ContentItemThird i : itemSecond.getItems()) {
                        if (i.isChoice()) {
                            i.setChoice(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentItemFirst item) {
        SharesToolsParameterView parameterView = helper.getView(R.id.parameter_view);
        ImageView vipIcon = helper.getView(R.id.iv_vip_icon);

        parameterView.setText(item.getIndexName());
        parameterView.setSelect(item.isChoice());

        if (item.isNeedVip()) {
            WindowUtils.setVisibilityIfChanged(vipIcon, View.VISIBLE);
        } else {
            WindowUtils.setVisibilityIfChanged(vipIcon, View.GONE);
        }

        // A new callback is attached on every full bind so a recycled chip clears the item it
        // currently shows; this method itself does not notify the adapter after clearing.
        parameterView.setOnCallBack(new SharesToolsParameterView.OnCallBack() {
            @Override
            public void onClear() {
                clearChoices(item);
                if (callback != null) {
                    callback.onCleared(item);
                }
            }
        });
    }

    public interface OnClearListener {
        void onCleared(ContentItemFirst item);
    }

    /**
     * Replaces any earlier listener; passing null turns notification off.
     */
    public final void setCallback( OnClearListener listener) {
        this.callback = listener;
    }

    @Override
    public void onBindViewHolder( BaseViewHolder holder,  int position,  List<Object> payloads) {
        // An empty payload list means a full bind through convert; any non-empty payload, whatever
        // it holds, only re-applies the highlight and keeps the existing text, VIP icon and
        // callback.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Partial refresh: only update the selection state
            SharesToolsParameterView parameterView = holder.getView(R.id.parameter_view);
            ContentItemFirst item = getItem(position);
            if (item != null) {
                parameterView.setSelect(item.isChoice());
            } else {
                // A position with no item fails at once with a NullPointerException instead of
                // leaving a stale highlight.
                throw new NullPointerException();
            }
        }
    }
}
