/*
 * Drives the new fund screener home through its view model. It posts an options tree into the
 * options LiveData and checks the list, then marks one option chosen as the panel's confirm would.
 * It then taps the result button and posts a fund-list result. The order matters: the tap precedes
 * the posted result, and the activity reacts to that result by starting the list screen with the
 * chosen codes.
 */
package com.seltavia.fundtools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.R;
import com.seltavia.model.fund_tools.newf.FundToolsNewData;
import com.seltavia.model.fund_tools.newf.FundToolsNewFirstOption;
import com.seltavia.model.fund_tools.newf.FundToolsNewFundListData;
import com.seltavia.model.fund_tools.newf.FundToolsNewSecondOption;
import com.seltavia.model.fund_tools.newf.FundToolsNewThirdOption;
import com.seltavia.mvvm.viewmodel.fundtools.newfund.NewFundViewModel;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.ui.fund_tools.newf.FundToolsNewHomeActivity;
import com.seltavia.ui.fund_tools.newf.FundToolsNewListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * Fund screener: the options the server sends show as a title and a grid row per group;
 * "查看结果" asks for the funds of the chosen codes and, with a result of 1 to 100 funds, opens
 * the fund list for those codes.
 */
@RunWith(RobolectricTestRunner.class)
public class FundToolsNewHomeTest {

    @Test
    public void chosenOptionsOpenTheFundListForTheirCodes() {
        FundToolsNewHomeActivity activity = Robolectric.buildActivity(FundToolsNewHomeActivity.class).setup().get();
        // A ViewModelProvider on the activity returns the instance scoped to it, so values set
        // here reach the activity's observers.
        NewFundViewModel viewModel = new ViewModelProvider(activity).get(NewFundViewModel.class);

        FundToolsNewThirdOption stock = new FundToolsNewThirdOption();
        stock.setFundTypeName("普通股票型");
        stock.setFundTypeCode("1001");
        FundToolsNewSecondOption row = new FundToolsNewSecondOption();
        row.setType(1);
        row.setFundTypeName("股票型");
        row.setThreeChilds(new java.util.ArrayList<>(Collections.singletonList(stock)));
        FundToolsNewFirstOption group = new FundToolsNewFirstOption();
        group.setFundTypeName("基金类型");
        group.setTowChilds(Collections.singletonList(row));
        FundToolsNewData options = new FundToolsNewData();
        options.setOptions(Arrays.asList(group));
        // setValue notifies observers at once on the main thread; idling the looper runs any work
        // they post.
        viewModel.getNewFundLiveData().setValue(LiveResource.success(options));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycler_parameter);
        // One group yields two items: its title and its grid row.
        assertEquals(2, ((BaseQuickAdapter) list.getAdapter()).getData().size());

        // what the choice panel's confirm leaves behind
        stock.setChoice(true);
        row.setChoice(true);
        // Selected rows are keyed by the row's name, here 股票型.
        activity.getSelectedOptions().put(row.getFundTypeName(), row);
        // The result button is the fl_common view inside the included ict_result layout.
        activity.findViewById(R.id.ict_result).findViewById(R.id.fl_common).performClick();
        FundToolsNewFundListData found = new FundToolsNewFundListData();
        found.setTotal(12);
        // A total of 12 falls in the range for which the list opens.
        viewModel.getFundListLiveData().setValue(LiveResource.success(found));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FundToolsNewListActivity.class.getName(), next.getComponent().getClassName());
        Bundle value = next.getBundleExtra("value");
        // The list gets the codes of the chosen options, here only 1001.
        assertEquals(Collections.singletonList("1001"), value.getStringArrayList("arrayList"));
        assertEquals("0", value.getString("fundType"));
    }
}
