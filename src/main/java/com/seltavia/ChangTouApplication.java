/*
 * Sets up process-wide state when the app starts. A static block registers default refresh header
 * and footer builders, attachBaseContext installs MultiDex, and onCreate publishes the singleton,
 * initializes both preference stores, then passes the stored contract-tip flag to SDK setup. Other
 * code reaches the IWXAPI handle, switch config, provinces and channel through getInstance(),
 * which is null until onCreate has run.
 */
package com.seltavia;

import android.app.Application;
import android.content.Context;

import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.util.AppPreferences;
import com.seltavia.model.invoice.SwitchConfigModel;
import com.seltavia.model.user.ProvinceDataModel;
import com.seltavia.utils.crash.CrashHelper;
import com.seltavia.widget.utils.SharePreferencesUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import androidx.multidex.MultiDex;

import java.util.List;

/**
 * App 初始化
 */

public class ChangTouApplication extends Application {

    //刷新头部
    static {
        // Runs once when the class loads, before any SmartRefreshLayout exists, so a layout with
        // no header of its own gets a MaterialHeader and one with no footer gets a ClassicsFooter.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                MaterialHeader header = new MaterialHeader(context);
                return header;
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context);
            }
        });
    }

    /**
     * Assigned in onCreate; getInstance() returns null before then.
     */
    private static ChangTouApplication instance;
    private IWXAPI wxApi;

    public static ChangTouApplication getInstance() {
        return instance;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes outside the main dex file can load.
        MultiDex.install(base);
    }

    public SwitchConfigModel getSwitchConfig() {
        // When nothing was set, a new default object is returned but not stored, so changes to it
        // are lost.
        if (switchConfig == null) return new SwitchConfigModel();
        return switchConfig;
    }

    public void setSwitchConfig(SwitchConfigModel switchConfig) {
        this.switchConfig = switchConfig;
    }

    /**
     * Public mutable fields shared through getInstance(); nothing here initializes them.
     */
    public boolean contractShown;
    public List<ProvinceDataModel> provinces;
    public String appChannel;
    private SwitchConfigModel switchConfig;

    public void setWxApi(IWXAPI wxApi) {
        this.wxApi = wxApi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.instance = this;
        CrashHelper.companion.fixFinalizerWatchdog();
        // Both preference stores are initialized before the contract-tip flag is read below.
        AppPreferences.getInstance().init(this);
        SharePreferencesUtils.getInstance().init(this);
        boolean tipsHasShow =
                AppPreferences.getInstance().getBooleanOrDefault("tip_has_show_contract", false);
        // The flag is false when the key was never written.
        AppInitializer.instance.initSdksIfNeeded(this, tipsHasShow, true);
    }
}
