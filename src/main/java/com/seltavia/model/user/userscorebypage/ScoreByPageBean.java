package com.seltavia.model.user.userscorebypage;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Response wrapper of one page of the class score ranking.
 */
public class ScoreByPageBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }
}
