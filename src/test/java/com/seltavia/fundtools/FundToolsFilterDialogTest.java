/*
 * Tests for the new fund screener's choice panel. Each test fills one second-level row with two
 * third-level options, shows the panel and taps the second option, then presses either confirm or
 * close. The fields are per instance, so each test starts from unchosen options, and result
 * records what the callback received.
 */
package com.seltavia.fundtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.R;
import com.seltavia.model.fund_tools.newf.FundToolsNewSecondOption;
import com.seltavia.model.fund_tools.newf.FundToolsNewThirdOption;
import com.seltavia.widget.dialog.FundToolsNewChoiceOneDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fund screener: a filter row opens the choice panel; what is picked there is taken over only
 * when the panel is confirmed, and closing it leaves the row as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class FundToolsFilterDialogTest {

    private final FundToolsNewThirdOption stock = option("普通股票型", "1001");
    private final FundToolsNewThirdOption index = option("指数型", "1002");
    private final FundToolsNewSecondOption row = new FundToolsNewSecondOption();
    /**
     * Boolean rather than boolean, so a callback that never runs leaves null.
     */
    private final Boolean[] result = {null};

    private static FundToolsNewThirdOption option(String name, String code) {
        FundToolsNewThirdOption option = new FundToolsNewThirdOption();
        option.setFundTypeName(name);
        option.setFundTypeCode(code);
        return option;
    }

    /** Opens the panel for the row and taps its second entry. */
    private FundToolsNewChoiceOneDialog openAndPickSecond() {
        row.setType(1);
        row.setFundTypeName("股票型");
        row.setThreeChilds(new ArrayList<>(Arrays.asList(stock, index)));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FundToolsNewChoiceOneDialog dialog = new FundToolsNewChoiceOneDialog();
        dialog.setDataList(row);
        dialog.setOnCallBack(hasChoice -> result[0] = hasChoice);
        dialog.show(activity.getSupportFragmentManager(), "one");
        // Idling runs the pending fragment transaction so the panel's view exists.
        shadowOf(Looper.getMainLooper()).idle();
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) dialog.requireView().findViewById(R.id.recycler_item)).getAdapter();
        // The adapter shows exactly the row's two options.
        assertEquals(2, adapter.getData().size());
        // Position 1 is the index option; until confirm, only the panel's own state reflects the
        // tap.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        return dialog;
    }

    @Test
    public void confirmTakesThePickOver() {
        FundToolsNewChoiceOneDialog dialog = openAndPickSecond();
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();

        // Confirm calls back with true and marks both the picked option and its row as chosen,
        // while the untapped option stays unchosen.
        assertTrue(result[0]);
        assertTrue(index.isChoice());
        assertFalse(stock.isChoice());
        assertTrue(row.isChoice());
    }

    @Test
    public void closingLeavesTheRowUnchosen() {
        FundToolsNewChoiceOneDialog dialog = openAndPickSecond();
        dialog.requireView().findViewById(R.id.tv_close).performClick();

        // Close never calls back, and neither the tapped option nor the row keeps the choice.
        assertEquals(null, result[0]);
        assertFalse(index.isChoice());
        assertFalse(row.isChoice());
    }
}
