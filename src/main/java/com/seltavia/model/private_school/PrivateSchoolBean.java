/*
 * Extends BaseModel with one data field holding the PrivateSchoolData payload, read and written
 * through plain accessors.
 */
package com.seltavia.model.private_school;

import com.seltavia.net.rx_net.model.BaseModel;

public class PrivateSchoolBean extends BaseModel {
    private PrivateSchoolData data;

    public PrivateSchoolData getData() {
        return data;
    }

    public void setData(PrivateSchoolData data) {
        this.data = data;
    }
}
