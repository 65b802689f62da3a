/*
 * Response wrapper that puts the switch configuration under data, on top of BaseModel.
 */
package com.seltavia.model.invoice;

import com.seltavia.net.rx_net.model.BaseModel;

public final class SwitchConfigResponse extends BaseModel {
    private SwitchConfigModel data;

    public final SwitchConfigModel getData() {
        return this.data;
    }

    public final void setData(SwitchConfigModel data) {
        this.data = data;
    }
}
