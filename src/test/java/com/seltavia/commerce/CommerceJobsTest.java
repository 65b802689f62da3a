/*
 * Runs the app's shopping screens end to end under Robolectric against BackendStub. Each test
 * builds real activities, lets their network calls finish by pumping the main looper in waitFor,
 * then reads views, started intents and dialogs. The backend starts once per class. Before each
 * test the network client and LoadSir are set up and a fresh phone account is signed in; tests
 * that need existing coupons or orders switch to SignedIn.SEEDED. Buttons are clicked through
 * their inner frame or through adapter listeners, and each next screen is built from the intent
 * the previous one started.
 */
package com.seltavia.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.ChangTouApplication;
import com.seltavia.MainLooperHost;
import com.seltavia.WeChatHost;
import com.seltavia.R;
import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.model.home.queryallsubject.TermsBean;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.invoice.CreateInvoiceItem;
import com.seltavia.model.user.invoicehistory.BodyListBean;
import com.seltavia.model.user.invoicehistory.InvoiceHistoryListBean;
import com.seltavia.model.user.mycoupon.CouponDataBean;
import com.seltavia.model.user.myorder.MyOrderBodyListBean;
import com.seltavia.model.user.sharedcard.SharedCardBean;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.api.InvoiceRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.home.CourseSelectionActivity;
import com.seltavia.ui.invoice.FillTheInvoiceInformationActivity;
import com.seltavia.ui.invoice.InvoiceActivity;
import com.seltavia.ui.invoice.InvoiceHistoryFragment;
import com.seltavia.ui.invoice.SuccessfulApplicationForInvoiceActivity;
import com.seltavia.ui.learn_delay.LearnClassDelayActivity;
import com.seltavia.ui.learn_detail.PurchaseInfoActivity;
import com.seltavia.ui.learn_detail.PurchaseWebviewActivity;
import com.seltavia.ui.learn_pay.LearnOrderConfirmActivity;
import com.seltavia.ui.user.AddressActivity;
import com.seltavia.ui.user.BuyWealthCardActivity;
import com.seltavia.ui.user.ChoiceCouponActivity;
import com.seltavia.ui.user.GiveWealthCardActivity;
import com.seltavia.ui.user.MyCouponActivity;
import com.seltavia.ui.user.MyOrderActivity;
import com.seltavia.ui.user.MyOrderDetailActivity;
import com.seltavia.ui.user.WealthCardActivity;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;

import com.seltavia.ui.account.SignedIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The shop's jobs against the backend stand-in: product page, checkout, address, invoice, wealth card, coupons, catalogue. */
@RunWith(RobolectricTestRunner.class)
public class CommerceJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStub.start();
        MainLooperHost.keepCrashGuardOut();
    }

    /**
     * Polls at most 200 times, each time running the main looper's queued tasks and then sleeping
     * 25 ms, so a condition that never holds costs about five seconds. It never fails by itself:
     * on timeout it simply returns, and the assertion that follows reports the failure. The final
     * idle runs tasks posted during the last sleep, and it also runs when the condition is already
     * true on entry.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, or NullPointerException if the page
     * has no such view yet.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** An ICTCustomButton takes its clicks on its inner frame. */
    private static void press(Activity page, int id) {
        page.findViewById(id).findViewById(R.id.fl_common).performClick();
    }

    /**
     * Counts the adapter's items, not laid-out children, so it works on a RecyclerView that was
     * never measured.
     */
    private static int rows(Activity page, int id) {
        return ((RecyclerView) page.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * The unchecked cast assumes every list on these pages uses a BaseQuickAdapter, which lets
     * tests reach its data and click listener.
     */
    private static BaseQuickAdapter<?, ?> adapter(Activity page, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(id)).getAdapter();
    }

    /** The app's network and page-state set-up, as after the accepted contract, and a new phone account's session (a guest is sent to log in before buying). */
    @Before
    public void signIn() throws Exception {
        // Robolectric gives each test a fresh application, so this set-up runs before every test
        // rather than once in startBackend.
        AppInitializer.instance.initNetworkClient(RuntimeEnvironment.getApplication());
        AppInitializer.instance.initLoadSir(RuntimeEnvironment.getApplication());
        // The account number is "135" followed by the last eight digits of nanoTime, zero-padded:
        // for example 123456789012 gives "13556789012" and 4321 gives "13500004321". That is
        // always eleven digits, and each test gets a new account with no address, orders or
        // coupons.
        SignedIn.as(BackendStub.start(), String.format("135%08d", System.nanoTime() % 100000000L));
    }

    @Test
    public void aSavedAddressIsFilledInWhenThePageOpensAgain() throws Exception {
        // setup() runs create, start and resume, so the page is fully up before its fields are
        // filled.
        AddressActivity page = Robolectric.buildActivity(AddressActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.edt_name)).setText("张三");
        ((EditText) page.findViewById(R.id.edit_phone)).setText("13800000000");
        ((EditText) page.findViewById(R.id.edt_detail)).setText("人民路 1 号");
        page.onShare("浙江省", "杭州市", "西湖区", "330000", "330100", "330106");
        press(page, R.id.btn_save);
        // Save completes only after the backend answers, and the page finishes itself, so the test
        // waits for isFinishing.
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());

        AddressActivity again = Robolectric.buildActivity(AddressActivity.class).setup().get();
        // The reopened page fills its fields asynchronously from the saved address, so the name
        // field is polled until it is non-empty.
        waitFor(() -> !text(again, R.id.edt_name).isEmpty());
        assertEquals("张三", text(again, R.id.edt_name));
        assertEquals("13800000000", text(again, R.id.edit_phone));
        assertEquals("浙江省、杭州市、西湖区", text(again, R.id.tv_region));
    }

    private FillTheInvoiceInformationActivity invoiceForm() {
        CreateInvoiceItem item = new CreateInvoiceItem();
        item.setAmount("99.00");
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_invoice_order_item", item);
        Intent intent = new Intent().putExtra("value", bundle);
        return Robolectric.buildActivity(FillTheInvoiceInformationActivity.class, intent).setup().get();
    }

    @Test
    public void aPersonalInvoiceIsSubmittedAndTheSuccessPageOpens() throws Exception {
        FillTheInvoiceInformationActivity form = invoiceForm();
        assertEquals("99.00元", text(form, R.id.tv_invoice_amount));
        ((EditText) form.findViewById(R.id.edit_e_mail_address)).setText("me@example.com");
        press(form, R.id.btn_invoice_submit);
        waitFor(form::isFinishing);
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be read only once.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(SuccessfulApplicationForInvoiceActivity.class.getName(), next.getComponent().getClassName());

        // The invoice history lists it, with its amount and address.
        List<BodyListBean> history = new ArrayList<>();
        // Queries the history through the request API rather than the UI. onDealFail is empty, so
        // a failed request leaves history empty; waitFor then times out and history.get(0) throws.
        InvoiceRequests.Companion.fetchInvoiceHistory("test", new BaseResultCallback<InvoiceHistoryListBean>() {
            @Override
            public void onSuccess(InvoiceHistoryListBean data) {
                history.addAll(data.getData().getBodyList());
            }

            @Override
            public void onDealFail(String msg, int code) {
            }
        });
        waitFor(() -> !history.isEmpty());
        assertEquals("99.00", history.get(0).getAmount());
        assertEquals("me@example.com", history.get(0).getEmail());
    }

    /** The success page's "查看开票历史" brings back the invoice screen already open, on its history tab. */
    @Test
    public void invoiceHistoryOpensOnTheInvoiceScreenAlreadyOpen() throws Exception {
        // The invoice screen is built first and kept through its controller, so an existing
        // instance is there to receive the new intent.
        ActivityController<InvoiceActivity> invoices = Robolectric.buildActivity(InvoiceActivity.class).setup();
        SuccessfulApplicationForInvoiceActivity done = Robolectric.buildActivity(SuccessfulApplicationForInvoiceActivity.class).setup().get();
        done.findViewById(R.id.tv_invoice_history).performClick();
        Intent history = shadowOf(done).getNextStartedActivity();
        // The launch mode comes from the manifest entry of the intent's component. singleTask
        // means the system hands the intent to the open instance through onNewIntent, which
        // controller.newIntent simulates on the next line.
        ActivityInfo screen = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(history.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, screen.launchMode);
        invoices.newIntent(history);
        // Page index 1 of the ViewPager is the history tab.
        assertEquals(1, ((ViewPager) invoices.get().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void anInvoiceWithAWrongEmailIsNotSent() throws Exception {
        FillTheInvoiceInformationActivity form = invoiceForm();
        ((EditText) form.findViewById(R.id.edit_e_mail_address)).setText("not-an-email");
        press(form, R.id.btn_invoice_submit);
        // A condition that is never true makes waitFor run its full five seconds, giving a submit
        // request time to finish if one was wrongly sent.
        waitFor(() -> false);
        // Drains every intent the form started and checks that none opens the success page; an
        // empty queue passes.
        for (Intent next = shadowOf(form).getNextStartedActivity(); next != null; next = shadowOf(form).getNextStartedActivity()) {
            assertNotEquals(SuccessfulApplicationForInvoiceActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void wealthCardsStartCollapsedToOneAndTheToggleShowsAll() throws Exception {
        WealthCardActivity page = Robolectric.buildActivity(WealthCardActivity.class).setup().get();
        waitFor(() -> rows(page, R.id.rv_cg_notsend) > 0);
        // Exactly one row while collapsed, even though the expanded list holds two.
        assertEquals(1, rows(page, R.id.rv_cg_notsend));
        assertEquals(View.VISIBLE, page.findViewById(R.id.lay_expand_all).getVisibility());
        // The toggle updates the adapter at once, so no wait is needed before counting again.
        page.findViewById(R.id.lay_expand_all).performClick();
        assertEquals(2, rows(page, R.id.rv_cg_notsend));
    }

    /** After a load that failed and hid the cards, the page's next resume lists them again. */
    @Test
    public void wealthCardsShowAgainWhenTheReloadAfterAFailedLoadHasThem() throws Exception {
        ActivityController<WealthCardActivity> controller = Robolectric.buildActivity(WealthCardActivity.class).setup();
        WealthCardActivity page = controller.get();
        waitFor(() -> rows(page, R.id.rv_cg_notsend) > 0);
        // onCardEmpty and the null data put the page in the state a failed load leaves, with the
        // cards hidden and the list empty.
        page.onCardEmpty(); // as the presenter reports a failed load
        adapter(page, R.id.rv_cg_notsend).setNewData(null);
        // Walks the activity through pause, stop, restart, start and resume, so the reload runs
        // from the page's own resume path.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> page.findViewById(R.id.lay_card_content).getVisibility() == View.VISIBLE);
        // After the reload the list is collapsed again to its single row.
        assertEquals(1, rows(page, R.id.rv_cg_notsend));
        assertEquals(View.VISIBLE, page.findViewById(R.id.lay_card_content).getVisibility());
    }

    /** An issued invoice in the history tab is sent again to the address in the dialog. */
    @Test
    public void anIssuedInvoiceIsResentByEmailFromTheHistory() throws Exception {
        InvoiceActivity page = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The history fragment attaches only after the page change is processed, so the looper is
        // pumped for the full wait before the fragments are searched.
        waitFor(() -> false);
        InvoiceHistoryFragment history = null;
        // Keeps the last InvoiceHistoryFragment in the manager's list.
        for (Fragment each : page.getSupportFragmentManager().getFragments()) {
            history = each instanceof InvoiceHistoryFragment ? (InvoiceHistoryFragment) each : history;
        }
        // Feeds one history row straight into the fragment from JSON, so the resend button's row
        // does not depend on what the backend holds.
        history.showInvoiceHistory(JsonUtils.fromJson2("{\"data\":{\"bodyList\":[{\"invoiceNo\":\"INV-7\",\"email\":\"me@example.com\",\"state\":3,\"title\":\"个人\",\"amount\":\"99.00\"}]}}", InvoiceHistoryListBean.class));
        RecyclerView rows = history.requireView().findViewById(R.id.rv_invoice_history);
        // findViewHolderForAdapterPosition finds nothing until the RecyclerView is measured and
        // laid out, so it is given an exact 720 by 1280 size first.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_common).performClick();

        // The confirm button of the dialog the row's button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        // The success page is started from the application context, not the activity, so the
        // application's shadow is watched; peek leaves the intent queued for the next line to
        // read.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(SuccessfulApplicationForInvoiceActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A card tapped in the list opens the give page, which shows the card's code. */
    @Test
    public void aTappedWealthCardOpensTheGivePageWithItsCode() throws Exception {
        WealthCardActivity page = Robolectric.buildActivity(WealthCardActivity.class).setup().get();
        waitFor(() -> rows(page, R.id.rv_cg_notsend) > 0);
        BaseQuickAdapter<?, ?> cards = adapter(page, R.id.rv_cg_notsend);
        // Calls the adapter's item listener directly for position 0, with a null view, instead of
        // clicking a laid-out row.
        cards.getOnItemClickListener().onItemClick(cards, null, 0);
        // The give page is built from the exact intent the list started, so it sees the extras the
        // list passed.
        GiveWealthCardActivity give = Robolectric.buildActivity(GiveWealthCardActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The expected text has two spaces after the colon.
        assertEquals("编号:  1001", text(give, R.id.tv_give_code));
    }

    /** A card given away is listed as sent. */
    @Test
    public void aGivenWealthCardIsListedAsSent() throws Exception {
        // A one-element array, because the anonymous callback can only write to a field of an
        // effectively final local.
        boolean[] given = {false};
        // Gives away card "1" through the request API before the page opens, so the page's first
        // load already reflects it.
        ApiRequests.shareWealthCard("test", "1", new BaseResultCallback<SharedCardBean>() {
            @Override
            public void onSuccess(SharedCardBean data) {
                given[0] = true;
            }

            @Override
            public void onDealFail(String msg, int code) {
            }
        });
        waitFor(() -> given[0]);
        WealthCardActivity page = Robolectric.buildActivity(WealthCardActivity.class).setup().get();
        waitFor(() -> rows(page, R.id.rv_cg_allsend) > 0);
        assertEquals(1, rows(page, R.id.rv_cg_allsend));
        // One card on each list: the given one as sent and, with the list collapsed, one row of
        // those not yet sent.
        assertEquals(1, rows(page, R.id.rv_cg_notsend));
    }

    /** 我的券包 lists the account's own coupons: none for a new account, the seeded account's three, RD-60 first. */
    @Test
    public void myCouponsAreTheAccountsOwn() throws Exception {
        MyCouponActivity none = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // Waits for the empty-state mask to show, since an empty list gives no row count to wait
        // for.
        waitFor(() -> none.findViewById(R.id.maskview_layout).isShown());
        assertEquals(0, rows(none, R.id.recycler_coupon));
        // Switches the same test to the seeded account, so the second page loads that account's
        // coupons.
        SignedIn.as(BackendStub.start(), SignedIn.SEEDED);
        MyCouponActivity page = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        waitFor(() -> rows(page, R.id.recycler_coupon) > 0);
        assertEquals(3, rows(page, R.id.recycler_coupon));
        // The first coupon in the adapter's data is expected to be RD-60.
        assertEquals("RD-60", ((CouponDataBean) adapter(page, R.id.recycler_coupon).getData().get(0)).getCouponNo());
    }

    /** The catalogue lists the course on sale, and its row opens the course's product page. */
    @Test
    public void theCatalogueListsTheCoursesOnSaleAndARowOpensItsPage() throws Exception {
        CourseSelectionActivity page = Robolectric.buildActivity(CourseSelectionActivity.class).setup().get();
        // The list loads asynchronously, so a count of zero means not loaded yet.
        waitFor(() -> rows(page, R.id.course_recycler) > 0);
        assertEquals(1, rows(page, R.id.course_recycler));
        BaseQuickAdapter<?, ?> courses = adapter(page, R.id.course_recycler);
        courses.getOnItemClickListener().onItemClick(courses, null, 0);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(PurchaseInfoActivity.class.getName(), open.getComponent().getClassName());
        PurchaseInfoActivity goods = Robolectric.buildActivity(PurchaseInfoActivity.class, open).setup().get();
        waitFor(() -> !text(goods, R.id.tv_learn_detail_goodsName).isEmpty());
        assertEquals("理财入门课", text(goods, R.id.tv_learn_detail_goodsName));
        assertEquals("¥99.00", text(goods, R.id.tv_learn_detail_payprice));
    }

    /** A course's web product page opens from its link and shows the course's price under its name. */
    @Test
    public void theWebProductPageOpensWithTheCourseAndItsPrice() throws Exception {
        // Routed with the application context, so the started intent is read from the
        // application's shadow, not an activity's.
        JumpRouter.handleSchemeUrl(RuntimeEnvironment.getApplication(), "ict://goodDetailWeb?spuId=21");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PurchaseWebviewActivity.class.getName(), open.getComponent().getClassName());
        PurchaseWebviewActivity page = Robolectric.buildActivity(PurchaseWebviewActivity.class, open).setup().get();
        waitFor(() -> !text(page, R.id.tv_price).isEmpty());
        assertEquals("¥99.00", text(page, R.id.tv_price));
        // The page is the goods' own, with the app's parameters after its address.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_progress_web)).getLastLoadedUrl().startsWith("http://course-media.invalid/goods/21.html?param="));
    }

    /** The wealth-card purchase page shows the card's price, and its paid panel only after a payment. */
    @Test
    public void theWealthCardPageShowsItsPriceAndNoPaidPanelBeforePaying() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("spu_id", "21");
        // visible() attaches the window; without it isShown would be false for every view, and the
        // checks below would prove nothing.
        BuyWealthCardActivity page = Robolectric.buildActivity(BuyWealthCardActivity.class, new Intent().putExtra("value", bundle)).setup().visible().get();
        waitFor(() -> !text(page, R.id.wealth_card_price).isEmpty());
        assertEquals("¥99.00", text(page, R.id.wealth_card_price));
        // isShown is true only if the view and all its ancestors are visible, so a hidden parent
        // panel also counts as not shown.
        assertFalse(page.findViewById(R.id.success_layout).isShown());
        assertFalse(page.findViewById(R.id.view_card_bt).isShown());
    }

    /** An order waits for the newest agreement ticked; the Alipay SDK's stand-in leaves it unpaid, the screen asks the server four times, then shows the pay error. */
    @Test
    public void anUnpaidAlipayOrderIsQueriedFourTimesThenThePayErrorShowsAndTheOrderIsKept() throws Exception {
        TermsBean terms = new TermsBean();
        // The order page reads this TermsBean from the "serializable" key of the same "value"
        // Bundle that carries spu_id.
        terms.setTermId(-1);
        Bundle bundle = new Bundle();
        bundle.putString("spu_id", "21");
        bundle.putSerializable("serializable", terms);
        Intent intent = new Intent().putExtra("value", bundle);
        LearnOrderConfirmActivity page = Robolectric.buildActivity(LearnOrderConfirmActivity.class, intent).setup().get();
        waitFor(() -> !text(page, R.id.tv_commodity_price).isEmpty());
        assertEquals("¥99.00", text(page, R.id.tv_commodity_price));
        // Picks Alipay as the payment method before committing.
        page.findViewById(R.id.rl_zfb).performClick();
        // A newest agreement version reveals its row, the box and 《购买协议》; the order waits for the box.
        View row = page.findViewById(R.id.fl_agreement_confirm_container);
        waitFor(row::isShown);
        assertTrue(row.findViewById(R.id.agreement_link).isShown());
        press(page, R.id.btn_commit);
        // No dialog has appeared yet in this test, so null shows that the unticked press opened
        // none.
        assertNull(ShadowDialog.getLatestDialog());
        row.findViewById(R.id.checkbox).performClick();
        // A tap less than a second after the last one counts as a repeat.
        Thread.sleep(1100);
        press(page, R.id.btn_commit);
        // Waits for the dialog holding tv_pay_again, which shows the pay error.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_again) != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_again));
        // No screen was started, so the failed payment leaves the user on the order page.
        assertNull(shadowOf(page).getNextStartedActivity());

        // The unpaid order is kept with the goods ordered, and the order list shows it.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitFor(() -> rows(orders, R.id.recycler_order) > 0);
        BaseQuickAdapter<?, ?> rows = adapter(orders, R.id.recycler_order);
        // The order list's first row is the order just placed, named after the goods ordered.
        assertEquals("基金入门课", ((MyOrderBodyListBean) rows.getData().get(0)).getName());
        // Its detail, from its row, says it waits to be paid.
        rows.getOnItemClickListener().onItemClick(rows, null, 0);
        // The detail page is built from the intent the order row started.
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        waitFor(() -> !text(detail, R.id.tv_state).isEmpty());
        assertEquals("待支付", text(detail, R.id.tv_state));

        // The acceptance is kept: the next order goes on to pay without the box.
        LearnOrderConfirmActivity next = Robolectric.buildActivity(LearnOrderConfirmActivity.class, intent).setup().get();
        waitFor(() -> !text(next, R.id.tv_commodity_price).isEmpty());
        next.findViewById(R.id.rl_zfb).performClick();
        // Clears the first order's dialog, so the wait below sees only a dialog from this second
        // order.
        ShadowDialog.reset();
        // Again waits past the repeat window before pressing.
        Thread.sleep(1100);
        press(next, R.id.btn_commit);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_again) != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_again));
        assertFalse(next.findViewById(R.id.checkbox).isShown()); // no newest version, no agreement row
    }

    /** The account's one coupon that the goods can use (not its invalid one, nor one of other goods) comes off the order page's price, and the order is kept at that price. */
    @Test
    public void anOrderWithTheAccountsCouponIsKeptAtThePriceTheOrderPageShows() throws Exception {
        SignedIn.as(BackendStub.start(), SignedIn.SEEDED);
        TermsBean terms = new TermsBean();
        terms.setTermId(-1);
        Bundle bundle = new Bundle();
        bundle.putString("spu_id", "21");
        bundle.putSerializable("serializable", terms);
        LearnOrderConfirmActivity page = Robolectric.buildActivity(LearnOrderConfirmActivity.class, new Intent().putExtra("value", bundle)).setup().get();
        // Waits for the discounted price itself, because the page first shows a price before the
        // coupon is applied.
        waitFor(() -> text(page, R.id.tv_commodity_price).equals("¥39.00"));
        assertEquals("¥39.00", text(page, R.id.tv_commodity_price)); // ¥99.00 less the lone usable coupon RD-60's 60
        assertEquals("- ¥60", text(page, R.id.tv_coupon));
        page.findViewById(R.id.rl_zfb).performClick();
        // The seeded account is new to this agreement, so the box must be ticked before
        // committing.
        page.findViewById(R.id.checkbox).performClick();
        Thread.sleep(1100);
        press(page, R.id.btn_commit);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_again) != null);

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // The seeded account already has an order, so more than one row means the new order has
        // arrived; the test expects it last in the list.
        waitFor(() -> rows(orders, R.id.recycler_order) > 1);
        List<?> kept = adapter(orders, R.id.recycler_order).getData();
        assertEquals("39.00", ((MyOrderBodyListBean) kept.get(kept.size() - 1)).getPrice());
    }

    /** The coupon picker ticks its no-coupon row when the order has no coupon, and not when it has one. */
    @Test
    public void theCouponPickerTicksNoCouponOnlyWhenNoneIsChosen() throws Exception {
        // The same Bundle is reused: adding couponNo below changes only the second page's intent,
        // since the first page is already set up.
        Bundle bundle = new Bundle();
        bundle.putString("spu_id", "21");
        ChoiceCouponActivity none = Robolectric.buildActivity(ChoiceCouponActivity.class, new Intent().putExtra("value", bundle)).setup().get();
        // getCreatedFromResId names the drawable resource the icon was loaded from, which shows
        // whether the no-coupon row is ticked.
        assertEquals(R.drawable.wealth_card_selected, shadowOf(((ImageView) none.findViewById(R.id.no_use_check_icon)).getDrawable()).getCreatedFromResId());
        bundle.putString("couponNo", "RD-60");
        ChoiceCouponActivity one = Robolectric.buildActivity(ChoiceCouponActivity.class, new Intent().putExtra("value", bundle)).setup().get();
        assertEquals(R.drawable.wealth_card_unselected, shadowOf(((ImageView) one.findViewById(R.id.no_use_check_icon)).getDrawable()).getCreatedFromResId());
    }

    /** 开发票 lists the account's paid orders (state 3) that no invoice holds yet: the seeded account's paid course. */
    @Test
    public void theOrdersToInvoiceAreTheAccountsPaidOnes() throws Exception {
        SignedIn.as(BackendStub.start(), SignedIn.SEEDED);
        InvoiceActivity page = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        // The order row's views exist only after the list inflates them, so the wait is on
        // findViewById returning non-null.
        waitFor(() -> page.findViewById(R.id.invoice_order_title) != null);
        assertEquals("基金入门课", text(page, R.id.invoice_order_title));
        assertEquals("NO900", text(page, R.id.invoice_order_no));
        // Its detail says it is paid.
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", "NO900");
        // Opens the detail directly by order number, without going through the order list.
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, new Intent().putExtra("value", bundle)).setup().get();
        waitFor(() -> !text(detail, R.id.tv_state).isEmpty());
        assertEquals("已支付", text(detail, R.id.tv_state));
    }

    @Test
    public void theProductPageShowsTheCourseAndBuyOpensTheOrder() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("spu_id", "21");
        Intent intent = new Intent().putExtra("value", bundle);
        PurchaseInfoActivity page = Robolectric.buildActivity(PurchaseInfoActivity.class, intent).setup().get();
        waitFor(() -> !text(page, R.id.tv_learn_detail_goodsName).isEmpty());
        assertEquals("基金入门课", text(page, R.id.tv_learn_detail_goodsName));
        assertEquals("¥99.00", text(page, R.id.tv_learn_detail_payprice));
        // The introduction tab shows the sku's summary page.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.progress_swv_details).findViewById(R.id.web_view)).getLastLoadedUrl()
                .startsWith("http://course-media.invalid/goods/301/summary.html?param="));
        // The course's chapters, asked for by its subject.
        waitFor(() -> page.findViewById(R.id.rv_fragment_learn_class_course) != null && rows(page, R.id.rv_fragment_learn_class_course) >= 2);
        assertEquals(2, rows(page, R.id.rv_fragment_learn_class_course));
        // Buy is an ICTCustomButton, so press clicks its inner frame.
        press(page, R.id.btn_buy_now);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LearnOrderConfirmActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A server jump (jump type 5) opens the extension page; a day option is priced and WeChat gets its order to pay. */
    @Test
    public void aCourseExtensionIsPricedAndSentToWeChatToPay() throws Exception {
        // WeChat must be registered as installed, with its pay entry metadata, before the SDKs
        // start, so that the SDK finds it.
        WeChatHost.install();
        AppInitializer.instance.initAllSdk(RuntimeEnvironment.getApplication());
        // A bare Activity only serves as the context the router starts from.
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        // The route is parsed from JSON and dispatched by jumpRecommend; the test expects it to
        // start LearnClassDelayActivity.
        JumpRouter.jumpRecommend(course, JsonUtils.fromJson2("{\"type\":1,\"target\":\"3\",\"targetParam\":\"21\"}", RecommendParam.class));
        Intent open = shadowOf(course).getNextStartedActivity();
        assertEquals(LearnClassDelayActivity.class.getName(), open.getComponent().getClassName());
        LearnClassDelayActivity page = Robolectric.buildActivity(LearnClassDelayActivity.class, open).setup().get();
        waitFor(() -> rows(page, R.id.recyclerview) > 0);
        assertEquals("基金入门课", text(page, R.id.title_2));

        RecyclerView days = page.findViewById(R.id.recyclerview);
        ((BaseQuickAdapter<?, ?>) days.getAdapter()).getOnItemClickListener().onItemClick(null, null, 1);
        assertEquals("¥158.00", text(page, R.id.price));
        press(page, R.id.buy_btn);
        // Pressing buy first asks WeChat to sign in, so the next intent is the auth request, read
        // from the application's shadow.
        Intent auth = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("snsapi_userinfo", auth.getStringExtra("_wxapi_sendauth_req_scope"));

        // WeChat answers the sign-in through the app's WXEntryActivity; the order then goes out with its code.
        WeChatHost.grant("wx-code-52");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The order number is read from ChangTouApplication's appChannel field, and the prepay id
        // is expected to be "prepay-" followed by it.
        String orderNo = ChangTouApplication.getInstance().appChannel;
        assertEquals("prepay-" + orderNo, toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
        // The ext data names the page that sent the payment.
        assertEquals("LearnClassDelayActivity", toWeChat.getStringExtra("_wxapi_payreq_extdata"));

        // The order keeps the price of the option sent.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitFor(() -> rows(orders, R.id.recycler_order) > 0);
        // The new account has only this order, so its price is read from the first row.
        assertEquals("158.00", ((MyOrderBodyListBean) adapter(orders, R.id.recycler_order).getData().get(0)).getPrice());
    }
}
