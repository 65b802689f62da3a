/*
 * Response wrapper pairing BaseModel with one AboutDataBean payload, null until setData stores it.
 */
package com.seltavia.model.user.userabout;

import com.seltavia.net.rx_net.model.BaseModel;

public class UserAboutBean extends BaseModel {


    private AboutDataBean data;

    public AboutDataBean getData() {
        return data;
    }

    public void setData(AboutDataBean data) {
        this.data = data;
    }

}
