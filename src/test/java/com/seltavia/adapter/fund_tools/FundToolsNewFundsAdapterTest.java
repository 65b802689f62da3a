/*
 * Binds a two-item FundToolsNewFundsAdapter row by row, outside any RecyclerView, and reads back
 * the row's TextViews and visibilities. The data pairs a type-1 fund with one left at its default
 * type, so a single test covers both row layouts through the same bind and text helpers.
 */
package com.seltavia.adapter.fund_tools;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.fund_tools.newf.FundToolsNewFundsAdapter;
import com.seltavia.model.fund_tools.newf.FundToolsNewFundItem;
import com.seltavia.util.LookupTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Fund list rows: a money fund (type 1) shows its seven-day yield and hides the bottom row;
 * other funds show the one-year yield, net value and the three-year ranking as "rank/total".
 */
@RunWith(RobolectricTestRunner.class)
public class FundToolsNewFundsAdapterTest {

    /**
     * Does for one row what a RecyclerView would do: asks the adapter for the position's view
     * type, inflates a holder into a throwaway FrameLayout, then binds the item at that position
     * into it.
     */
    private BaseViewHolder bind(FundToolsNewFundsAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * Throws ClassCastException if the id is not a TextView in the bound row layout.
     */
    private String text(BaseViewHolder holder, int id) {
        return ((TextView) holder.getView(id)).getText().toString();
    }

    @Test
    public void moneyFundAndOtherFundRowsShowTheirOwnFigures() {
        FundToolsNewFundItem money = new FundToolsNewFundItem();
        money.setFundName("Cash A");
        money.setFundType(1);
        money.setYieldRecentSevenDay("2.10%");
        FundToolsNewFundItem equity = new FundToolsNewFundItem();
        equity.setFundName("Growth B");
        equity.setAchievementRecent1Year("15.2%");
        equity.setRankingRecent3Year("12/340");
        List<FundToolsNewFundItem> items = new ArrayList<>();
        items.add(money);
        items.add(equity);
        FundToolsNewFundsAdapter adapter = new FundToolsNewFundsAdapter();
        // The mappers must be set before binding; both LookupTables are built with nothing but a
        // default entry.
        adapter.setMappers(new LookupTable.Builder<Integer>().setDefault(true, 0).build(),
                new LookupTable.Builder<String>().setDefault(true, 0).build());
        adapter.setNewData(items);

        BaseViewHolder moneyRow = bind(adapter, 0);
        assertEquals("Cash A", text(moneyRow, R.id.oneLabelFirstTextView));
        assertEquals("2.10%", text(moneyRow, R.id.firstContentView));
        // INVISIBLE rather than GONE means the bottom row still takes up its space, so the money
        // row keeps the other rows' height.
        assertEquals(View.INVISIBLE, moneyRow.getView(R.id.itemHjBottomBottomView).getVisibility());

        BaseViewHolder equityRow = bind(adapter, 1);
        assertEquals("15.2%", text(equityRow, R.id.firstContentView));
        // The equity item never sets a net value, so the row is expected to show the "--"
        // placeholder instead of an empty string.
        assertEquals("--", text(equityRow, R.id.secondContentView));
        assertEquals(View.VISIBLE, equityRow.getView(R.id.itemHjBottomBottomView).getVisibility());
        // The ranking string is expected exactly as set, "rank/total", with no reformatting.
        assertEquals("12/340", text(equityRow, R.id.tv_app_surface));
    }
}
