/*
 * Runs FundDetailMapper.INSTANCE over one detail object with two lookup tables, string names and
 * integer flags, each with a default. Type 0 gives the five performance rows, type 1 the product
 * file, type 2 the manager changes, and type 3 nothing. The pie test checks that the bond ratio
 * feeds the second slice.
 */
package com.seltavia.util;

import static org.junit.Assert.assertEquals;

import com.seltavia.model.fund_tools.FundManagerInfo;
import com.seltavia.model.fund_tools.FundToolsFundDetailData;
import com.seltavia.model.fund_tools.FundToolsFundDetailItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * Fund detail (v1): the tabs are performance (five periods with ranking and coloured return),
 * the product file and the manager changes; a money fund shows the product file as its list.
 */
@RunWith(RobolectricTestRunner.class)
public class FundDetailMapperTest {
    /**
     * Two tables with defaults: names map "黑" to 1, "灰" to 2 and any other name to 3; flags map 1
     * to 10, 2 to 20 and any other flag to 30.
     */
    private final LookupTable<String> names = new LookupTable.Builder<String>().put("黑", 1).put("灰", 2).setDefault(true, 3).build();
    private final LookupTable<Integer> flags = new LookupTable.Builder<Integer>().put(1, 10).put(2, 20).setDefault(true, 30).build();

    @Test
    public void tabsFollowTheDetail() {
        FundToolsFundDetailData detail = new FundToolsFundDetailData();
        detail.setAchievementRecent1Year("8%");
        // A flag of 2 maps to 20 in the flags table, so the one-year return is coloured from that
        // entry.
        detail.setAchievementRecent1YearFlag(2);
        detail.setRankingRecent1Year("3/90");
        detail.setFundManagerChanges(Collections.singletonList(new FundManagerInfo("李四", "2019至今")));

        // Index 1 of the performance rows is the one-year period, which carries the ranking as its
        // value, the return as its valueRange, and item type 1.
        List<FundToolsFundDetailItem> performance = FundDetailMapper.INSTANCE.buildItemsForType(0, detail, names, flags);
        assertEquals(5, performance.size());
        assertEquals("3/90", performance.get(1).getValue().toString());
        assertEquals("8%", performance.get(1).getValueRange().toString());
        assertEquals(1, performance.get(1).getItemType());

        // Type 1 yields eight rows even though the detail sets no product-file fields.
        assertEquals(8, FundDetailMapper.INSTANCE.buildItemsForType(1, detail, names, flags).size());
        assertEquals("李四", FundDetailMapper.INSTANCE.buildItemsForType(2, detail, names, flags).get(0).getKey().toString());
        // Type 3 is not one of the tab types above and gives an empty list.
        assertEquals(0, FundDetailMapper.INSTANCE.buildItemsForType(3, detail, names, flags).size());
    }

    @Test
    public void pieSlicesReadTheBondRatioToo() {
        FundToolsFundDetailData detail = new FundToolsFundDetailData();
        detail.setBounRatio("25%");
        // "25%" must become 0.25 in slice index 1, just as the stock ratio fills index 0.
        assertEquals(0.25, FundDetailMapper.INSTANCE.buildPieData(detail, names).get(1).getRate(), 1e-9);
    }
}
