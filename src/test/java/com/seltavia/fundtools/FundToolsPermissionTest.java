package com.seltavia.fundtools;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.R;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.account.SignedIn;
import com.seltavia.ui.fund_tools.newf.FundToolsNewHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An account without VIP taps a fund option that needs it; the server's permission list says no, and the VIP dialog shows. */
@RunWith(RobolectricTestRunner.class)
public class FundToolsPermissionTest {

    @Test
    public void anOptionTheAccountMayNotUseShowsTheVipDialog() throws Exception {
        SignedIn.as(BackendStub.start(), "13900000620");
        FundToolsNewHomeActivity activity = Robolectric.buildActivity(FundToolsNewHomeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_parameter);
        SignedIn.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() >= 2);
        list.measure(1080, 4000);
        list.layout(0, 0, 1080, 4000);
        // The first group's title row, then its grid of options; 股票型 comes first.
        RecyclerView options = list.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() + 1)
                .itemView.findViewById(R.id.rv_inner);
        options.measure(1080, 2000);
        options.layout(0, 0, 1080, 2000);
        options.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
