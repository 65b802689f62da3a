/*
 * Places a GridView in a plain Activity with five cells and two text attributes, then checks the
 * five-span layout, the first cell's text and colour, and one tap. Fresco and
 * SharePreferencesUtils are started before the view is built. The tap on the cell at position 2
 * must reach the listener with that position and must also leave the stored flag false.
 */
package com.seltavia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.seltavia.R;
import com.seltavia.widget.comm.AttributeBean;
import com.seltavia.widget.comm.ModuleInfoBean;
import com.seltavia.widget.comm.ModuleSubInfoBean;
import com.seltavia.widget.comm.WidgetData;
import com.seltavia.widget.grid.GridView;
import com.seltavia.widget.utils.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Discover's function grid: five cells make one row of five, the module's text attributes style the cells, and a tap on the temperature cell clears its badge. */
@RunWith(RobolectricTestRunner.class)
public class GridRulesTest {

    @Test
    public void gridLaysOutStylesAndReportsTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Fresco.initialize(activity.getApplicationContext());
        // The preferences are initialised before the grid because the last assert reads the badge
        // flag from them.
        SharePreferencesUtils.getInstance().init(activity.getApplicationContext());
        List<ModuleSubInfoBean> cells = new ArrayList<>();
        // "长投温度" is third in this list, so it lands at position 2, the cell tapped below.
        for (String title : new String[]{"选基", "选股", "长投温度", "定投", "课程"}) {
            ModuleSubInfoBean cell = new ModuleSubInfoBean();
            cell.setTitle(title);
            cells.add(cell);
        }
        ModuleInfoBean info = new ModuleInfoBean("tools", "工具", "", "", cells);
        WidgetData data = new WidgetData("tools", "grid",
                Arrays.asList(new AttributeBean("textSize", "12"), new AttributeBean("textColor", "#ff0000")), info);

        GridView grid = new GridView(activity);
        // A one-element array lets the anonymous listener write the position; -1 stays there if no
        // tap arrives.
        final int[] tapped = {-1};
        grid.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(ModuleInfoBean module, ModuleSubInfoBean cell, View view, int position) {
                tapped[0] = position;
            }
        });
        grid.setData(data);
        activity.setContentView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rv = grid.findViewById(R.id.rv_grid);
        // Five cells give a span count of 5, which makes them a single row.
        assertEquals(5, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        TextView title = rv.getChildAt(0).findViewById(R.id.tv_function);
        assertEquals("选基", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());

        rv.getChildAt(2).performClick();
        assertEquals(2, tapped[0]);
        // The default of true means that a missing key would fail this assert, so the flag must
        // actually have been stored as false.
        assertFalse(SharePreferencesUtils.getInstance().getBoolean("home_subfield_everylisten", true));
    }
}
