/*
 * Checks how the coupon and invoice history adapters turn bean fields into row views under
 * Robolectric. Each test fills an adapter with beans, binds it into a RecyclerView sized by
 * `show`, and then reads the bound rows by index. Coupons are built by `coupon`, which varies only
 * the used state and discount type. Invoice rows are parsed by Gson from JSON that sets only
 * `state`.
 */
package com.seltavia.commerce;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.seltavia.R;
import com.seltavia.adapter.my.InvoiceHistoryAdapter;
import com.seltavia.adapter.my.MyCouponAdapter;
import com.seltavia.model.user.invoicehistory.BodyListBean;
import com.seltavia.model.user.mycoupon.CouponDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules of the coupon list and the invoice history rows. */
@RunWith(RobolectricTestRunner.class)
public class CommerceRulesTest {

    /**
     * JUnit makes a new instance for every test method, so each test gets its own set-up activity
     * to inflate rows in.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The rows that the adapter binds into a 720 x 2400 list. */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        // Measuring and laying out with EXACTLY 720 x 2400 makes LinearLayoutManager create and
        // bind rows. Without it `getChildAt` returns null, and only the rows that fit in the 2400
        // px height are bound.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        int width = View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY);
        list.measure(width, View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400);
        return list;
    }

    /**
     * The name, discount and end date are fixed, so any difference between rows comes only from
     * `usedState` and `discountType`.
     */
    private static CouponDataBean coupon(int usedState, int discountType) {
        CouponDataBean coupon = new CouponDataBean();
        coupon.setName("coupon");
        coupon.setDiscount("20元");
        coupon.setEndDate("2027-01-01");
        coupon.setUsedState(usedState);
        coupon.setDiscountType(discountType);
        return coupon;
    }

    @Test
    public void onlyAnUnusedCouponOfAUsableTypeOffersUse() {
        MyCouponAdapter adapter = new MyCouponAdapter();
        // The pairs are (state 1, type 1), (1, 3), (2, 1) and (3, 1). Only the first keeps the use
        // button visible; a type of 3 or a state of 2 or 3 hides it.
        adapter.setNewData(Arrays.asList(coupon(1, 1), coupon(1, 3), coupon(2, 1), coupon(3, 1)));
        RecyclerView list = show(adapter);
        // The hidden buttons are INVISIBLE, not GONE, so they still take up their space in the
        // row.
        int[] expected = {View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE};
        for (int i = 0; i < expected.length; i++) {
            View row = list.getChildAt(i);
            assertEquals("row " + i, expected[i], row.findViewById(R.id.using).getVisibility());
        }
        // The time view puts a fixed prefix in front of the bean's end date, unchanged.
        assertEquals("有效期至2027-01-01", ((TextView) list.getChildAt(0).findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void aOneCharacterDiscountIsShown() {
        MyCouponAdapter adapter = new MyCouponAdapter();
        CouponDataBean coupon = coupon(1, 1);
        // Overrides the "20元" discount with a single character, to check that the amount text
        // keeps that one character.
        coupon.setDiscount("5");
        adapter.setNewData(Arrays.asList(coupon));
        RecyclerView list = show(adapter);
        assertEquals("5", ((TextView) list.getChildAt(0).findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void invoiceHistoryStatusFollowsTheStateAndOnlyAnIssuedInvoiceOpens() {
        Gson gson = new Gson();
        InvoiceHistoryAdapter adapter = new InvoiceHistoryAdapter();
        // Only `state` is set, and it runs 0 to 3. Every other field keeps Gson's default for its
        // type.
        adapter.setNewData(Arrays.asList(
                gson.fromJson("{\"state\":0}", BodyListBean.class),
                gson.fromJson("{\"state\":1}", BodyListBean.class),
                gson.fromJson("{\"state\":2}", BodyListBean.class),
                gson.fromJson("{\"state\":3}", BodyListBean.class)));
        List<Integer> opened = new ArrayList<>();
        // Records the adapter position of every child click that reaches the adapter's listener.
        adapter.setOnItemChildClickListener((a, view, position) -> opened.add(position));
        RecyclerView list = show(adapter);
        String[] status = {"未开票", "开票中", "开票失败，请截图后联系客服！", "已开票"};
        for (int i = 0; i < status.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(status[i], ((TextView) row.findViewById(R.id.tv_invoice_status)).getText().toString());
            // Clicks the `fl_common` view inside each row's open button, the same view for all
            // four rows.
            row.findViewById(R.id.btn_open_invoice).findViewById(R.id.fl_common).performClick();
        }
        // Only the row with state 3 passes its click on, so the list holds just position 3.
        assertEquals(Arrays.asList(3), opened);
    }
}
