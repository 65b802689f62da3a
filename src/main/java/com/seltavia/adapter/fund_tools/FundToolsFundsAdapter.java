/*
 * Binds fund rows whose figures depend on fund type. Type 1 is treated as a money fund and shows
 * earnings per ten thousand units and the 7-day annualised yield. All other types show net value,
 * the 1-year yield and a 3-year peer ranking. Yield colours come from a flag lookup table and the
 * ranking text from a formatting table, both supplied through setMappers. Until those are set,
 * colours fall back to brand red and the ranking to "--".
 */
package com.seltavia.adapter.fund_tools;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.util.FundDetailItems;
import com.seltavia.util.LookupTable;
import com.seltavia.model.fund_tools.FundToolsFundItem;

import kotlin.jvm.internal.Intrinsics;

public final class FundToolsFundsAdapter extends BaseDecorateAdapter<FundToolsFundItem, BaseViewHolder> {
    /**
     * Maps a yield flag to a colour int; it is used for both the 7-day and the 1-year flags.
     */
    private LookupTable<Integer> yieldFlagMapper;
    /**
     * Passed to FundDetailItems, which builds the ranking text from it.
     */
    private LookupTable<String> rankingFormatter;

    public FundToolsFundsAdapter() {
        super(R.layout.item_fund_tools_fund_idx);
    }
    
    private String getValueText(FundToolsFundItem item, boolean isMoneyFund) {
        return isMoneyFund? item.getYieldPer10000():item.getNetValue();
    }
    private String getValueLabel(FundToolsFundItem item, boolean isMoneyFund) {
        return isMoneyFund?"万份收益":"净值";
    }
    
    private int getValueColor(FundToolsFundItem item, boolean isMoneyFund) {
        // Money funds colour the per-ten-thousand figure by the 7-day yield flag, so it matches
        // the yield beside it. Other funds use the fixed secondary font colour.
        return isMoneyFund? this.getFlagColor(item.getYieldRecent7DayFlag()): ContextCompat.getColor(mContext,R.color.font_level_2);
    }
    
    private int getFlagColor(Integer flag) {
        // Without a mapper, every flag, null included, gives brand red.
        return (this.yieldFlagMapper != null)? yieldFlagMapper.valueOf(flag):ContextCompat.getColor(mContext,R.color.brand_red);
    }
    
    private String getYieldText(FundToolsFundItem item, boolean isMoneyFund) {
        return isMoneyFund?item.getYieldRecent7Day():item.getYieldRecent1Year();
    }
    
    private String getYieldLabel(FundToolsFundItem item, boolean isMoneyFund) {
        return isMoneyFund?"7日年化收益率":"近一年收益率";
    }
    
    /**
     * Each figure is coloured by its own period's flag: the 7-day flag for money funds, the 1-year
     * flag otherwise.
     */
    private int getYieldColor(FundToolsFundItem item, boolean isMoneyFund) {
        if (isMoneyFund) {
            return  getFlagColor(item.getYieldRecent7DayFlag());
        }
        return getFlagColor(item.getYieldRecent1YearFlag());
    }

    private CharSequence getRankingText(FundToolsFundItem item, boolean isMoneyFund) {
        CharSequence sequence;
        // Money funds get empty text. Other funds use the formatter and fall back to "--" when no
        // formatter is set or the formatter returns null.
        if (isMoneyFund) {
            sequence="";
        }else{
            if (rankingFormatter != null) {
                sequence = FundDetailItems.instance.formatRankingText(item.getSimilarRankingRecent3Year(),rankingFormatter);
                if (sequence != null) {
                    return sequence;
                }
            }
            sequence="--";
        }
        return sequence;
    }

    private String getRankingLabel(FundToolsFundItem item, boolean isMoneyFund) {
        return isMoneyFund?"":"近3年同类排行";
    }

    @Override
    protected void convert(BaseViewHolder helper, FundToolsFundItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        // Fund type 1 is shown with money fund figures and without a ranking
        Integer fundType = item.getFundType();
        // A null fund type counts as a non-money fund.
        boolean isMoneyFund = fundType != null && fundType == 1;

        helper.setText(R.id.tvFundName, item.getFundName()).setText(R.id.tvFundCode, item.getFundCode()).setText(R.id.tvYield, this.getYieldText(item, isMoneyFund)).setTextColor(R.id.tvYield, this.getYieldColor(item, isMoneyFund)).setText(R.id.tvYieldLabel, this.getYieldLabel(item, isMoneyFund)).setText(R.id.tvValue, this.getValueText(item, isMoneyFund)).setTextColor(R.id.tvValue, this.getValueColor(item, isMoneyFund)).setText(R.id.tvValueLabel, this.getValueLabel(item, isMoneyFund));

        // Rows are recycled, so visibility is set in both branches; otherwise a row reused from
        // the other fund kind would keep the wrong container state.
        if (isMoneyFund) {
            helper.setVisible(R.id.container, false);
        } else {
            helper.setVisible(R.id.container, true).setText(R.id.tvRankingValue, this.getRankingText(item, isMoneyFund)).setText(R.id.tvRankingLabel, this.getRankingLabel(item, isMoneyFund));
        }

    }
    
    
    /**
     * Both tables should be set before data is shown. Rows bound earlier keep the fallback colours
     * and "--" until they are rebound.
     */
    public final void setMappers(LookupTable<Integer> yieldFlagMapper, LookupTable<String> rankingFormatter) {
        this.yieldFlagMapper = yieldFlagMapper;
        this.rankingFormatter = rankingFormatter;
    }
    
    
}
