package com.seltavia.model.updata;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Response wrapper of the app version check; the version data sits in data.
 */
public class AppUpdateBean extends BaseModel {

    private AppUpdateData data;

    public AppUpdateData getData() {
        return data;
    }
}
