/*
 * One row of a score ranking, filled through the constructor or the setters; two of its getters
 * tidy their values for display.
 */
package com.seltavia.model.user.userscorebypage;

import android.text.TextUtils;

public class ScoreListBean {

    private String index;
    private String imageUrl;
    private String name;
    private String scoreNum;

    /**
     * Stores all four values as given; only getName and getScoreNum handle null or empty, while
     * index and imageUrl come back exactly as passed.
     */
    public ScoreListBean(String index, String imageUrl, String name, String scoreNum) {
        this.index = index;
        this.imageUrl = imageUrl;
        this.name = name;
        this.scoreNum = scoreNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIndex() {
        return index;
    }

    public String getName() {
        // A null or empty name is shown as "--".
        return TextUtils.isEmpty(name) ? "--" : name;
    }

    public String getScoreNum() {
        if (TextUtils.isEmpty(scoreNum)) {
            return "";
        }
        // Keeps the text before the first dot, so "120.0" gives "120"; unlike the summary
        // DataBean, empty input yields an empty string rather than "-".
        return scoreNum.split("\\.")[0];
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScoreNum(String scoreNum) {
        this.scoreNum = scoreNum;
    }
}
