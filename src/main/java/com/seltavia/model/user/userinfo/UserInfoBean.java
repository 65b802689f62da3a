package com.seltavia.model.user.userinfo;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Answer of User/Info: the signed-in user's profile.
 */
public class UserInfoBean extends BaseModel {
    private UserDataBean data;

    public UserDataBean getData() {
        return data;
    }

    public void setData(UserDataBean data) {
        this.data = data;
    }
}
