/*
 * Response wrapper pairing BaseModel with a ClockDetailData payload; getData stays null until
 * setData is called.
 */
package com.seltavia.model.cs.clock;

import com.seltavia.net.rx_net.model.BaseModel;

public class ClockDetailBean extends BaseModel {

    private ClockDetailData data;

    public ClockDetailData getData() {
        return data;
    }

    public void setData(ClockDetailData data) {
        this.data = data;
    }

}
