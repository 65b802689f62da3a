/*
 * Top-level payload of the points page: the score balance, the amount and time of points about to
 * expire, the sign-in list with its total, and the nested task lists. Score getters drop any
 * decimal part and add no plus sign, and missing values read as empty text, except the expiry
 * time.
 */
package com.seltavia.model.user.userscorepageinfo;

import android.text.TextUtils;

import java.util.List;

public class DataBean {
    private String aboutToExpireScoreNum;
    private String aboutToExpireTime;
    private String scoreNum;
    private List<SignInListBean> signInList;
    private int signInSum;
    private TaskListBean taskList;

    /**
     * Returns the part before the first dot, so 30.0 gives 30; null or empty gives empty text.
     */
    public String getAboutToExpireScoreNum() {
        if (TextUtils.isEmpty(aboutToExpireScoreNum)) {
            return "";
        }
        return aboutToExpireScoreNum.split("\\.")[0];
    }

    /**
     * A missing time shows as a double dash; otherwise every hyphen becomes a slash, turning a-b-c
     * into a/b/c.
     */
    public String getAboutToExpireTime() {
        if (TextUtils.isEmpty(aboutToExpireTime)) {
            return "--";
        }
        return aboutToExpireTime.replaceAll("-", "/");
    }

    /**
     * Same trimming as the expiring amount: 120.00 gives 120, with no plus sign, and null or empty
     * gives empty text.
     */
    public String getScoreNum() {
        if (TextUtils.isEmpty(scoreNum)) {
            return "";
        }
        return scoreNum.split("\\.")[0];
    }

    public List<SignInListBean> getSignInList() {
        return signInList;
    }

    public int getSignInSum() {
        return signInSum;
    }

    public TaskListBean getTaskList() {
        return taskList;
    }

    public void setAboutToExpireScoreNum(String aboutToExpireScoreNum) {
        this.aboutToExpireScoreNum = aboutToExpireScoreNum;
    }

    public void setAboutToExpireTime(String aboutToExpireTime) {
        this.aboutToExpireTime = aboutToExpireTime;
    }

    public void setScoreNum(String scoreNum) {
        this.scoreNum = scoreNum;
    }

    public void setSignInList(List<SignInListBean> signInList) {
        this.signInList = signInList;
    }

    public void setSignInSum(int signInSum) {
        this.signInSum = signInSum;
    }

    public void setTaskList(TaskListBean taskList) {
        this.taskList = taskList;
    }
}
