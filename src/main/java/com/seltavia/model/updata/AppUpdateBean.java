package com.seltavia.model.updata;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Answer of the version checks (Version/Platform/Get, App/Primordial/CheckAppVersionUpdate).
 */
public class AppUpdateBean extends BaseModel {
    private AppUpdateData data;

    public AppUpdateData getData() {
        return data;
    }

    public void setData(AppUpdateData data) {
        this.data = data;
    }
}
