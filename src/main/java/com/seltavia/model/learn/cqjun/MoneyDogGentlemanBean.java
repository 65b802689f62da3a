/*
 * Response wrapper that adds one MoneyDogGentlemanData payload, held in data, to the fields of
 * BaseModel.
 */
package com.seltavia.model.learn.cqjun;

import com.seltavia.net.rx_net.model.BaseModel;

public class MoneyDogGentlemanBean extends BaseModel {
    private MoneyDogGentlemanData data;

    public MoneyDogGentlemanData getData() {
        return data;
    }

    public void setData(MoneyDogGentlemanData data) {
        this.data = data;
    }
}
