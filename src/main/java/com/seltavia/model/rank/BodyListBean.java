package com.seltavia.model.rank;

/**
 * One row of the score ranking: the student's avatar, nickname and score.
 */
public class BodyListBean {
    private String avatarUrl;
    private String nickName;
    private String score;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getScore() {
        return score;
    }
}
