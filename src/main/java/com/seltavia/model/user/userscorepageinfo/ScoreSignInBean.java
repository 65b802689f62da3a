package com.seltavia.model.user.userscorepageinfo;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Response wrapper of today's sign-in; data is that day's entry with its score.
 */
public class ScoreSignInBean extends BaseModel {

    private SignInListBean data;

    public SignInListBean getData() {
        return data;
    }
}
