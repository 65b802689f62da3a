/*
 * One score-change entry whose score is shown with a plus or minus sign chosen from the direction
 * flag.
 */
package com.seltavia.model.user.userscoredetail;

import android.text.TextUtils;

public class ScoreListBean {

    private String scoreTitle;
    private String taskTime;
    private int direction;
    private String scoreNum;

    /**
     * Only the value 1 counts as true; 0, 2, -1 and an unset field all read as false.
     */
    public boolean getDirection() {
        return direction == 1;
    }

    public String getScoreNum() {
        if (TextUtils.isEmpty(scoreNum)) {
            return "";
        }
        // An empty score returns "" with no sign; otherwise "15.5" with direction 1 gives "+15",
        // and with any other direction gives "-15".
        if (getDirection()) {
            return "+" + scoreNum.split("\\.")[0];
        }

        return "-" + scoreNum.split("\\.")[0];
    }

    public String getScoreTitle() {
        return scoreTitle;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setScoreNum(String scoreNum) {
        this.scoreNum = scoreNum;
    }

    public void setScoreTitle(String scoreTitle) {
        this.scoreTitle = scoreTitle;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }
}
