package com.seltavia.model.user.usermyscoreinfo;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Response wrapper of the user's score in a class.
 */
public class MyScoreInfoBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }
}
