/*
 * Extends BaseModel with one BbsContentData payload, returned by getData and null until setData is
 * called.
 */
package com.seltavia.model.home.schoollifedetail;

import com.seltavia.net.rx_net.model.BaseModel;

public class BbsContentBean extends BaseModel {

    private BbsContentData data;

    public BbsContentData getData() {
        return this.data;
    }

    public void setData(BbsContentData data) {
        this.data = data;
    }

}
