package com.seltavia.model.rank;

import java.util.List;

/**
 * The data of the class score ranking: one row per student, best first.
 */
public class ScoreRankingData {
    private List<BodyListBean> bodyList;

    public List<BodyListBean> getBodyList() {
        return bodyList;
    }
}
