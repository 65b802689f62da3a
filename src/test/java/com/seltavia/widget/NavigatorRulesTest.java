/*
 * Builds the Discover tab adapter over two title models, with a callback that copies what it is
 * given into an array. The test then taps the second tab and drives its selection callbacks
 * directly.
 */
package com.seltavia.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Typeface;

import com.seltavia.model.discover.TitleBarModel;
import com.seltavia.widget.indicator.DiscoverNavigatorAdapter;
import com.seltavia.widget.indicator.DiscoverTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Discover tab bar: a tap reports the module's list position and the tab index; selection enlarges and bolds. */
@RunWith(RobolectricTestRunner.class)
public class NavigatorRulesTest {

    @Test
    public void tappingATabReportsTheModulePositionThenTheTabIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A lambda cannot assign local variables, so a two-slot array carries the callback's
        // values out: slot 0 gets the module position and slot 1 gets the tab index.
        final int[] selected = new int[2];
        // The second model carries 7 while its tab index is 1, so the assertions can tell the two
        // reported values apart.
        DiscoverNavigatorAdapter adapter = new DiscoverNavigatorAdapter(
                Arrays.asList(new TitleBarModel("课程", 0), new TitleBarModel("直播", 7)),
                (position, index) -> {
                    selected[0] = position;
                    selected[1] = index;
                }, 18f, 15f, 0xff000000, 0xff999999, 3, 12, 0xffffa600, 2f);
        assertEquals(2, adapter.getCount());

        // Index 1 gives the view for the second model, 直播.
        DiscoverTitleView tab = (DiscoverTitleView) adapter.getTitleView(activity, 1);
        assertEquals("直播", tab.getText().toString());
        tab.performClick();
        assertEquals(7, selected[0]);
        assertEquals(1, selected[1]);

        tab.onSelected(1, 2);
        // getTextSize is in pixels, so dividing by scaledDensity turns it back into sp before
        // comparing with the 18 passed to the adapter.
        assertEquals(18f, tab.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(Typeface.DEFAULT_BOLD, tab.getTypeface());
        tab.onDeselected(1, 2);
        // Deselection must restore both the 15 sp size and the normal typeface.
        assertEquals(15f, tab.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(Typeface.DEFAULT, tab.getTypeface());
    }
}
