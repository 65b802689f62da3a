/*
 * One page of ranked scores: the page index and size as the setters stored them, plus the
 * ScoreListBean entries for that page. Nothing ties the list length to pageSize, and the list is
 * null until set.
 */
package com.seltavia.model.user.userscorebypage;

import java.util.List;

public class DataBean {

    private int pageIndex;
    private int pageSize;
    private List<ScoreListBean> scoreList;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<ScoreListBean> getScoreList() {
        return scoreList;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setScoreList(List<ScoreListBean> scoreList) {
        this.scoreList = scoreList;
    }

}
