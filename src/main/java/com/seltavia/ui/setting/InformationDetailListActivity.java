/*
 * Shows a read-only table of information-use rules for one category chosen by the launching
 * intent. The category code and page title arrive in the "value" bundle. The activity then loads
 * setting_data.json from the app assets, copies the child entries of the option whose code matches
 * into the shared items list, and only then builds the table. Before the table data is created,
 * entries of content type 0 get their content text from the current user session, so the table
 * shows live values. Taps on the content column are routed back to the matching entry by position,
 * and entries of content type 1 open a link.
 */
package com.seltavia.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.bin.david.form.b.c_2;
import com.bin.david.form.core.SmartTable;
import com.seltavia.R;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.Logger;
import com.seltavia.util.PhoneFormatter;
import com.seltavia.util.UserSession;
import com.seltavia.asset.AssetReader;
import com.seltavia.model.setting.FunctionItem;
import com.seltavia.model.setting.InformationDetailData;
import com.seltavia.model.setting.InformationDetailItem;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 信息规范表详情
 */
public final class InformationDetailListActivity extends BaseActivity<CourseMarker> {

    /**
     * Lazily created map from view id to the looked-up View, used only by findViewCache.
     */
    private HashMap viewCache;

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Backing rows of the table, refilled in the asset callback and read by index in setupTable,
     * the click handler and the background color provider, so their order must match the table's
     * row order.
     */
    private final List<InformationDetailItem> items = new ArrayList<>();

    /**
     * Category code from the intent bundle, matched against each option code; it stays null when
     * no bundle is passed.
     */
    private String type;

    /**
     * The position given by the table indexes straight into items; only content type 1 reacts, and
     * other types do nothing.
     */
    private final void handleItemClick(com.bin.david.form.b.f.b<String> column, String value, String t, int position) {
        InformationDetailItem detailItem = items.get(position);
        int infoContentType = detailItem.getInfoContentType();
        String infoContentTypeParam = detailItem.getInfoContentTypeParam();
        if (1 == infoContentType) {
            //web
            if (TextUtils.equals("studentAvatar", infoContentTypeParam)) {
                // The avatar entry is not a link itself, so a webview scheme URL is built with the
                // session avatar appended as the url query value.
                JumpRouter.handleSchemeUrl(getContext(), "ict://webview?url=" + UserSession.getInstance().getAvatar());
            } else {
                // Any other type-1 entry carries the full scheme URL in its parameter.
                JumpRouter.handleSchemeUrl(getContext(), infoContentTypeParam);
            }
        }
    }

    /**
     * Overwrites the item's content in place with session data chosen by the parameter key; a null
     * key or any other key leaves the content from the JSON untouched.
     */
    private final void fillContent(InformationDetailItem item, String infoContentTypeParam) {
        if (null!=infoContentTypeParam){
            switch (infoContentTypeParam){
                case "studentPhone":
                    if (TextUtils.isEmpty(UserSession.getInstance().getMobile())){
                        // An empty or null mobile number shows "/" instead of a blank cell;
                        // otherwise the formatted number is shown.
                        item.setInfoContent("/");
                    }else {
                        item.setInfoContent(PhoneFormatter.format(UserSession.getInstance().getMobile()));
                    }
                    break;
                case "studentNickName":
                    item.setInfoContent(UserSession.getInstance().getUserName());
                    break;
                case "studentNo":
                    item.setInfoContent(UserSession.getInstance().getStudentNo());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Configures the table, defines five columns and binds items to them; it must run after items
     * is filled, because fillContent changes the entries before the table data is built from the
     * list.
     */
    private final void setupTable() {
        ((SmartTable) findViewCache(R.id.smart_table)).q(true, 5f, 0.5f);
        com.bin.david.form.core.a tableConfig = ((SmartTable) findViewCache(R.id.smart_table)).getConfig();
        tableConfig.S(false);
        tableConfig.T(false);
        tableConfig.R(false);

        tableConfig.P(new CellPadding());
        tableConfig.O(new com.bin.david.form.b.g.b.a<c_2<?>>() {

            @Override
            public int a(c_2<?> c) {
                // Zero is returned for every cell that does not match the highlight rule below.
                int nextBgColor = 0;
                // A null cell leaves both values null, so the default 0 is returned without
                // touching items.
                Integer row = c != null ? c.c : null;
                Integer col = c != null ? c.b : null;
                if (row != null && col != null) {
                    // clickable cells of the content column are highlighted
                    if (4 == row && 1 == items.get(col).getInfoContentType()) {
                        nextBgColor = ContextCompat.getColor(InformationDetailListActivity.this.getContext(), R.color.table_row_stripe);
                    }
                }
                return nextBgColor;
            }

            @Override
            public int c(c_2<?> c) {
                return 0;
            }
        });

        // All five columns receive the same 80 dp value, converted to pixels, for both calls
        // below.
        int width = DensityUtil.Companion.getInstance().dp2px(80f);
        int height = DensityUtil.Companion.getInstance().dp2px(80f);
        // Each column takes a visible header and, as its second argument, a key string matching
        // the item's property names, such as infoContent.
        com.bin.david.form.b.f.b<String> infoName = new com.bin.david.form.b.f.b<>("信息名称", "infoName");
        infoName.I(width);
        infoName.H(height);
        com.bin.david.form.b.f.b<String> infoUsePurpose = new com.bin.david.form.b.f.b<>("使用目的", "infoUsePurpose");
        infoUsePurpose.I(width);
        infoUsePurpose.H(height);
        com.bin.david.form.b.f.b<String> infoUseScene = new com.bin.david.form.b.f.b<>("使用场景", "infoUseScene");
        infoUseScene.I(width);
        infoUseScene.H(height);
        com.bin.david.form.b.f.b<String> infoCollectionStatus = new com.bin.david.form.b.f.b<>("收集情况", "infoCollectionStatus");
        infoCollectionStatus.I(width);
        infoCollectionStatus.H(height);
        com.bin.david.form.b.f.b<String> infoContent = new com.bin.david.form.b.f.b<>("信息内容", "infoContent");
        infoContent.I(width);
        infoContent.H(height);
        // Only the content column is clickable; the listener logs the event and hands the row
        // position on to handleItemClick.
        infoContent.setOnColumnItemClickListener(new com.bin.david.form.d.c_2<String>() {
            @Override
            public final void a(com.bin.david.form.b.f.b<String> column, String value, String t, int position) {
                Logger.debug("setOnColumnItemClickListener-->column: " + column + " ,value: " + value + " ,t: " + t + " ," +
                        "position: " + position + " ,");
                handleItemClick(column, value, t, position);
            }

        });

        // Type-0 entries take their content from the session here, before the table data is
        // created.
        for (InformationDetailItem detailItem : items) {
            int infoContentType = detailItem.getInfoContentType();
            String infoContentTypeParam = detailItem.getInfoContentTypeParam();
            if (0 == infoContentType) {
                fillContent(detailItem, infoContentTypeParam);
            }
        }

        // The table data takes the title, the items list and the columns in display order; that
        // order fixes the index 4 used by the color provider.
        com.bin.david.form.b.i.b<InformationDetailItem> tableData = new com.bin.david.form.b.i.b<>("信息规范表", items,
                infoName, infoUsePurpose, infoUseScene, infoCollectionStatus, infoContent);

        tableData.w(false);
        ((SmartTable) findViewCache(R.id.smart_table)).setTableData(tableData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_detail_list;
    }

    private final void setupToolbar() {
        setStatusBarBackground(true, R.color.page_background_white);
        // Sets a default title; initData may replace it with the title from the bundle because it
        // runs afterwards.
        setNavigateTitleAndBack("详情", true);
        setNavigateBackgroundColor(ContextCompat.getColor(getContext(), R.color.page_background_white));
    }

    private final void initData() {
        // Title and type are read from a bundle stored under the "value" extra; without it the
        // default title stays and type remains null.
        Bundle bundle = getIntent().getBundleExtra("value");
        if (null != bundle) {
            String title = bundle.getString("title");
            type = bundle.getString("type");
            setNavigateTitleAndBack(title, true);
        }

        // The asset is read asynchronously and delivered through an observer bound to this
        // activity's lifecycle.
        AssetReader.INSTANCE.loadJson(getResources().getAssets(), "setting_data.json").observe(this, new Observer<LiveResource<String>>() {
            @Override
            public final void onChanged(LiveResource<String> stringLiveResource) {
                // Only SUCCESS emissions are handled; other statuses are ignored.
                if (stringLiveResource.status == ResourceStatus.SUCCESS) {
                    String data = stringLiveResource.data;
                    if (data != null) {
                        InformationDetailData informationDetailData = JsonUtils.fromJson2(data, InformationDetailData.class);
                        List<FunctionItem> appOptionList = informationDetailData.getAppOptionList();
                        for (FunctionItem appOption : appOptionList) {
                            // When several options share the matching code, each one clears the
                            // list, so the last match wins; with no match items stays as it was.
                            if (TextUtils.equals(appOption.getCode(), type)){
                                items.clear();
                                items.addAll(appOption.getTowChilds());
                            }
                        }
                    }
                    // The table is built on every success, even when data is null, in which case
                    // it shows whatever items holds, possibly nothing.
                    setupTable();
                }
            }
        });
    }

    @Override
    protected void initView2() {
        // setupToolbar runs before initData so the bundle title can override its default.
        setupToolbar();
        initData();
        initView();
        initListener();
        initCallback();
    }

    private final void initListener() {
    }

    private final void initCallback() {
    }

    private final void initView() {
    }

    /**
     * Looks up a view once and caches it by id; a missing id stores null, so later calls repeat
     * the lookup.
     */
    public View findViewCache(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }


}
