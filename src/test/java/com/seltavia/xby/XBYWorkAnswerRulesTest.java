package com.seltavia.xby;

import static org.junit.Assert.assertEquals;

import com.seltavia.adapter.xby.XBYWorkMultiAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The answer rules of a multiple-choice XBY homework question: clicks toggle, read-only ignores them. */
@RunWith(RobolectricTestRunner.class)
public class XBYWorkAnswerRulesTest {

    @Test
    public void clicksToggleChoicesUnlessReadOnly() {
        XBYWorkMultiAdapter adapter = new XBYWorkMultiAdapter();
        List<Integer> seen = new ArrayList<>();
        adapter.setSelectListener(positions -> { seen.clear(); seen.addAll(positions); });
        adapter.setSelectedData(Arrays.asList("A", "B", "C", "D"), null, false);

        adapter.onItemClick(adapter, null, 3);
        adapter.onItemClick(adapter, null, 1);
        adapter.onItemClick(adapter, null, 3);
        assertEquals(Arrays.asList(1), seen);

        adapter.setSelectedData(Arrays.asList("A", "B"), Arrays.asList(0), true);
        seen.clear();
        adapter.onItemClick(adapter, null, 1);
        assertEquals(new ArrayList<Integer>(), seen);
    }
}
