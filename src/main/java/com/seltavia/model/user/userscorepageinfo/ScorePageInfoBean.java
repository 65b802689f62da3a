package com.seltavia.model.user.userscorepageinfo;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Response wrapper of the credits page: sign-ins and tasks.
 */
public class ScorePageInfoBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }
}
