/*
 * Builds an HListView by hand inside a resumed ComponentActivity and feeds it one module of two
 * rows. A listener records each exposure call as "title@position:visible". After the main looper
 * runs, both rows must be reported visible in order. Pausing the activity through its controller
 * must then report both rows invisible, in the same order.
 */
package com.seltavia.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.seltavia.widget.comm.AttributeBean;
import com.seltavia.widget.comm.ModuleInfoBean;
import com.seltavia.widget.comm.ModuleSubInfoBean;
import com.seltavia.widget.comm.WidgetData;
import com.seltavia.widget.hlist.HListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Discover's horizontal list reports each row it shows as exposed, and ends every exposure when the page pauses. */
@RunWith(RobolectricTestRunner.class)
public class ExposureRulesTest {

    @Test
    public void shownRowsAreExposedUntilThePagePauses() {
        // setup() brings the activity to the resumed state, so the pause() call later makes a real
        // change of state.
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        ComponentActivity activity = controller.get();
        // The app starts Fresco at launch; the rows' images need it.
        Fresco.initialize(activity.getApplicationContext());
        ModuleSubInfoBean first = new ModuleSubInfoBean();
        first.setTitle("第一课");
        ModuleSubInfoBean second = new ModuleSubInfoBean();
        second.setTitle("第二课");
        ModuleInfoBean info = new ModuleInfoBean("course", "课程", "", "", Arrays.asList(first, second));
        // The widget data carries the two rows and a single attribute, "type" set to "0".
        WidgetData data = new WidgetData("course", "hlist", Arrays.asList(new AttributeBean("type", "0")), info);

        final List<String> events = new ArrayList<>();
        HListView view = new HListView(activity);
        view.setOnHListViewListener(new HListView.OnHListViewListener() {
            @Override
            public void setExposure(ModuleInfoBean module, ModuleSubInfoBean row, int pos, boolean vis) {
                events.add(row.getTitle() + "@" + pos + ":" + vis);
            }

            @Override
            public void setModuleRedirectRule(String moduleRedirectRule) {
            }

            @Override
            public void onItemClick(ModuleInfoBean module, ModuleSubInfoBean row, View v, int position) {
            }

            @Override
            public void onMoreClick(ModuleInfoBean module) {
            }
        });
        view.setData(data);
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The activity passed here is the one that controller.pause() later pauses, and the false
        // events asserted below come from that pause.
        view.initExposureHelper(new RecyclerView(activity), activity);
        // Idling the main looper runs the view's posted work, so the true events exist before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("第一课@0:true", "第二课@1:true"), events);

        // The list is cleared so that the last assert sees only what the pause reports.
        events.clear();
        controller.pause();
        assertEquals(Arrays.asList("第一课@0:false", "第二课@1:false"), events);
    }
}
