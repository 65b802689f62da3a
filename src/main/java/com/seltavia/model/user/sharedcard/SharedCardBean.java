/*
 * Response wrapper that adds a SharedCardDataBean payload to BaseModel; getData returns null until
 * setData is called.
 */
package com.seltavia.model.user.sharedcard;

import com.seltavia.net.rx_net.model.BaseModel;

public class SharedCardBean extends BaseModel {

    private SharedCardDataBean data;

    public SharedCardDataBean getData() {
        return data;
    }

    public void setData(SharedCardDataBean data) {
        this.data = data;
    }
}
