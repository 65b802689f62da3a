/*
 * Binds fund rows whose layout switches on the item's isHJ flag. When the flag is true, the row
 * shows the 7-day annualized yield and the yield per ten thousand, and it hides the bottom
 * section. Otherwise it shows the one-year return, the six-month Sharpe ratio, the net value and
 * the three-year peer ranking. Colors and ranking text come from the lookup tables passed to
 * setMappers; until those are set, rise/fall colors fall back to a default resource and the
 * ranking reads "--". Missing string values are shown as "--".
 */
package com.seltavia.adapter.fund_tools.newf;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.fund_tools.newf.FundToolsNewFundItem;
import com.seltavia.util.FundDetailItems;
import com.seltavia.util.LookupTable;

/**
 * 基金列表项adapter
 */
public final class FundToolsNewFundsAdapter extends BaseDecorateAdapter<FundToolsNewFundItem, BaseViewHolder> {

    private LookupTable<Integer> colorMapper;
    private LookupTable<String> textMapper;

    public FundToolsNewFundsAdapter() {
        super(R.layout.item_fund_tools_new_fund);
    }

    @Override
    protected void convert(BaseViewHolder helper, FundToolsNewFundItem item) {
        // The flag is read once and passed to every helper, so all fields of a row agree on which
        // variant is shown.
        boolean hj = item.isHJ();

        helper.setText(R.id.oneLabelFirstTextView, item.getFundName())
                .setText(R.id.oneLabelSecondTextView, item.getFundCode())
                .setText(R.id.firstContentView, yieldText(item, hj))
                .setTextColor(R.id.firstContentView, riseFallColor(item, hj))
                .setText(R.id.firstLabelView, fundTypeLabel(item, hj))
                .setText(R.id.secondContentView, secondaryYieldText(item, hj))
                .setTextColor(R.id.secondContentView, dailyColor(item, hj))
                .setText(R.id.secondLabelView, yieldSecondaryLabel(item, hj));

        // Both branches set visibility explicitly because holders are recycled; a row reused from
        // an hj item would otherwise keep its bottom section hidden.
        if (hj) {
            helper.setVisible(R.id.itemHjBottomBottomView,false)
                    .setVisible(R.id.itemHjBottomDividerView,false);
        } else {
            helper.setVisible(R.id.itemHjBottomBottomView,true);
            helper.setVisible(R.id.itemHjBottomDividerView,true)
                    .setText(R.id.tv_net_val,netValueText(item, hj))
                    .setText(R.id.fundValueTitleLabel, netValueLabel(item, hj))
                    .setText(R.id.tv_app_surface,rankingText(item, hj))
                    .setText(R.id.fundRankTitleLabel, rankingLabel(item, hj));
        }
    }

    // 设置颜色与文本的映射，颜色映射为空时使用默认颜色
    public final void setMappers(LookupTable<Integer> colorMapper, LookupTable<String> textMapper) {
        this.colorMapper = colorMapper;
        this.textMapper = textMapper;
    }

    /**
     * With a color table, the rise/fall flag is looked up in it; without one, every flag maps to
     * the same default color.
     */
    private int colorOf(Integer key) {
        LookupTable<Integer> table = this.colorMapper;
        return table != null ? table.valueOf(key) : ContextCompat.getColor(this.mContext, R.color.fund_value_default);
    }

    private String fundTypeLabel(FundToolsNewFundItem item, boolean hj) {
        return hj ? "7日年化收益率" : "近一年收益率";
    }

    private String yieldText(FundToolsNewFundItem item, boolean hj) {
        String value = hj ? item.getYieldRecentSevenDay() : item.getAchievementRecent1Year();
        return value == null ? "--" : value;
    }

    private int riseFallColor(FundToolsNewFundItem item, boolean hj) {
        // Both branches read the daily rise/fall flag, so this color is the same for either
        // variant.
        return hj ? colorOf(item.getDailyRiseFallFlag()) : colorOf(item.getDailyRiseFallFlag());
    }

    private String yieldSecondaryLabel(FundToolsNewFundItem item, boolean hj) {
        return hj ? "万份收益" : "近6月夏普比";
    }

    private String secondaryYieldText(FundToolsNewFundItem item, boolean hj) {
        String value = hj ? item.getYieldPerTenThousand() : item.getRiskFloatingSharpeSixMonth();
        return value == null ? "--" : value;
    }

    private int dailyColor(FundToolsNewFundItem item, boolean hj) {
        // Only the hj variant colors the second value by rise/fall; the other variant uses a fixed
        // color resource.
        return hj ? colorOf(item.getDailyRiseFallFlag()) : ContextCompat.getColor(this.mContext, R.color.chapter_title_normal);
    }

    private String netValueLabel(FundToolsNewFundItem item, boolean hj) {
        return hj ? "" : "净值";
    }

    private CharSequence netValueText(FundToolsNewFundItem item, boolean hj) {
        if (hj) {
            return "";
        }
        String netValue = item.getNetValue();
        return netValue == null ? "--" : netValue;
    }

    private String rankingLabel(FundToolsNewFundItem item, boolean hj) {
        return hj ? "" : "近3年同类排行";
    }

    private CharSequence rankingText(FundToolsNewFundItem item, boolean hj) {
        if (hj) {
            return "";
        }
        // The ranking text needs the text table; if the table is absent or the formatter returns
        // null, the row shows "--".
        LookupTable<String> mapper = this.textMapper;
        if (mapper != null) {
            CharSequence ranking = FundDetailItems.instance.formatRankingText(item.getRankingRecent3Year(), mapper);
            if (ranking != null) {
                return ranking;
            }
        }
        return "--";
    }
}
