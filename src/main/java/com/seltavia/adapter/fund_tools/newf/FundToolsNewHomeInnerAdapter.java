/*
 * Binds the second-level filter options shown inline on the fund assistant home page as chips with
 * a name and a chosen state. Clearing a chip resets that option and its descendants through
 * clearChoice, then reports the option to the registered OnClearListener; the adapter itself sends
 * no change notification on clear. A notify that carries a payload only updates the chip's
 * selected look.
 */
package com.seltavia.adapter.fund_tools.newf;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.fund_tools.newf.FundToolsNewSecondOption;
import com.seltavia.model.fund_tools.newf.FundToolsNewThirdOption;
import com.seltavia.util.LogUtil;
import com.seltavia.widget.function.SharesToolsParameterView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 基金智能助手首页内嵌的二级筛选条件adapter
 *
 */
public final class FundToolsNewHomeInnerAdapter extends BaseDecorateAdapter<FundToolsNewSecondOption, BaseViewHolder> {
    /**
     * This listener is optional; when it is null, a clear still resets the model but no one is
     * told.
     */
    private OnClearListener listener;
    public interface OnClearListener {
        void onOptionCleared(FundToolsNewSecondOption item);
    }

    public FundToolsNewHomeInnerAdapter() {
        super(R.layout.item_fund_tools_new_filter);
    }

    @Override
    protected void convert(BaseViewHolder helper, FundToolsNewSecondOption item) {

        final FundToolsNewSecondOption itemTemp = item;
        SharesToolsParameterView leftLabelView=helper.getView(R.id.selectItem);
        leftLabelView.setText(item.getFundTypeName());
        leftLabelView.setSelect(item.isChoice());
        leftLabelView.setOnCallBack(new SharesToolsParameterView.OnCallBack() {
            @Override
            public void onClear() {
                clearChoice(itemTemp);
                if (listener!=null){
                    listener.onOptionCleared(itemTemp);
                }
            }
        });
    }

    // 取消该项及其下级选项的选中状态
    private void clearChoice(FundToolsNewSecondOption item){
        item.setChoice(false);
        // The isTypeCommon flag decides how deep the reset goes. For common options only the
        // third-level children are unchosen; for other options each child's fourth-level children
        // are unchosen as well. In both cases every third-level child loses its click highlight.
        // Example: a non-common option with two children, one holding three chosen fourth-level
        // items, ends with both children and all three grandchildren unchosen.
        boolean type = item.isTypeCommon();
        List<FundToolsNewThirdOption> levelChilds = item.getThreeChilds();
        // A null child list leaves only the option itself cleared; a null fourth-level list is
        // skipped the same way.
        if (levelChilds != null) {
            for (FundToolsNewThirdOption threeChildValue : levelChilds) {
                threeChildValue.setClick(false);
                if (type == true) {
                    if (threeChildValue.isChoice() == true) {
                        threeChildValue.setChoice(false);
                    }
                } else {
                    threeChildValue.setChoice(false);
                    List<FundToolsNewThirdOption> fourthChilds = threeChildValue.getFourChilds();
                    if (fourthChilds != null) {
                        for (FundToolsNewThirdOption fourthChildValue : fourthChilds) {
                            if (fourthChildValue.isChoice() == true) {
                                fourthChildValue.setChoice(false);
                            }
                        }
                    }
                }
            }
        }
        LogUtil.debug("clearChoice--1:item->hashCode:" + item.hashCode()
                + "--value:" + item.getFundTypeName());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads rebind fully through convert; otherwise only the selected state is
        // refreshed.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            SharesToolsParameterView leftLabelView=holder.getView(R.id.selectItem);
            FundToolsNewSecondOption optionValue=getItem(position);
            if (optionValue==null){
                Intrinsics.throwNpe();
            }
            leftLabelView.setSelect(optionValue.isChoice());
        }
    }

    public final void setListener(OnClearListener listener) {
        this.listener = listener;
    }
}
