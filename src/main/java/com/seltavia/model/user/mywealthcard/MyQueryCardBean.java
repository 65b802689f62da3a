/*
 * Response wrapper that adds one MyQueryCardData payload to what BaseModel carries; getData
 * returns null until setData stores one.
 */
package com.seltavia.model.user.mywealthcard;

import com.seltavia.net.rx_net.model.BaseModel;

public class MyQueryCardBean extends BaseModel {

    private MyQueryCardData data;

    public MyQueryCardData getData() {
        return data;
    }

    public void setData(MyQueryCardData data) {
        this.data = data;
    }
}
