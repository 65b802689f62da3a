/*
 * Plain holder of an avatar URL, a nickname and two long values, countDown and currentTime, each
 * read and written directly.
 */
package com.seltavia.model.home.queryallsubject;

public class RobotBean {
    private String avatarUrl;
    /**
     * No unit and no relation between countDown and currentTime is enforced here; both are stored
     * exactly as set.
     */
    private long countDown;
    private long currentTime;
    private String nickname;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getCountDown() {
        return countDown;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
