/*
 * Tests for the single-choice fund condition dialog. open shows the dialog on a fresh activity,
 * with a callback that stores the picked entry in result. The first test presses confirm once
 * without a pick and once with one. The second walks from the screener home through a fund type to
 * its conditions screen, using SharesToolsJobsTest's polling and click helpers, and checks that
 * tapping a condition adds the dialog fragment.
 */
package com.seltavia.fundtools;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static com.seltavia.sharestools.SharesToolsJobsTest.click;
import static com.seltavia.sharestools.SharesToolsJobsTest.until;
import static com.seltavia.sharestools.SharesToolsJobsTest.withText;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.R;
import com.seltavia.model.fund_tools.FundToolsItemGroupIndex;
import com.seltavia.model.fund_tools.FundToolsItemGroupIndexItem;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.account.SignedIn;
import com.seltavia.ui.fund_tools.FundToolsConditionActivity;
import com.seltavia.ui.fund_tools.FundToolsHomeActivity;
import com.seltavia.widget.dialog.FundToolsChoiceOneDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Fund conditions (v1): an index of style 1 is set by picking one of its entries; confirm
 * hands the picked entry back, and with nothing picked it just closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FundToolsChoiceOneDialogTest {
    /**
     * A one-element holder so the callback lambda can write the picked entry; it stays null while
     * confirm hands nothing back.
     */
    private final FundToolsItemGroupIndexItem[] result = {null};

    private FundToolsChoiceOneDialog open(FundToolsItemGroupIndex index) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FundToolsChoiceOneDialog dialog = new FundToolsChoiceOneDialog();
        // The second argument is null; only the index supplies the entries.
        dialog.setDataList(index, null);
        dialog.setOnCallBack(item -> result[0] = item);
        dialog.show(activity.getSupportFragmentManager(), "one");
        // show commits the fragment asynchronously; idling the main looper creates the view so
        // requireView works.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void confirmHandsThePickedEntryBack() {
        FundToolsItemGroupIndexItem low = new FundToolsItemGroupIndexItem();
        low.setItemCode("r1");
        FundToolsItemGroupIndexItem high = new FundToolsItemGroupIndexItem();
        high.setItemCode("r5");
        FundToolsItemGroupIndex index = new FundToolsItemGroupIndex();
        index.setIndexName("风险等级");
        index.setItems(Arrays.asList(low, high));

        FundToolsChoiceOneDialog dialog = open(index);
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        // Nothing was tapped, so confirm closes without calling back and result stays null.
        assertNull(result[0]);

        // A new dialog on a new activity, so the first dialog's state plays no part; result is
        // still null from the step above.
        dialog = open(index);
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) dialog.requireView().findViewById(R.id.recycler_item)).getAdapter();
        // Calls the adapter's listener directly for position 1, the second entry r5, with a null
        // view, as a tap on that row would.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        // assertSame checks that the callback receives the very object held in the index.
        assertSame(high, result[0]);
    }

    /** Opened directly, the screener's server fund type opens its conditions, whose style-1 index opens this dialog. */
    @Test
    public void theServersIndexOpensTheDialog() throws Exception {
        // The texts waited for below come from the freshly started backend's responses.
        SignedIn.as(BackendStub.start(), "13900000063");
        FundToolsHomeActivity home = Robolectric.buildActivity(FundToolsHomeActivity.class).setup().get();
        until(() -> withText(home.getWindow().getDecorView(), "股票型") != null);
        click(withText(home.getWindow().getDecorView(), "股票型"));
        // The conditions screen is built from the intent the home screen started when the type was
        // tapped.
        FragmentActivity conditions = Robolectric.buildActivity(FundToolsConditionActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        until(() -> withText(conditions.getWindow().getDecorView(), "近一年收益") != null);
        click(withText(conditions.getWindow().getDecorView(), "近一年收益"));
        // The dialog is added under the tag SharesToolsChoiceOneDialog, and adding it is
        // asynchronous, hence the polling before the lookup.
        until(() -> conditions.getSupportFragmentManager().findFragmentByTag("SharesToolsChoiceOneDialog") != null);
        assertNotNull(conditions.getSupportFragmentManager().findFragmentByTag("SharesToolsChoiceOneDialog"));
    }
}
