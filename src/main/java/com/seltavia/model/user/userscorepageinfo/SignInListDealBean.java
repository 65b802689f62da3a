/*
 * Holds one display-ready sign-in day: check-in and last-item are plain booleans, the date getter
 * yields a label, and the score gains a plus sign.
 */
package com.seltavia.model.user.userscorepageinfo;

import android.text.TextUtils;

import com.seltavia.util.DateUtil;

import java.util.Date;

/**
 * *
 * <p>签到列表Bean</p>
 *
 */

public class SignInListDealBean {

    private String date;
    private boolean isCheckIn;
    private int isToday;
    private String scoreNum;
    private boolean isLastItem;

    public String getDate() {
        return date;
    }

    /**
     * Returns a double dash for an empty date; otherwise 今日 when isToday is 1, else the date
     * formatted with the M.d pattern. The parse runs before the flag check, so DateUtil sees the
     * date in both cases.
     */
    public String getIsToday() {
        if (TextUtils.isEmpty(date)) {
            return "--";
        }
        Date mData = DateUtil.parseDate(date);
        return isToday == 1 ? "今日" : DateUtil.formatDateWithPattern(mData, "M.d");
    }

    /**
     * Keeps the integer part behind a plus sign, so 5.0 gives +5; null or empty gives empty text.
     */
    public String getScoreNum() {
        if (TextUtils.isEmpty(scoreNum)) {
            return "";
        }
        return "+" + scoreNum.split("\\.")[0];
    }

    public boolean isCheckIn() {
        return isCheckIn;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setCheckIn(boolean checkIn) {
        isCheckIn = checkIn;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIsToday(int isToday) {
        this.isToday = isToday;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    public void setScoreNum(String scoreNum) {
        this.scoreNum = scoreNum;
    }
}
