/*
 * Response wrapper that adds a PrizeData payload to the fields inherited from BaseModel.
 */
package com.seltavia.model.xby.prize;

import com.seltavia.net.rx_net.model.BaseModel;

public class PrizeBean extends BaseModel {
    private PrizeData data;

    public PrizeData getData() {
        return data;
    }

    public void setData(PrizeData data) {
        this.data = data;
    }
}
