/*
 * Score entries are reached as data.scoreList, each a ScoreListBean; either level may be null when
 * it is absent, so data is checked before the list.
 */
package com.seltavia.model.user.userscoredetail;

import com.seltavia.net.rx_net.model.BaseModel;

import java.util.List;

/**
 * Response wrapper of the user's score entries.
 */
public class ScoreDetailsBean extends BaseModel {

    private ScoreDetailsData data;

    public ScoreDetailsData getData() {
        return data;
    }

    public static class ScoreDetailsData {

        private List<ScoreListBean> scoreList;

        public List<ScoreListBean> getScoreList() {
            return scoreList;
        }
    }
}
