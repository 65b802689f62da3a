/*
 * Keeps a developer list of launch entries, each with an environment, title, URL and type, stored
 * as one JSON string in SharedPreferences. Tapping a row opens the entry according to its type.
 * The arrow opens an edit dialog, and the add and native-page buttons create new entries. Every
 * edit mutates an item inside functionItems, which the adapter also displays, then notifies the
 * adapter and saves the whole list. initView2 wires the views, preferences, stored data and list
 * in order. It also logs network identifiers, build fields, installed package names and this app's
 * package info.
 */
package com.seltavia.ui.developer;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.net.listener.network.NetworkUtils;
import com.seltavia.util.concurrent.AppExecutors;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LookupTable;
import com.seltavia.util.Logger;
import com.seltavia.util.MemoryCache;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.sobot.chat.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DeveloperFunctionListActivity extends BaseActivity {

    private ImageView addButton;
    private RecyclerView recyclerView;
    private LinearLayout nativePageLayout;// 调整 跳转原生入口

    private LinearLayout debugLayout;

    /**
     * Row index recorded by the arrow click just before an edit dialog opens; both edit paths use
     * it to refresh that row.
     */
    private int selectedPosition;

    /**
     * Checked index in the native-page picker. It becomes -1 when an edited item's url matches no
     * picker title.
     */
    private int selectedNativeIndex;

    /**
     * Maps each picker title to the page number registered in initData.
     */
    private LookupTable<String> nativePageIndexer;

    private SharedPreferences preferences;//共享存储器

    /**
     * This same list object is given to the adapter through setNewData, so adapter.addData also
     * grows it and saveFunctionItems sees every change.
     */
    private List<FunctionItem2> functionItems = new ArrayList<>();
    private FunctionAdapter adapter = new FunctionAdapter();


    private void showConfigDialog(FunctionItem2 preparedItem) {
        ConfigDeveloperUrlDialog dialog = ConfigDeveloperUrlDialog.newInstance();
        dialog.setConfigListener(new ConfigDeveloperUrlDialog.ConfigCallback() {
            @Override
            public void onConfigSubmit(String environment, String title, String url, int type, FunctionItem2 preItem) {
                // preItem is the same object as preparedItem, which is an element of the list, so
                // the assignments below update the stored entry in place.
                boolean isUpdate = preItem != null;
                FunctionItem2 item = isUpdate ? preItem : new FunctionItem2();

                // 这里进行配置提交的处理逻辑
                item.environment = environment;
                item.title = title;
                item.url = url;
                item.type = type;

                if (isUpdate) {
                    adapter.notifyItemChanged(selectedPosition);
                } else {
                    // New entries go to the top of the list.
                    adapter.addData(0, item);
                }
                saveFunctionItems();
            }
        });
        dialog.setFunctionItem(preparedItem);
        dialog.show(getSupportFragmentManager(), "ConfigDeveloperUrlDialog");
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        addButton = (ImageView) findViewById(R.id.iv_add);
        nativePageLayout = (LinearLayout) findViewById(R.id.ll_native_page);

        debugLayout = (LinearLayout) findViewById(R.id.ll_debug);
    }

    private void initClickListeners() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfigDialog(null);
            }
        });

        nativePageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNativePageDialog(null);
            }
        });

        debugLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // Network identifiers and the IMEI are looked up on a worker thread and only written to
        // the debug log.
        AppExecutors.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                Logger.debug("runOnWorkThread-->" +
                        "ipAddress: " + NetworkUtils.getIpAddress2(DeveloperFunctionListActivity.this) +
                        " ; outNetIP_2: " + NetworkUtils.getPublicIp() +
                        " ; macAddress: " + NetworkUtils.getMacAddress() +
                        " ; phoneImei: " + MemoryCache.getInstance().getPhoneImei());
            }
        });


    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        ItemColorDecoration itemColorDecoration = new ItemColorDecoration(this, LinearLayoutManager.VERTICAL, Color.parseColor("#ff00ff"));
        recyclerView.addItemDecoration(itemColorDecoration);
        recyclerView.setAdapter(adapter);

        // Shares functionItems with the adapter instead of copying it.
        adapter.setNewData(functionItems);

        // 设置点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 处理点击事件
                FunctionItem2 item = DeveloperFunctionListActivity.this.adapter.getItem(position);
                String url = item.url;
                // Rows with an empty url do nothing when tapped.
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                // Native entries are opened by page number rather than by URL; for example, page
                // 28 becomes the target string "28".
                if (item.type == 1) {
                    RecommendParam param = new RecommendParam();
                    param.setType(1);
                    param.setTarget(String.valueOf(item.page));
                    JumpRouter.jumpRecommend(DeveloperFunctionListActivity.this, param);
                } else {
                    if (item.type == 2) {
                        JumpRouter.handleSchemeUrl(DeveloperFunctionListActivity.this, url);
                    } else {
                        RecommendParam param = new RecommendParam();
                        param.setUrl(url);
                        param.setType(2);
                        JumpRouter.jumpRecommend(DeveloperFunctionListActivity.this, param);
                    }

                }
            }
        });

        // Only the arrow view is registered as a child in convert, so this runs only for arrow
        // taps.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                FunctionItem2 item = DeveloperFunctionListActivity.this.adapter.getItem(position);

                // Type 1 entries are edited in the native picker, and every other type in the URL
                // dialog.
                if (item.type == 1) {
                    showNativePageDialog(item);
                } else {
                    showConfigDialog(item);
                }
            }
        });
    }


    private void initPreferences() {
        preferences = getSharedPreferences("ict_other", MODE_PRIVATE);
    }

    private void initTitle() {
        setTitleWithBack("网页配置入口", true, false);
    }


    /**
     * Writes the whole list every time, and does nothing until initPreferences has run. commit
     * writes synchronously. The key must match the one read in initData.
     */
    private void saveFunctionItems() {
        if (preferences != null) {
            // 保存功能项列表
            String entityToJsonString = JsonUtils.toJson2(functionItems);
            Logger.debugWithTag(simpleName, "entityToJsonString-->" + entityToJsonString);
            preferences.edit().putString("ict_ohter_functiondata", entityToJsonString).commit();
        }
    }

    private void showNativePageDialog(FunctionItem2 preparedItem) {
        //初始化默认选择项为0
        selectedNativeIndex = 0;
        // These titles must match the keys put in initData exactly, because the chosen title is
        // looked up there.
        final String[] items = new String[]{"股票工具入口", "vip 详情页", "天天中签页面", "选基工具", "新选基工具"};
        boolean isUpdate = preparedItem != null;
        FunctionItem2 item = isUpdate ? preparedItem : new FunctionItem2();
        if (isUpdate) {
            // For native entries, url holds the picker title, so indexOf reselects it. An unknown
            // title gives -1, which leaves no option checked.
            selectedNativeIndex = Arrays.asList(items).indexOf(item.url);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(!isUpdate ? "选择跳转原生页面" : "修改跳转原生页面");
        // The initial checked option is 0 for a new entry, or the reselected index when editing.
        builder.setSingleChoiceItems(items, selectedNativeIndex,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 记录用户选择的选项
                        selectedNativeIndex = which;
                    }
                });

        //针对选择的选项采取的操作
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Skips saving when editing an entry whose title matched nothing and no
                        // option was picked.
                        if (selectedNativeIndex != -1) {
                            String selectedTitle = items[selectedNativeIndex];
                            int page = nativePageIndexer.valueOf(selectedTitle);
                            // 更新item对象
                            item.environment = "APP";
                            item.title = "跳转原生";
                            item.url = selectedTitle;
                            item.type = 1;
                            item.page = page;

                            // selectedPosition was set by the arrow click that opened this picker
                            // in edit mode.
                            if (isUpdate) {
                                adapter.notifyItemChanged(selectedPosition);
                            } else {
                                adapter.addData(0, item);
                            }
                            saveFunctionItems();
                        }
                    }
                });
        builder.show(); //弹出对话框
    }

    /**
     * Replaces the list's contents in place, keeping the reference the adapter holds. A missing or
     * empty stored string leaves the list empty.
     */
    private void initData() {
        if (preferences != null) {// 从共享存储中读取功能项列表
            String entityToJsonString = preferences.getString("ict_ohter_functiondata", "");
            if (!TextUtils.isEmpty(entityToJsonString)) {
                List<FunctionItem2> list = JsonUtils.fromJsonList(entityToJsonString, FunctionItem2.class);

                functionItems.clear();
                functionItems.addAll(list);
            }
        }

        // Built after the stored list is loaded; showNativePageDialog needs this table, and that
        // dialog can only open after initView2 finishes.
        LookupTable.Builder builder = new LookupTable.Builder<>();
        builder.put("股票工具入口", 28);
        builder.put("vip 详情页", 27);
        builder.put("天天中签页面", 26);
        builder.put("选基工具", 29);
        builder.put("新选基工具", 30);

        nativePageIndexer = builder.build();
    }

    @Override
    protected void initView2() {
        initViews();
        initTitle();
        initPreferences();
        initClickListeners();
        initData();
        initRecyclerView();


        //获取手机各种信息
        String id = Build.ID;
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String display = Build.DISPLAY;
        String fingerprint = Build.FINGERPRINT;
        String hardware = Build.HARDWARE;
        String host = Build.HOST;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        int sdkInt = Build.VERSION.SDK_INT;
        String release = Build.VERSION.RELEASE;


        // Collects the build fields into one map so they are logged as a single JSON object.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("board", board);
        map.put("bootloader", bootloader);
        map.put("brand", brand);
        map.put("device", device);
        map.put("display", display);
        map.put("fingerprint", fingerprint);
        map.put("hardware", hardware);
        map.put("host", host);
        map.put("manufacturer", manufacturer);
        map.put("model", model);
        map.put("product", product);
        map.put("sdkInt", sdkInt);
        map.put("release", release);
        Logger.infoWithTag("手机参数信息----->", JSON.toJSONString(map));


        //获取手机已安装app列表
        getContext();
        PackageManager pm = getPackageManager();
        // Only the package names of the installed applications are kept and logged.
        List<ApplicationInfo> installedApps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < installedApps.size(); i++) {
            ApplicationInfo appInfo = installedApps.get(i);
            String packageName = appInfo.packageName;
            stringList.add(packageName);
        }

        Logger.infoWithTag("手机已安装列表----->", JSON.toJSONString(stringList));
        try {
            getContext();
            PackageManager pm2 = getPackageManager();

            String packageName=getPackageName();
            // Reads this app's own package info for logging; a NameNotFoundException is rethrown
            // unchecked.
            PackageInfo packageInfo = pm2.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            getContext();
            Logger.infoWithTag("手机已安装列表---versionName-->", JSON.toJSONString(DeviceUtils.getVersionName(this)));
            Logger.infoWithTag("手机已安装列表---packageInfo-->", JSON.toJSONString(packageInfo));
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ict_activity_developer_function_list;
    }


    /**
     * Binds environment, title and url to each row, and registers the arrow for child clicks.
     */
    private class FunctionAdapter extends BaseDecorateAdapter<FunctionItem2, BaseViewHolder> {

        public FunctionAdapter() {
            super(R.layout.item_developer_function_page);
        }

        @Override
        protected void convert(BaseViewHolder helper, FunctionItem2 item) {
            helper.setText(R.id.tv_environment, item.environment)
                    .setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_url, item.url);
            helper.addOnClickListener(R.id.iv_arrow);
        }

    }


    /**
     * Entries are compared and hashed by url alone, so two entries with the same url are equal
     * whatever their other fields hold.
     */
    public class FunctionItem2 implements Serializable {
        public String environment;
        public String title;
        public String url;
        public int type;//1 原生页面 ；2 handleSchemeUrl ；其他 webview
        /**
         * Set only by the native picker, from the title-to-page table; the row tap for type 1
         * passes it as the target.
         */
        public int page;//原生page页面 类型

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            FunctionItem2 item = (FunctionItem2) o;
            return Objects.equals(url, item.url);
        }

        @Override
        public int hashCode() {
            return Objects.hash(url);
        }
    }


}
