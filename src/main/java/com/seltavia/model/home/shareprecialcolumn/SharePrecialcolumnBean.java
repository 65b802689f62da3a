/*
 * Extends BaseModel with a single SharePrecialcolumnData payload, returned by getData and null
 * until setData is called.
 */
package com.seltavia.model.home.shareprecialcolumn;

import com.seltavia.net.rx_net.model.BaseModel;

public class SharePrecialcolumnBean extends BaseModel {

    private SharePrecialcolumnData data;

    public SharePrecialcolumnData getData() {
        return this.data;
    }

    public void setData(SharePrecialcolumnData data) {
        this.data = data;
    }

}
