/*
 * Filters a list of widgets against a list of module infos. Each widget gets the module whose name
 * equals its own module name. On one device condition, some modules and sub-items are dropped.
 * Each kept sub-item image URL is passed to UrlChecker. Widgets left with no module, or with a
 * module that has neither sub-items nor a redirect rule, are then removed. The single instance is
 * created by the Companion with double-checked locking on the volatile instance field.
 */
package com.seltavia.discover;

import android.text.TextUtils;

import com.seltavia.util.DeviceInfo;
import com.seltavia.util.LogUtil;
import com.seltavia.util.UrlChecker;
import com.seltavia.widget.comm.ModuleInfoBean;
import com.seltavia.widget.comm.ModuleSubInfoBean;
import com.seltavia.widget.comm.WidgetData;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DiscoverDataManager {
    private static volatile DiscoverDataManager instance;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public DiscoverDataManager() {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * The one instance, created on first use.
     */
    public static final DiscoverDataManager getInstance() {
        return Companion.getInstance();
    }

    /**
     * getInstance returns whatever was last stored here, so a value set before first use takes the
     * place of lazy creation.
     */
    public static final void setInstance(DiscoverDataManager discoverDataManager) {
        instance = discoverDataManager;
    }

    /**
     * Filters newList in place, removing elements through its iterator, and returns that same
     * list; a null argument returns a new empty list instead.
     */
    public final List<WidgetData> filterWidgets(List<WidgetData> newList, List<ModuleInfoBean> mainList) {
        if (newList != null && mainList != null) {
            Iterator<WidgetData> it = newList.iterator();
            while (it.hasNext()) {
                WidgetData next = it.next();
                Iterator<ModuleInfoBean> it2 = mainList.iterator();
                while (it2.hasNext()) {
                    ModuleInfoBean next2 = it2.next();
                    // The widget's name must be non-empty and equal to the module's name;
                    // TextUtils.equals treats two nulls as equal, but the emptiness check rules
                    // that case out.
                    if (!TextUtils.isEmpty(next.getModuleName()) && !TextUtils.isEmpty(next.getModuleName()) && TextUtils.equals(next.getModuleName(), next2.getModuleName())) {
                        // The pruning below runs only when isVivoOrHuawei is true and
                        // isNotFlavorOne is false.
                        if (DeviceInfo.INSTANCE.isVivoOrHuawei() && !DeviceInfo.INSTANCE.isNotFlavorOne()) {
                            String moduleName = next2.getModuleName();
                            if (TextUtils.equals(moduleName, "live")) {
                                LogUtil.debug("-------------直播计划1----不添加-----------");
                                // This continue moves on to the next module, so a module named
                                // "live" is never attached on these devices.
                                continue;
                            }
                            if (TextUtils.equals(moduleName, "columns")) {
                                LogUtil.debug("-------------直播计划2---------------");
                                List<ModuleSubInfoBean> columnList = next2.getList();
                                if (columnList != null && !columnList.isEmpty()) {
                                    // Removal goes through the iterator, so the loop does not
                                    // break with ConcurrentModificationException while it edits
                                    // the module's sub-item list.
                                    Iterator<ModuleSubInfoBean> it4 = next2.getList().iterator();
                                    while (it4.hasNext()) {
                                        ModuleSubInfoBean next4 = it4.next();
                                        // Only sub-items whose title is exactly one of the two
                                        // strings are removed; null entries are skipped.
                                        if (next4 != null && (TextUtils.equals("大咖直播", next4.getTitle()) || TextUtils.equals("长投温度", next4.getTitle()))) {
                                            it4.remove();
                                            LogUtil.debug("-------------直播计划2---移除掉-(或者示例温度)-----------");
                                        }
                                    }
                                }
                            }
                        }
                        // A later module with the same name overwrites an earlier match, so the
                        // last match wins.
                        next.setInfo(next2);
                        ModuleInfoBean info = next.getInfo();
                        if (info != null) {
                            List<ModuleSubInfoBean> subList = info.getList();
                            if (subList != null && !subList.isEmpty()) {
                                for (ModuleSubInfoBean next3 : subList) {
                                    String image = next3.getImage();
                                    // logImageUrl returns its argument unchanged, so setImage
                                    // stores the same value; the loop exists to report each URL.
                                    logImageUrl(image);
                                    next3.setImage(image);
                                }
                            }
                        }
                    }
                }
                // A widget is kept only if its module has a non-empty sub-item list or, failing
                // that, a non-empty redirect rule; a widget with no match reaches the removal
                // below.
                if (next.getInfo() != null) {
                    ModuleInfoBean info = next.getInfo();
                    List<ModuleSubInfoBean> subList = info != null ? info.getList() : null;
                    if (subList != null && !subList.isEmpty()) {
                        continue;
                    }
                    ModuleInfoBean info2 = next.getInfo();
                    String redirectRule = info2 != null ? info2.getModuleRedirectRule() : null;
                    if (!TextUtils.isEmpty(redirectRule)) {
                        continue;
                    }
                }
                it.remove();
            }
            return newList;
        }
        return new ArrayList<>();
    }

    public final String logImageUrl(String url) {
        // Null or empty URLs skip the check and are returned as is.
        if (url == null || url.length() == 0) {
            return url;
        }
        UrlChecker.getInstance().passThrough(url, "DiscoverDataManager");
        return url;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The first read avoids locking once the instance exists; the second read, under the lock,
         * stops two threads from both creating one.
         */
        public final DiscoverDataManager getInstance() {
            DiscoverDataManager manager = instance;
            if (manager == null) {
                synchronized (this) {
                    manager = instance;
                    if (manager == null) {
                        manager = new DiscoverDataManager();
                        DiscoverDataManager.setInstance(manager);
                    }
                }
            }
            return manager;
        }
    }
}
