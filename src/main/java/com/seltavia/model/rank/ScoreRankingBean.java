/*
 * Extends BaseModel with one data field carrying the ScoreRankingData payload, read and written
 * through plain accessors.
 */
package com.seltavia.model.rank;

import com.seltavia.net.rx_net.model.BaseModel;

public class ScoreRankingBean extends BaseModel {
    private ScoreRankingData data;

    public ScoreRankingData getData() {
        return data;
    }

    public void setData(ScoreRankingData data) {
        this.data = data;
    }
}
