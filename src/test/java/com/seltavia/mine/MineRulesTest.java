/*
 * Checks how two list adapters bind their rows, with no backend: each test fills an adapter with
 * hand-built models, and show lays it out in a RecyclerView inside a set-up activity so its child
 * rows can be read. One test covers the Mine menu adapter's headers, items and new tag; the other
 * covers the sign-in strip adapter's points text, colours and connecting line.
 */
package com.seltavia.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.credit.SignInAdapter;
import com.seltavia.adapter.my.MyPageNewSectionAdapter;
import com.seltavia.model.user.mypagedata.AppOptionContentItem;
import com.seltavia.model.user.mypagedata.MinePageNewSection;
import com.seltavia.model.user.userscorepageinfo.SignInListDealBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The rules of the Mine menu and the credits sign-in strip. */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {

    /**
     * A fresh activity for each test instance; each call to show replaces its content.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // A fixed 1080 by 4000 size, measured and laid out by hand, so every row is bound at once
        // and the tests can read children directly.
        activity.setContentView(list, new ViewGroup.LayoutParams(1080, 4000));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void menuShowsGroupTitlesAndItemsAndTheNewTagOnlyOnAFlaggedItem() {
        // The layout resource and the true flag make this the flagged item, whose v_tag must be
        // visible with one inflated child.
        AppOptionContentItem update = new AppOptionContentItem("Check for updates", "u", "ict://x", null,
                R.layout.item_section_red_new_style, 20, true);
        // Null and false in the same places leave this item's tag gone.
        AppOptionContentItem about = new AppOptionContentItem("About", "a", "ict://y", null, null, 0, false);
        MyPageNewSectionAdapter adapter = new MyPageNewSectionAdapter();
        adapter.setNewData(Arrays.asList(new MinePageNewSection("Settings"),
                new MinePageNewSection(update), new MinePageNewSection(about)));
        RecyclerView list = show(adapter);

        // Three children: the header and the two items, each bound as its own row.
        assertEquals(3, list.getChildCount());
        assertEquals("Settings", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Check for updates",
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_option_name)).getText().toString());
        FrameLayout updateTag = list.getChildAt(1).findViewById(R.id.v_tag);
        assertEquals(View.VISIBLE, updateTag.getVisibility());
        assertEquals(1, updateTag.getChildCount());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.v_tag).getVisibility());
    }

    @Test
    public void signInStripMarksCheckedInDaysAndEndsWithoutALine() {
        SignInListDealBean done = new SignInListDealBean();
        done.setCheckIn(true);
        // Score "5.0" must show as "+5", with the fraction dropped and a plus sign added.
        done.setScoreNum("5.0");
        SignInListDealBean open = new SignInListDealBean();
        open.setScoreNum("10");
        // Marks the last day, whose line must be gone while the first day keeps its line.
        open.setLastItem(true);
        SignInAdapter adapter = new SignInAdapter();
        adapter.setNewData(Arrays.asList(done, open));
        RecyclerView list = show(adapter);

        TextView donePoints = list.getChildAt(0).findViewById(R.id.v_awardPoints);
        assertEquals("+5", donePoints.getText().toString());
        // A checked-in day's points take color_FF4444, and an open day's take color_333333.
        assertEquals(ContextCompat.getColor(activity, R.color.color_FF4444), donePoints.getCurrentTextColor());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_line).getVisibility());
        TextView openPoints = list.getChildAt(1).findViewById(R.id.v_awardPoints);
        assertEquals(ContextCompat.getColor(activity, R.color.color_333333), openPoints.getCurrentTextColor());
        // The day not yet checked in shows "--" in v_sign_in.
        assertEquals("--", ((TextView) list.getChildAt(1).findViewById(R.id.v_sign_in)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_line).getVisibility());
    }
}
