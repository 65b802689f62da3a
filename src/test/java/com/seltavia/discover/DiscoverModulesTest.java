/*
 * Tests DiscoverDataManager.filterWidgets, which joins the page's widget definitions to the
 * server's modules by `moduleName`. It also tests how VListView, HListView and AdView show a
 * WidgetData. Each filtering test parses WIDGETS and MODULES afresh. The view tests build
 * WidgetData with its `info` inline and lay the view out at 1080 px wide so its RecyclerViews bind
 * rows. Fresco is initialised before each test for the drawee images. DeviceInfo's brand and
 * flavor are reset after each test, so a brand rule set by one test does not reach the next.
 */
package com.seltavia.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltavia.R;
import com.seltavia.util.DeviceInfo;
import com.seltavia.widget.ad.AdView;
import com.seltavia.widget.comm.ArticleLab;
import com.seltavia.widget.comm.ModuleInfoBean;
import com.seltavia.widget.comm.ModuleSubInfoBean;
import com.seltavia.widget.comm.WidgetData;
import com.seltavia.widget.hlist.HListView;
import com.seltavia.widget.vlist.VListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** The Discover feed: server modules joined to the page's widgets, and a module showing its rows. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverModulesTest {

    /**
     * Lenient JSON, which Gson's `fromJson` accepts: unquoted keys and single quotes. There are
     * six widgets. "unknown" has no module in MODULES, and "empty" has a module with an empty
     * list.
     */
    private static final String WIDGETS = "[{moduleName:'dailyNews',moduleType:'vList',attributes:[{name:'type',value:'1'}]},"
            + "{moduleName:'live',moduleType:'live'},{moduleName:'columns',moduleType:'grid'},"
            + "{moduleName:'ad',moduleType:'ad'},{moduleName:'unknown',moduleType:'vList'},{moduleName:'empty',moduleType:'vList'}]";
    /**
     * There are five modules. "ad" has no items but a `moduleRedirectRule`. "columns" has two
     * items, and the device rule below removes the first of them.
     */
    private static final String MODULES = "[{moduleName:'dailyNews',moduleTitle:'每日资讯',list:[{title:'Markets open higher',subLeft:'09:30'},{title:'Funds weekly',subLeft:'10:00'}]},"
            + "{moduleName:'live',moduleTitle:'直播',list:[{title:'Live class'}]},"
            + "{moduleName:'columns',list:[{title:'大咖直播'},{title:'每日听书'}]},"
            + "{moduleName:'ad',moduleRedirectRule:'ad_rule',list:[]},{moduleName:'empty',list:[]}]";

    private final Gson gson = new Gson();

    /**
     * Parses new lists on every call, so changes that the singleton manager or a test makes to the
     * result never carry over to another call.
     */
    private List<WidgetData> filter() {
        List<WidgetData> widgets = gson.fromJson(WIDGETS, new TypeToken<ArrayList<WidgetData>>() { }.getType());
        List<ModuleInfoBean> modules = gson.fromJson(MODULES, new TypeToken<ArrayList<ModuleInfoBean>>() { }.getType());
        return DiscoverDataManager.getInstance().filterWidgets(widgets, modules);
    }

    private static List<String> names(List<WidgetData> widgets) {
        List<String> names = new ArrayList<>();
        for (WidgetData widget : widgets) {
            names.add(widget.getModuleName());
        }
        return names;
    }

    /**
     * Has to run before any view with a SimpleDraweeView is created.
     */
    @Before
    public void startFresco() {
        // As AppInitializer does at the app's start.
        Fresco.initialize(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @After
    public void resetDevice() {
        // Restores the default brand (null) and flavor (0) that the other filtering tests assume.
        DeviceInfo.INSTANCE.setBrand(null);
        DeviceInfo.INSTANCE.setFlavor(0);
    }

    @Test
    public void aListModuleFromTheServerShowsItsRows() {
        // The first widget kept is "dailyNews", since filtering keeps WIDGETS order. It now
        // carries the server module's title and list.
        WidgetData news = filter().get(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VListView view = new VListView(activity);
        activity.setContentView(view);
        view.setData(news);
        // Without a measure and layout pass the RecyclerView binds no rows and `getChildCount` is
        // 0.
        layOut(view);

        assertEquals("每日资讯", ((TextView) view.findViewById(R.id.tv_module_title)).getText().toString());
        RecyclerView rows = view.findViewById(R.id.rv_vList);
        assertEquals(2, rows.getChildCount());
        assertEquals("Markets open higher", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("10:00", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_subLeft)).getText().toString());
    }

    /** A circle module (vList type 4) with the given posts, shown and laid out. */
    private VListView circle(String posts) {
        // Builds the circle widget directly with its `info`, without going through
        // `filterWidgets`. vList type 4 selects the circle rows.
        WidgetData circle = gson.fromJson("{moduleName:'changtouCircle',moduleType:'vList',attributes:[{name:'type',value:'4'}],"
                + "info:{moduleTitle:'圈子',list:" + posts + "}}", WidgetData.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VListView view = new VListView(activity);
        activity.setContentView(view);
        view.setData(circle);
        layOut(view);
        return view;
    }

    /** Each confirmed like or unlike toggles the post once, also when two arrive before the row is drawn again. */
    @Test
    public void aCircleLikeNotificationTogglesTheLikeAndItsCount() {
        // The post starts at `likeNum` 5.
        VListView view = circle("[{contentId:'a1',authorName:'Ann',abstractContent:'Funds',likeNum:5,circleLabs:['Hot']}]");
        RecyclerView rows = view.findViewById(R.id.rv_vList);
        assertEquals("5", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_publish_like)).getText().toString());

        // Each call toggles the like once: 5 goes to 6, and the next call goes back to 5. Two
        // calls before one layout toggle twice, so the count stays at 5 instead of being applied
        // once.
        view.setAdapterNotifyItemChanged(0);
        layOut(view);
        assertEquals("6", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_publish_like)).getText().toString());
        view.setAdapterNotifyItemChanged(0);
        layOut(view);
        assertEquals("5", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_publish_like)).getText().toString());
        view.setAdapterNotifyItemChanged(0);
        view.setAdapterNotifyItemChanged(0);
        layOut(view);
        assertEquals("5", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_publish_like)).getText().toString());
    }

    @Test
    public void aCirclePostWithoutAnAuthorImageDoesNotKeepTheRecycledAvatar() {
        // The first post has an author image, which is loaded into the row's avatar controller.
        VListView view = circle("[{contentId:'a1',authorImg:'http://img/ann.png'}]");
        RecyclerView rows = view.findViewById(R.id.rv_vList);
        SimpleDraweeView avatar = rows.getChildAt(0).findViewById(R.id.iv_header);
        assertTrue(String.valueOf(avatar.getController()).contains("ann.png"));

        rows.setItemAnimator(null); // the row's own holder is bound again, as when it is recycled
        // The replacement post has no `authorImg`, so binding it must clear the image the recycled
        // holder still shows.
        view.getMAdapter().getData().set(0, gson.fromJson("{contentId:'b2',authorName:'Bob'}", ModuleSubInfoBean.class));
        view.getMAdapter().notifyItemChanged(0);
        layOut(view);
        // The same avatar view is checked, which proves the holder was rebound rather than
        // replaced.
        assertEquals(avatar, rows.getChildAt(0).findViewById(R.id.iv_header));
        assertFalse(String.valueOf(avatar.getController()).contains("ann.png"));
    }

    @Test
    public void newCircleLabsWithoutASelectionLeaveNoLabSelected() {
        VListView view = circle("[{contentId:'a1'}]");
        Type labs = new TypeToken<ArrayList<ArticleLab>>() { }.getType();
        // The first label set has "基金" selected, so the label adapter reports it.
        view.setVListCircleLabData(gson.fromJson("[{id:1,name:'基金',isSelect:true},{id:2,name:'股票'}]", labs));
        layOut(view);
        assertEquals("基金", view.getMLabAdapter().getSelectItemData().getName());

        // A new set with no `isSelect` leaves no selection, so the earlier "基金" choice is not
        // carried over.
        view.setVListCircleLabData(gson.fromJson("[{id:3,name:'债券'},{id:4,name:'指数'}]", labs));
        assertNull(view.getMLabAdapter().getSelectItemData());
    }

    @Test
    public void anAdsSecondItemWithARedirectRuleTakesTheThirdSlotAndOpensFromIt() {
        // Two items. The second has a `propertyRedirectRule`, which puts it in the third slot
        // (`rl_adThree`).
        WidgetData ad = gson.fromJson("{moduleName:'ad',moduleType:'ad',info:{list:[{title:'开户福利'},"
                + "{title:'新债申购',propertyRedirectRule:'bondIssuesGuide'}]}}", WidgetData.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView view = new AdView(activity);
        activity.setContentView(view);
        List<String> opened = new ArrayList<>();
        view.setOnAdListener(new AdView.OnAdListener() {
            @Override
            public void onItemClick(ModuleInfoBean info, ModuleSubInfoBean item, int position) {
                // Records title@position. The position is the item's index in the list (1), not
                // its slot.
                opened.add(item.getTitle() + "@" + position);
            }

            @Override
            public void setPropertyRedirect(int position, String redirectRule) {
            }
        });
        view.setData(ad);

        View third = view.findViewById(R.id.rl_adThree);
        assertEquals(View.VISIBLE, third.getVisibility());
        assertEquals("新债申购", ((TextView) view.findViewById(R.id.tv_titleThree)).getText().toString());
        third.performClick();
        assertEquals(java.util.Arrays.asList("新债申购@1"), opened);
    }

    @Test
    public void aRowModuleWithoutATypeShowsItsRows() {
        // No `attributes`, so no type is given, and the hList still binds a row for each item.
        WidgetData courses = gson.fromJson("{moduleName:'courses',moduleType:'hList',"
                + "info:{moduleTitle:'精品课',list:[{title:'基金入门课'},{title:'股票入门课'}]}}", WidgetData.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HListView view = new HListView(activity);
        activity.setContentView(view);
        view.setData(courses);
        layOut(view);

        RecyclerView rows = view.findViewById(R.id.rv_hList);
        assertEquals(2, rows.getChildCount());
        assertEquals("股票入门课", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * The width is EXACTLY 1080, while the height may be at most 1920, which the layout then
     * fills.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * "unknown" (no server module) and "empty" (module with an empty list and no redirect rule)
     * are dropped, and the order of the rest is kept.
     */
    @Test
    public void widgetsWithoutAServerModuleOrContentAreDropped() {
        // "ad" has no items but a redirect rule that loads them, so it stays.
        assertEquals(java.util.Arrays.asList("dailyNews", "live", "columns", "ad"), names(filter()));
    }

    @Test
    public void onVivoAndHuaweiOfFlavorOneLiveIsLeftOutAndLiveColumnsRemoved() {
        // This brand together with flavor 1 triggers the device rule.
        DeviceInfo.INSTANCE.setBrand("huawei");
        DeviceInfo.INSTANCE.setFlavor(1);
        List<WidgetData> widgets = filter();
        assertEquals(java.util.Arrays.asList("dailyNews", "columns", "ad"), names(widgets));
        // With "live" dropped, index 1 is "columns", which keeps only its second item.
        assertEquals(1, widgets.get(1).getInfo().getList().size());
        assertEquals("每日听书", widgets.get(1).getInfo().getList().get(0).getTitle());
    }

    @Test
    public void nullInputsGiveAnEmptyList() {
        // Null widgets give an empty list instead of an exception.
        assertTrue(DiscoverDataManager.getInstance().filterWidgets(null, new ArrayList<>()).isEmpty());
    }
}
