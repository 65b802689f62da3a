/*
 * Binds two SubscribeOption rows through SubscribeManagerAdapter and checks both what the switches
 * show and what the listener reports. The listener appends "name=checked" strings to a list, so
 * the list records every report in order. Binding sets each switch from the option's third
 * argument: 0 shows it off and 1 shows it on. Binding adds nothing to the list, while a tap on the
 * first switch adds exactly one entry.
 */
package com.seltavia.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.subscribe.SubscribeManagerAdapter;
import com.seltavia.model.subscribe.SubscribeOption;
import com.seltavia.widget.SwitchButton;
import com.seltavia.widget.function.SubscribeStateItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The subscription manager's rows: a row shows its option's state and reports a toggle, never a bind. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeRowsTest {

    @Test
    public void bindingShowsTheStateAndOnlyATapReportsTheToggledOption() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SubscribeOption daily = new SubscribeOption(1, "市场温度日报", 0, null);
        SubscribeOption reminder = new SubscribeOption(2, "基金定投提醒", 1, null);
        SubscribeManagerAdapter adapter = new SubscribeManagerAdapter();
        List<String> reported = new ArrayList<>();
        // The listener is set before the data so that any report made while binding would be
        // caught.
        adapter.setOnCheckedChangeListener((checked, option) -> reported.add(option.getName() + "=" + checked));
        adapter.setNewData(Arrays.asList(daily, reminder));

        // The FrameLayout is only a parent to inflate into.
        FrameLayout parent = new FrameLayout(activity);
        BaseViewHolder first = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(first, 0);
        BaseViewHolder second = adapter.createViewHolder(parent, adapter.getItemViewType(1));
        adapter.bindViewHolder(second, 1);
        // The switch sits inside the custom item view and is reached through its getter.
        SwitchButton dailySwitch = ((SubscribeStateItemView) first.getView(R.id.item_view)).getSwitchButton();
        SwitchButton reminderSwitch = ((SubscribeStateItemView) second.getView(R.id.item_view)).getSwitchButton();

        assertFalse(dailySwitch.isChecked());
        assertTrue(reminderSwitch.isChecked());
        // An empty list proves that binding did not fire the listener.
        assertTrue(reported.isEmpty());

        // The click turns the switch from off to on; the reminder row is untouched and reports
        // nothing.
        dailySwitch.performClick();
        assertEquals(Arrays.asList("市场温度日报=true"), reported);
    }
}
