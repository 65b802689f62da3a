/*
 * Renders rows of SharesToolsSearchAdapter under Robolectric and reads back what the name and code
 * fields show. Each call to row builds a fresh holder for the item's view type and binds it, so
 * every assertion sees a newly bound view. The first test uses company-name mode with a keyword
 * and expects the company name to be shown with one colour span over the match. The second expects
 * the short stock name when the keyword is null, even in company-name mode.
 */
package com.seltavia.sharestools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.shares_tools.SharesToolsSearchAdapter;
import com.seltavia.model.shares_tools.SharesSearchItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The stock search list's rows: which name each shows and where the keyword is highlighted. */
@RunWith(RobolectricTestRunner.class)
public class SharesToolsSearchRulesTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own resumed
     * Activity to use as the views' context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Each row as the list binds it. */
    private View row(SharesToolsSearchAdapter adapter, int position) {
        // The list is only the parent that the holder inflates into and is never attached to a
        // window.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The view type is looked up by position so the holder gets the layout that matches that
        // item.
        BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        // Binding runs the adapter's fill-in for that position, which sets the name and code texts
        // read below.
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the row
     * lacks it.
     */
    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }

    @Test
    public void keywordIsUpperCasedAndHighlightedInTheCompanyNameAndCode() {
        SharesToolsSearchAdapter adapter = new SharesToolsSearchAdapter();
        adapter.setCompanyNameMode(true);
        // The keyword is given in lower case; only its upper-cased form "AB" matches in the first
        // item's "ABC控股".
        adapter.setKeyword("ab");
        adapter.setNewData(Arrays.asList(new SharesSearchItemData("AB股份", "AB0001", "ABC控股"),
                new SharesSearchItemData("示例", "600001", "abc控股")));
        CharSequence name = text(row(adapter, 0), R.id.tv_stock_name);
        // Company-name mode shows the third constructor argument rather than the first.
        assertEquals("ABC控股", name.toString());
        ForegroundColorSpan[] spans = ((Spanned) name).getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // One span whose end minus start is 2, the length of "AB", so exactly one occurrence is
        // coloured.
        assertEquals(2, ((Spanned) name).getSpanEnd(spans[0]) - ((Spanned) name).getSpanStart(spans[0]));
        // The code "AB0001" also contains "AB", so it comes back styled too.
        assertTrue(text(row(adapter, 0), R.id.tv_stock_code) instanceof Spanned);
        // The match is case-sensitive against the upper-cased keyword: "abc控股" stays plain.
        assertFalse(text(row(adapter, 1), R.id.tv_stock_name) instanceof Spanned);
        // "600001" holds no match and is shown unchanged.
        assertEquals("600001", text(row(adapter, 1), R.id.tv_stock_code).toString());
    }

    @Test
    public void withoutKeywordTheStockNameShowsEvenInCompanyNameMode() {
        SharesToolsSearchAdapter adapter = new SharesToolsSearchAdapter();
        adapter.setCompanyNameMode(true);
        // With a null keyword the first constructor argument, "示例银行", is shown instead of the
        // company name.
        adapter.setKeyword(null);
        adapter.setNewData(Arrays.asList(new SharesSearchItemData("示例银行", "600001", "示例银行股份有限公司")));
        View row = row(adapter, 0);
        assertEquals("示例银行", text(row, R.id.tv_stock_name).toString());
        assertEquals("600001", text(row, R.id.tv_stock_code).toString());
    }
}
