/*
 * Shows a five-column table of entries for one information-sharing type. initView2 sets the title
 * bar first, then initData reads the title and type from the "value" bundle extra. initData then
 * loads setting_data.json from assets and copies the children of the matching option into
 * detailItems. Once loading succeeds, buildSmartTable builds the table over that list. detailItems
 * is the single source that the table data, the background colour check and the click handler all
 * index by row position. In the privacy column, rows whose content type is 1 are highlighted, and
 * clicking them opens either the user's avatar in a webview or the row's own scheme URL.
 */
package com.seltavia.ui.setting;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.bin.david.form.b.c_2;
import com.bin.david.form.b.f.b;
import com.bin.david.form.core.SmartTable;
import com.seltavia.R;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.Logger;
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

public final class ThirdPartyInformationSharingListActivity extends BaseActivity<CourseMarker> {
    /**
     * The same list instance is handed to the table data. The click handler and the background
     * check read rows from it by position.
     */
    private final List<InformationDetailItem> detailItems = new ArrayList<>();
    private HashMap _$_findViewCache;
    /**
     * Null when the intent has no "value" bundle. TextUtils.equals then matches only options whose
     * code is also null.
     */
    private String sharingType;

    private final void initExtras() {
    }

    private final void initListeners() {
    }

    /**
     * Acts only when the row's content type is 1. The param "studentAvatar" opens the current
     * user's avatar URL in a webview, and any other param is used directly as a scheme URL.
     */
    private final void handleColumnClick(b<String> column, String value, String t, int position) {
        InformationDetailItem informationDetailItem = this.detailItems.get(position);
        int infoContentType = informationDetailItem.getInfoContentType();
        String infoContentTypeParam = informationDetailItem.getInfoContentTypeParam();
        if (1 == infoContentType) {
            if (TextUtils.equals("studentAvatar", infoContentTypeParam)) {
                getContext();
                UserSession userUtil = UserSession.getInstance();
                JumpRouter.handleSchemeUrl(this, "ict://webview?url=" + userUtil.getAvatar());
            } else {
                getContext();
                JumpRouter.handleSchemeUrl(this, infoContentTypeParam);
            }
        }
    }

    /**
     * Configures the table, builds five columns over detailItems, and sets the table data last.
     */
    private final void buildSmartTable() {
        ((SmartTable) _$_findCachedViewById(R.id.smart_table)).q(true, 5.0f, 0.5f);
        SmartTable table = (SmartTable) _$_findCachedViewById(R.id.smart_table);
        com.bin.david.form.core.a config = table.getConfig();
        config.S(false);
        config.T(false);
        config.R(false);
        // CellPaddingConfig supplies 14 dp in pixels through its d() override.
        config.P(new CellPaddingConfig());
        config.O((com.bin.david.form.b.g.b.c_2) new com.bin.david.form.b.g.b.a<c_2<?>>() {
            @Override
            public int c(c_2<?> cellInfo) {
                // Always returns 0.
                return 0;
            }

            // Clickable cells of the privacy policy column get a highlight background
            @Override
            public int a(c_2<?> cellInfo) {
                // If cellInfo is null, both values stay null and the colour stays 0. For example,
                // column 4 at row 2, where detailItems.get(2) has type 1, gets table_row_stripe,
                // while column 3 of that row gets 0.
                Integer column = cellInfo != null ? cellInfo.c : null;
                Integer row = cellInfo != null ? cellInfo.b : null;
                int color = 0;
                if (column != null && row != null && 4 == column.intValue()
                        && 1 == detailItems.get(row.intValue()).getInfoContentType()) {
                    ThirdPartyInformationSharingListActivity.this.getContext();
                    color = ContextCompat.getColor(ThirdPartyInformationSharingListActivity.this, R.color.table_row_stripe);
                }
                return color;
            }
        });
        // Both values are 80 dp in pixels, and every column receives the same pair.
        int dp2px = DensityUtil.Companion.getInstance().dp2px(80.0f);
        int dp2px2 = DensityUtil.Companion.getInstance().dp2px(80.0f);
        b<String> nameColumn = new b<>("SDK服务", "infoName");
        nameColumn.I(dp2px);
        nameColumn.H(dp2px2);
        b<String> companyColumn = new b<>("公司名称", "infoUsePurpose");
        companyColumn.I(dp2px);
        companyColumn.H(dp2px2);
        b<String> functionColumn = new b<>("具体功能", "infoUseScene");
        functionColumn.I(dp2px);
        functionColumn.H(dp2px2);
        b<String> permissionColumn = new b<>("获取权限", "infoCollectionStatus");
        permissionColumn.I(dp2px);
        permissionColumn.H(dp2px2);
        b<String> privacyColumn = new b<>("隐私政策", "infoContent");
        privacyColumn.I(dp2px);
        privacyColumn.H(dp2px2);
        // Only the privacy column gets a click listener. It logs the click and passes the row
        // position on, which handleColumnClick uses to index detailItems.
        privacyColumn.setOnColumnItemClickListener(new com.bin.david.form.d.c_2<String>() {
            @Override
            public final void a(b<String> column, String value, String t, int position) {
                Logger.debug("setOnColumnItemClickListener-->column: " + column + " ,value: " + value + " ,t: " + t + " ,position: " + position + " ,");
                handleColumnClick(column, value, t, position);
            }
        });
        // The privacy column is listed fifth, which matches the column value 4 that the background
        // check tests.
        com.bin.david.form.b.i.b tableData = new com.bin.david.form.b.i.b("信息规范表", this.detailItems, nameColumn, companyColumn, functionColumn, permissionColumn, privacyColumn);
        tableData.w(false);
        SmartTable smartTable = (SmartTable) _$_findCachedViewById(R.id.smart_table);
        smartTable.setTableData(tableData);
    }

    /**
     * Sets the default title "详情". initData replaces it when the bundle carries a title.
     */
    private final void initTitleBar() {
        setStatusBarBackground(true, R.color.page_background_white);
        setNavigateTitleAndBack("详情", true);
        getContext();
        setNavigateBackgroundColor(ContextCompat.getColor(this, R.color.page_background_white));
    }

    /**
     * Same lazy id-to-view cache as the settings screen. A null lookup is stored but looked up
     * again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    private final void initView() {
    }

    /**
     * The JSON is read asynchronously, and the table is only built from the observer.
     */
    private final void initData() {
        Bundle bundleExtra = getIntent().getBundleExtra("value");
        if (bundleExtra != null) {
            String string = bundleExtra.getString("title");
            this.sharingType = bundleExtra.getString("type");
            setNavigateTitleAndBack(string, true);
        }
        AssetReader assetReader = AssetReader.INSTANCE;
        Resources resources = getResources();
        assetReader.loadJson(resources.getAssets(), "setting_data.json").observe(this, new Observer<LiveResource<String>>() {
            @Override
            public final void onChanged(LiveResource<String> liveResource) {
                // The table is built only on SUCCESS. If the data is null or no code matches, it
                // is built over an empty detailItems.
                if (liveResource.status == ResourceStatus.SUCCESS) {
                    String str = liveResource.data;
                    if (str != null) {
                        for (FunctionItem functionItem : JsonUtils.fromJson2(str, InformationDetailData.class).getAppOptionList()) {
                            // Each matching option clears and refills the list, so when two
                            // options share the code, the later one's children remain.
                            if (TextUtils.equals(functionItem.getCode(), sharingType)) {
                                detailItems.clear();
                                detailItems.addAll(functionItem.getTowChilds());
                            }
                        }
                    }
                    buildSmartTable();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_party_information_sharing_list;
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    /**
     * initTitleBar must run before initData, or the default title "详情" would overwrite the title
     * taken from the bundle.
     */
    @Override
    protected void initView2() {
        initTitleBar();
        initData();
        initView();
        initExtras();
        initListeners();
    }
}
