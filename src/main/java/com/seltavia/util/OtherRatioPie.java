/*
 * Supplies the "other" slice of the asset pie: its colour is the lookup value for "其他", and its
 * rate is the detail's other ratio converted to a fraction.
 */
package com.seltavia.util;

import com.seltavia.model.fund_tools.newf.FundToolsNewDetailData;
import com.seltavia.widget.pie.PieData;

public final class OtherRatioPie implements PieData {
    final LookupTable stringColorPicks;
    final FundToolsNewDetailData detail;

    OtherRatioPie(LookupTable lookupTable, FundToolsNewDetailData data) {
        this.stringColorPicks = lookupTable;
        this.detail = data;
    }

    @Override
    public int getColor() {
        return this.stringColorPicks.pick("其他");
    }

    @Override
    public double getRate() {
        // Parsed again on each call, so it reads the detail's current value; a null ratio gives 0.
        return FundDetailItems.instance.parsePercentRatio(this.detail.getOtherRatio());
    }
}
