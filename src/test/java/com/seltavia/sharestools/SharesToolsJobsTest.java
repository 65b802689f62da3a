/*
 * Drives the stock screener, the strategy tab, the subscription manager and the stock and fund
 * strategy lists end to end under Robolectric, against a backend stub started once for the class.
 * Each test first calls guest(), which initialises the app's network setup and stores a tourist
 * token fetched directly from the stub. Screens are then built and awaited with until(), which
 * alternates main-looper idling with real sleeps so that network threads can answer. Views are
 * found by their visible text through withText, and helpers that walk up the parents (click,
 * longPress, parameterOf, switchOf) reach the view that owns the behaviour. Within a test, a later
 * screen reloads from the stub, which lets it check what an earlier screen saved.
 */
package com.seltavia.sharestools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltavia.R;
import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.stub.BackendStub;
import com.seltavia.subscribe.viewmodel.SubscribeViewModel;
import com.seltavia.ui.shares_tools2.SharesToolsHomeActivity;
import com.seltavia.ui.shares_tools2.SharesToolsLoveListActivity;
import com.seltavia.ui.shares_tools2.SharesToolsSharesDetailActivity;
import com.seltavia.ui.shares_tools2.SharesToolsSharesListActivity;
import com.seltavia.ui.shares_tools2.SharesToolsUserStockListActivity;
import com.seltavia.ui.fund_tools.newf.FundToolsNewDetailActivity;
import com.seltavia.ui.fund_tools.newf.FundToolsNewListActivity;
import com.seltavia.ui.fund_tools.newf.FundToolsNewLoveListActivity;
import com.seltavia.ui.fund_tools.newf.FundToolsNewUserStockListActivity;
import com.seltavia.ui.strategy.StrategyHomeFragment;
import com.seltavia.ui.subscribe.SubscribeManagerActivity;
import com.seltavia.util.UserSession;
import com.seltavia.widget.SwitchButton;
import com.seltavia.widget.function.SharesToolsParameterView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The stock screener, the strategy tab and the subscription manager, each opened as the app opens
 * it, against the backend stand-in with a guest session; and the strategies and funds that the fund
 * screener saves.
 */
@RunWith(RobolectricTestRunner.class)
public class SharesToolsJobsTest {
    /**
     * The stub's base URL, set once for the class; guest() appends the login path straight onto
     * it.
     */
    private static String backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStub.start().url();
    }

    /** The screener lists the server's filters; one chosen filter opens the matching stocks. */
    @Test
    public void screenerChoosesAFilterAndOpensTheMatchingStocks() throws Exception {
        // Each test signs in afresh, because the token lives in the UserSession singleton.
        guest();
        SharesToolsHomeActivity home = Robolectric.buildActivity(SharesToolsHomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        // Opens the choice dialog of the 市盈率 (P/E ratio) filter once the server's filters are on
        // screen.
        View dialog = choicesOf(home, "市盈率");
        // The screener also shows the server's other filters, such as 所属行业 (industry). texts()
        // gathers every label, so one contains() covers the whole screen.
        assertTrue(texts(root).contains("所属行业"));
        click(withText(dialog, "15 倍以下"));
        // Confirm applies the choice, and then the 查看结果 (view results) button appears, which the
        // next line waits for.
        dialog.findViewById(R.id.tv_confirm).performClick();
        until(() -> withText(root, "查看结果") != null);
        click(withText(root, "查看结果"));
        // peek leaves the recorded start in place, so the getNextStartedActivity() below still
        // finds it.
        until(() -> shadowOf(home).peekNextStartedActivity() != null);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SharesToolsSharesListActivity.class.getName(), next.getComponent().getClassName());
        // The extras are searched in their printed form, so the chosen entry's key pe_low is found
        // wherever it sits in the bundle.
        assertTrue(String.valueOf(next.getExtras()).contains("pe_low"));
    }

    /** The dialog chooses on copies: closing it without confirming leaves the screener's filters as they were. */
    @Test
    public void screenerDialogClosedWithoutConfirmChoosesNothing() throws Exception {
        guest();
        SharesToolsHomeActivity home = Robolectric.buildActivity(SharesToolsHomeActivity.class).setup().get();
        View dialog = choicesOf(home, "市盈率");
        click(withText(dialog, "15 倍以下"));
        // Selection is read from the entry's SharesToolsParameterView, and the wait lets the tap
        // take effect first.
        until(() -> parameterOf(withText(dialog, "15 倍以下")).getSelect());
        assertTrue(parameterOf(withText(dialog, "15 倍以下")).getSelect());
        dialog.findViewById(R.id.tv_close).performClick();
        // Idles the main looper so the dialog's dismissal runs before the screen is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        // No 查看结果 button means the screener holds no chosen filter.
        assertNull(withText(home.getWindow().getDecorView(), "查看结果"));
        // Reopening the dialog shows the entry unselected, so the earlier tap changed only the
        // dialog's copy.
        assertFalse(parameterOf(withText(choicesOf(home, "市盈率"), "15 倍以下")).getSelect());
    }

    /** In a single-choice filter, an entry tapped off can be tapped on again. */
    @Test
    public void aSingleChoiceEntryTappedOffCanBeChosenAgain() throws Exception {
        guest();
        SharesToolsHomeActivity home = Robolectric.buildActivity(SharesToolsHomeActivity.class).setup().get();
        View dialog = choicesOf(home, "市盈率");
        // Three taps, each awaited: on, off, then on again. The last one must select the entry
        // once more.
        click(withText(dialog, "15 倍以下"));
        until(() -> parameterOf(withText(dialog, "15 倍以下")).getSelect());
        click(withText(dialog, "15 倍以下"));
        until(() -> !parameterOf(withText(dialog, "15 倍以下")).getSelect());
        click(withText(dialog, "15 倍以下"));
        until(() -> parameterOf(withText(dialog, "15 倍以下")).getSelect());
        assertTrue(parameterOf(withText(dialog, "15 倍以下")).getSelect());
    }

    /** Opening sends no update; a subscription switched on is stored by the server, so the screen shows it on next open. */
    @Test
    public void subscriptionSwitchIsKeptByTheServer() throws Exception {
        guest();
        SubscribeManagerActivity first = Robolectric.buildActivity(SubscribeManagerActivity.class).setup().get();
        // The subscription list comes from the stub, and 市场温度日报 (market temperature daily) is the
        // row switched here.
        until(() -> withText(first.getWindow().getDecorView(), "市场温度日报") != null);
        SwitchButton daily = switchOf(withText(first.getWindow().getDecorView(), "市场温度日报"));
        // The stub starts this subscription switched off.
        assertFalse(daily.isChecked());
        // Taken from the screen's own view model store, so its subscribe state is the one the
        // switch writes to.
        LiveData<LiveResource<Object>> saved = new ViewModelProvider(first).get(SubscribeViewModel.class).getSubscribeState();
        assertNull("the screen's own showing of the states sends no update", saved.getValue());
        daily.performClick();
        // Waits for the server to acknowledge the change with SUCCESS before opening the screen
        // again.
        until(() -> saved.getValue() != null && saved.getValue().status == ResourceStatus.SUCCESS);

        // A fresh screen reads the states from the stub again, so a checked switch here shows the
        // server kept the change.
        Activity again = Robolectric.buildActivity(SubscribeManagerActivity.class).setup().get();
        until(() -> withText(again.getWindow().getDecorView(), "市场温度日报") != null);
        assertTrue(switchOf(withText(again.getWindow().getDecorView(), "市场温度日报")).isChecked());
    }

    /** The strategy tab shows the zone's strategies from the server, and a card opens its page. */
    @Test
    public void strategyTabShowsTheZonesStrategies() throws Exception {
        guest();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist before the wait;
        // android.R.id.content serves as its container.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, StrategyHomeFragment.factory.create()).commitNow();
        until(() -> withText(host.getWindow().getDecorView(), "沪深 300 定投") != null);
        assertNotNull(withText(host.getWindow().getDecorView(), "沪深 300 定投"));
        click(withText(host.getWindow().getDecorView(), "沪深 300 定投"));
        // The card starts a screen whose "value" extra is the strategy page URL that the stub
        // serves.
        assertEquals("http://course-media.invalid/strategy/hs300.html", shadowOf(host).getNextStartedActivity().getStringExtra("value"));
    }

    /** The strategy tab, with its label pages, is rebuilt when the screen is, as after a rotation. */
    @Test
    public void strategyTabIsRebuiltAfterARotation() throws Exception {
        guest();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, StrategyHomeFragment.factory.create()).commitNow();
        until(() -> withText(controller.get().getWindow().getDecorView(), "沪深 300 定投") != null);
        // recreate() replaces the activity, so controller.get() is called again afterwards to
        // reach the new instance.
        controller.recreate();
        // 指数基金 (index funds) is one of the tab's labels, so seeing it again shows the tab was
        // rebuilt.
        until(() -> withText(controller.get().getWindow().getDecorView(), "指数基金") != null);
        assertNotNull(withText(controller.get().getWindow().getDecorView(), "指数基金"));
    }

    /** Taps a filter of the screener once its filters are shown, and returns the choice dialog that opens. */
    private static View choicesOf(SharesToolsHomeActivity home, String filter) throws InterruptedException {
        until(() -> withText(home.getWindow().getDecorView(), filter) != null);
        click(withText(home.getWindow().getDecorView(), filter));
        // Waits for the dialog fragment, found by its tag, before reading its view.
        until(() -> home.getSupportFragmentManager().findFragmentByTag("SharesToolsChoiceOneDialog") != null);
        return ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("SharesToolsChoiceOneDialog")).requireView();
    }

    /** A stock's detail, asked for by its code, is added to my stocks, and my stocks list it. */
    @Test
    public void aStockIsCollectedFromItsDetailAndListedInMyStocks() throws Exception {
        guest();
        Bundle value = new Bundle();
        // The stock detail takes its code as a string under stockCode in the "value" bundle, while
        // the fund detail below takes an int.
        value.putString("stockCode", "600002");
        SharesToolsSharesDetailActivity detail = Robolectric.buildActivity(SharesToolsSharesDetailActivity.class, new Intent().putExtra("value", value)).setup().get();
        TextView company = detail.findViewById(R.id.tv_stock_company);
        // The wait ends once the detail shows the company name 示例电力 for code 600002.
        until(() -> "示例电力".contentEquals(company.getText()));
        assertEquals("示例电力", company.getText().toString());
        // An ICTCustomButton takes its clicks on its inner frame.
        detail.findViewById(R.id.ict_add_status).findViewById(R.id.fl_common).performClick();
        // The 添加成功 (added successfully) toast is the sign that the add went through.
        until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        // A new my-stocks screen loads from the stub, so seeing the stock listed shows the add was
        // stored.
        SharesToolsLoveListActivity mine = Robolectric.buildActivity(SharesToolsLoveListActivity.class).setup().get();
        until(() -> withText(mine.getWindow().getDecorView(), "示例电力") != null);
        assertNotNull(withText(mine.getWindow().getDecorView(), "示例电力"));
    }

    /** The chosen filters are saved as a strategy that my strategies list; its row opens its stocks, its toggle expands it; a deleted one is gone when the list opens again. */
    @Test
    public void aSavedStockStrategyIsListedUntilDeleted() throws Exception {
        guest();
        Bundle value = new Bundle();
        // The stock list opens with one chosen filter key, pe_low, in the form the screener passes
        // its choices.
        value.putStringArrayList("arrayList", new ArrayList<>(Collections.singletonList("pe_low")));
        SharesToolsSharesListActivity stocks = Robolectric.buildActivity(SharesToolsSharesListActivity.class, new Intent().putExtra("value", value)).setup().get();
        saveAs(stocks, "中估值消费");
        // The save bar radius_ll_bottom hides once the save is done, which marks the point where
        // my strategies can be opened.
        until(() -> !stocks.findViewById(R.id.radius_ll_bottom).isShown());

        SharesToolsUserStockListActivity list = Robolectric.buildActivity(SharesToolsUserStockListActivity.class).setup().get();
        View mine = list.getWindow().getDecorView();
        until(() -> withText(mine, "中估值消费") != null);
        click(withText(mine, "中估值消费"));
        // The tap's recorded intent builds the strategy's stock list.
        View strategy = Robolectric.buildActivity(SharesToolsSharesListActivity.class, shadowOf(list).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        until(() -> withText(strategy, "示例银行") != null);
        // 示例银行 being listed and 示例电力 being absent show the list follows the saved filter.
        assertNotNull(withText(strategy, "示例银行"));
        assertNull(withText(strategy, "示例电力"));
        // 展开 (expand) turns into 收起 (collapse) once the row is expanded.
        click(withText(mine, "展开"));
        until(() -> withText(mine, "收起") != null);
        assertNotNull(withText(mine, "收起"));
        View row = withText(mine, "中估值消费");
        // Climbs to the nearest long-clickable ancestor, which is the row that owns the long
        // press.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The popup's layout_top item is the delete action for the pressed row.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_top).performClick();
        until(() -> withText(mine, "中估值消费") == null);

        View again = Robolectric.buildActivity(SharesToolsUserStockListActivity.class).setup().get().getWindow().getDecorView();
        // The empty-state text (no strategies yet) shows the fresh list has loaded, so the missing
        // name is not just a list that is still loading.
        until(() -> withText(again, "当前暂无策略～") != null);
        assertNull(withText(again, "中估值消费"));
    }

    /** A strategy whose delete is asked for leaves my strategies, even when another row is pressed before the answer. */
    @Test
    public void theStrategyAskedToBeDeletedIsTheOneThatLeaves() throws Exception {
        guest();
        // Two strategies are saved one after the other under the same filter.
        for (String name : new String[] {"低估值银行", "高股息电力"}) {
            Bundle value = new Bundle();
            value.putStringArrayList("arrayList", new ArrayList<>(Collections.singletonList("pe_low")));
            SharesToolsSharesListActivity stocks = Robolectric.buildActivity(SharesToolsSharesListActivity.class, new Intent().putExtra("value", value)).setup().get();
            saveAs(stocks, name);
            until(() -> !stocks.findViewById(R.id.radius_ll_bottom).isShown());
            Thread.sleep(600); // the app takes two taps on one button within 500 ms as one
        }
        SharesToolsUserStockListActivity list = Robolectric.buildActivity(SharesToolsUserStockListActivity.class).setup().get();
        View mine = list.getWindow().getDecorView();
        until(() -> withText(mine, "低估值银行") != null && withText(mine, "高股息电力") != null);
        // Delete is asked for the first row, then the second row is long-pressed before the answer
        // arrives. The first row must still be the one removed.
        longPress(withText(mine, "低估值银行"));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_top).performClick();
        longPress(withText(mine, "高股息电力"));
        until(() -> withText(mine, "低估值银行") == null);
        assertNull(withText(mine, "低估值银行"));
        assertNotNull(withText(mine, "高股息电力"));
    }

    /** A fund screen saved as a strategy is listed under 我的策略 and opens its funds; a fund added from its detail is listed in my funds. */
    @Test
    public void aSavedFundStrategyOpensItsFundsAndAnAddedFundIsListed() throws Exception {
        guest();
        Bundle value = new Bundle();
        // The fund list opens with fundType "0" and one chosen filter key, both as strings in the
        // "value" bundle.
        value.putString("fundType", "0");
        value.putStringArrayList("arrayList", new ArrayList<>(Collections.singletonList("1002")));
        FundToolsNewListActivity funds = Robolectric.buildActivity(FundToolsNewListActivity.class, new Intent().putExtra("value", value)).setup().get();
        saveAs(funds, "医药精选");

        FundToolsNewUserStockListActivity mine = Robolectric.buildActivity(FundToolsNewUserStockListActivity.class).setup().get();
        until(() -> withText(mine.getWindow().getDecorView(), "医药精选") != null);
        click(withText(mine.getWindow().getDecorView(), "医药精选"));
        // The strategy's tap records the intent that builds its fund list next.
        Intent opened = shadowOf(mine).getNextStartedActivity();
        View strategy = Robolectric.buildActivity(FundToolsNewListActivity.class, opened).setup().get().getWindow().getDecorView();
        // 共1个产品 (1 product in total) marks the list as loaded before its fund is checked.
        until(() -> withText(strategy, "共1个产品") != null);
        assertNotNull(withText(strategy, "示例沪深300指数"));

        Bundle fund = new Bundle();
        // The fund code goes in as an int, unlike the stock detail's string code.
        fund.putInt("stockCode", 1);
        FundToolsNewDetailActivity detail = Robolectric.buildActivity(FundToolsNewDetailActivity.class, new Intent().putExtra("value", fund)).setup().get();
        until(() -> withText(detail.getWindow().getDecorView(), "示例沪深300指数") != null);
        // This uses the same inner-frame click as the stock detail.
        detail.findViewById(R.id.ict_add_status).findViewById(R.id.fl_common).performClick();
        until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        View loved = Robolectric.buildActivity(FundToolsNewLoveListActivity.class).setup().get().getWindow().getDecorView();
        // A fresh my-funds screen reloads from the stub, so it lists the fund just added.
        until(() -> withText(loved, "共1个产品") != null);
        assertNotNull(withText(loved, "示例沪深300指数"));
    }

    /** A fund's detail, its tabs' pages included, is built again when the screen is recreated, as on a rotation. */
    @Test
    public void fundDetailIsRebuiltWhenRecreated() throws Exception {
        guest();
        Bundle fund = new Bundle();
        fund.putInt("stockCode", 1);
        ActivityController<FundToolsNewDetailActivity> detail = Robolectric.buildActivity(FundToolsNewDetailActivity.class, new Intent().putExtra("value", fund)).setup();
        until(() -> withText(detail.get().getWindow().getDecorView(), "示例沪深300指数") != null);
        // recreate() replaces the activity, so the lookups below go through detail.get() to reach
        // the new one.
        detail.recreate();
        until(() -> withText(detail.get().getWindow().getDecorView(), "示例沪深300指数") != null);
        assertNotNull(withText(detail.get().getWindow().getDecorView(), "示例沪深300指数"));
    }

    /** Saves the screen's choices under the name, through its save bar and the name dialog. */
    private static void saveAs(FragmentActivity screen, String name) {
        // The save bar is also an ICTCustomButton, so it is clicked on its inner frame.
        screen.findViewById(R.id.ict_save_name).findViewById(R.id.fl_common).performClick();
        // Idles so the name dialog fragment is added before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SharesToolsSaveNameDialog")).requireView();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        // Confirm sends the save, and callers that need it wait for its effect themselves.
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /** The hosts, HTTP client and load states the app sets up once its contract is accepted, and a guest login at the stand-in. */
    private static void guest() throws Exception {
        AppInitializer.instance.selectEnvironment();
        AppInitializer.instance.initNetworkClient(RuntimeEnvironment.getApplication());
        AppInitializer.instance.initLoadSir(RuntimeEnvironment.getApplication());
        // The guest login is posted straight to the stub with HttpURLConnection, outside the app's
        // own client.
        HttpURLConnection call = (HttpURLConnection) new URL(backend + "Login/Tourist").openConnection();
        call.setRequestMethod("POST");
        // Output must be enabled for getOutputStream() to send the JSON body.
        call.setDoOutput(true);
        try (OutputStream out = call.getOutputStream()) {
            out.write("{\"deviceId\":\"shares-tools-test\"}".getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream completes the request, and the answer carries the token under
        // data.token.
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(call.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // The screens built afterwards run with this guest session.
        UserSession.getInstance().setWxToken(answer.getAsJsonObject("data").get("token").getAsString());
    }

    /** Runs the main looper, the stand-in answering on the network threads, until shown or 3 s. */
    public static void until(BooleanSupplier shown) throws InterruptedException {
        // Runs at most 60 rounds, each with 50 ms of main-looper time plus a 50 ms real sleep,
        // which is about 3 s in all. The sleep gives network threads time to answer, and the idle
        // runs what they post back. On timeout it returns quietly, so the caller's next assertion
        // reports the failure.
        for (int step = 0; step < 60 && !shown.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Searches depth first, in child order, for the first TextView whose text equals the string
     * exactly, and returns null when none does.
     */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row that shows the view: its nearest ancestor that listens for clicks. */
    public static void click(View view) {
        // Expects some ancestor to have a click listener. Text labels usually have none, so the
        // walk climbs to the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Long-presses the row that shows the view: its nearest ancestor that takes long presses. */
    private static void longPress(View view) {
        // This is the same climb as click(), but for long presses.
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
    }

    private static SharesToolsParameterView parameterOf(View label) {
        // Climbs to the enclosing SharesToolsParameterView, whose getSelect() tells whether the
        // entry is chosen.
        while (!(label instanceof SharesToolsParameterView)) {
            label = (View) label.getParent();
        }
        return (SharesToolsParameterView) label;
    }

    private static SwitchButton switchOf(View label) {
        // Widening the search one ancestor at a time makes the nearest switch win, which is the
        // one on the label's own row.
        for (View row = label; row != null; row = (View) row.getParent()) {
            SwitchButton found = find(row);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static SwitchButton find(View view) {
        // Searches depth first and returns the first SwitchButton in child order.
        if (view instanceof SwitchButton) {
            return (SwitchButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwitchButton found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Collects every TextView's text in depth-first order, empty ones included.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
