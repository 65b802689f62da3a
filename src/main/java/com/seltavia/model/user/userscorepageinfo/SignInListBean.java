/*
 * Holds one sign-in day: a date string, integer flags for signed-in and today, and a score.
 */
package com.seltavia.model.user.userscorepageinfo;

import android.text.TextUtils;

/**
 * *
 * <p>签到列表Bean</p>
 *
 */

public class SignInListBean {

    private String date;
    private int isSignIn;
    private int isToday;
    private String scoreNum;

    public String getDate() {
        return date;
    }

    /**
     * Only 1 maps to true, so the integer flag is read as a boolean.
     */
    public boolean getIsSignIn() {
        return isSignIn == 1 ? true : false;
    }

    public int getIsToday() {
        return isToday;
    }

    /**
     * Drops the decimal part and adds no plus sign, so 5.0 gives 5; null or empty gives empty
     * text.
     */
    public String getScoreNum() {
        if (TextUtils.isEmpty(scoreNum)) {
            return "";
        }
        return scoreNum.split("\\.")[0];
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }

    public void setIsToday(int isToday) {
        this.isToday = isToday;
    }

    public void setScoreNum(String scoreNum) {
        this.scoreNum = scoreNum;
    }
}
