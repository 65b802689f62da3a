/*
 * Supplies the cash slice of the asset pie: its colour is the lookup value for "现金", and its rate
 * is the detail's cash ratio converted to a fraction.
 */
package com.seltavia.util;

import com.seltavia.model.fund_tools.newf.FundToolsNewDetailData;
import com.seltavia.widget.pie.PieData;

public final class CashRatioPie implements PieData {
    final LookupTable stringColorPicks;
    final FundToolsNewDetailData detail;

    CashRatioPie(LookupTable lookupTable, FundToolsNewDetailData data) {
        this.stringColorPicks = lookupTable;
        this.detail = data;
    }

    @Override
    public int getColor() {
        return this.stringColorPicks.pick("现金");
    }

    @Override
    public double getRate() {
        // Parsed again on each call, so it reads the detail's current value; a null ratio gives 0.
        return FundDetailItems.instance.parsePercentRatio(this.detail.getCashRatio());
    }
}
