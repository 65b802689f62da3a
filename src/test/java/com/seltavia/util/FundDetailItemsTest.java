/*
 * Calls FundDetailItems.instance directly with LookupTables built in each test, checking the slice
 * rates and colours of the asset pie and the three cases of the ranking text.
 */
package com.seltavia.util;

import static org.junit.Assert.assertEquals;

import com.seltavia.model.fund_tools.newf.FundToolsNewDetailData;
import com.seltavia.widget.pie.PieData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Fund detail: the asset pie takes each slice's share from the detail's percent text and its
 * colour from the colour table; rankings show as "rank/total" with "--" when missing.
 */
@RunWith(RobolectricTestRunner.class)
public class FundDetailItemsTest {

    @Test
    public void assetPieReadsPercentTextAndColourTable() {
        // Only the stock ratio is set; "62.5%" must come out as a rate of 0.625, while the unset
        // second slice reads 0.0.
        FundToolsNewDetailData detail = new FundToolsNewDetailData();
        detail.setStockRatio("62.5%");
        // Only the first two slice names have entries; any other name falls back to the default 9,
        // which the fourth slice gets.
        LookupTable<String> colours = new LookupTable.Builder<String>()
                .put("股票", 1).put("债券", 2).setDefault(true, 9).build();

        List<PieData> pies = FundDetailItems.instance.buildAssetPieData(detail, colours);

        // Four slices come back even though the detail set only one ratio.
        assertEquals(4, pies.size());
        assertEquals(0.625, pies.get(0).getRate(), 1e-9);
        assertEquals(1, pies.get(0).getColor());
        assertEquals(0.0, pies.get(1).getRate(), 1e-9);
        assertEquals(2, pies.get(1).getColor());
        assertEquals(9, pies.get(3).getColor());
    }

    @Test
    public void rankingTextSplitsOnSlashAndShowsDashesWhenMissing() {
        LookupTable<String> colours = new LookupTable.Builder<String>().setDefault(true, 0).build();
        // The first two results are compared directly as objects, so they must equal the String
        // itself; the slashed result is compared through toString, so it may be some other text
        // type.
        assertEquals("--", FundDetailItems.instance.formatRankingText(null, colours));
        assertEquals("7", FundDetailItems.instance.formatRankingText("7", colours));
        assertEquals("12/340", FundDetailItems.instance.formatRankingText("12/340", colours).toString());
    }
}
