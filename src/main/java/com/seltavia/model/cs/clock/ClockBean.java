/*
 * Response wrapper that carries a ClockData payload on top of the fields BaseModel supplies.
 */
package com.seltavia.model.cs.clock;

import com.seltavia.net.rx_net.model.BaseModel;

public class ClockBean extends BaseModel {

    private ClockData data;

    public ClockData getData() {
        return data;
    }

    public void setData(ClockData data) {
        this.data = data;
    }

}
