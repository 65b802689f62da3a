package com.seltavia.model.home.schoollife;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Response wrapper of the school-life categories; the list sits in data.
 */
public class SchoolLifeBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }
}
