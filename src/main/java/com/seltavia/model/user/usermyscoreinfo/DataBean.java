/*
 * Holds a user's score summary and formats two values for display: the score without its decimal
 * part, and a sentence giving the credit-counting period. Both formatting getters fall back to
 * placeholder text on empty input.
 */
package com.seltavia.model.user.usermyscoreinfo;

import android.text.TextUtils;

public class DataBean {

    private String imageUrl;
    private int ranking;
    private String scoreNum;
    private int haveScoreFlag;
    private String endTime;
    private String startTime;

    public String getEndTime() {
        return endTime;
    }

    public int getHaveScoreFlag() {
        return haveScoreFlag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getRanking() {
        return ranking;
    }

    public String getScoreNum() {
        // Null or empty gives "-"; otherwise only the text before the first dot is kept, so
        // "86.50" becomes "86" and "86" stays "86".
        if (TextUtils.isEmpty(scoreNum)) {
            return "-";
        }
        return scoreNum.split("\\.")[0];
    }

    public String getStartTime() {
        return startTime;
    }


    public String getTvCreditCycle() {
        // Writes the "--" placeholder back into the field, so later getStartTime and getEndTime
        // calls also return "--" instead of null or empty.
        if (TextUtils.isEmpty(startTime)) {
            startTime = "--";
        }
        if (TextUtils.isEmpty(endTime)) {
            endTime = "--";
        }
        // replaceAll turns every dash into a slash, so "a-b" becomes "a/b" and a missing value's
        // "--" placeholder prints as "//"; the two values are joined by a full-width tilde inside
        // the label text.
        return "仅统计课程学习期间所获学分 (" + startTime.replaceAll("-", "/") +
                "～" + endTime.replaceAll("-", "/") + ")";
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHaveScoreFlag(int haveScoreFlag) {
        this.haveScoreFlag = haveScoreFlag;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setScoreNum(String scoreNum) {
        this.scoreNum = scoreNum;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
