/*
 * Holds one entry of a source list: URLs, numeric ids, a show flag, a title and a string video
 * flag. Every accessor passes its field through unchanged except getIsExistVideo, which fills in a
 * default.
 */
package com.seltavia.model.learn.player_detail;

public class SourceListBean {
    private String audioUrl;
    private int chapterId;
    private int fmId;
    private int homeworkId;
    private String imgUrl;
    /**
     * Kept as a String, not a boolean; null means it was never set.
     */
    private String isExistVideo;
    private int lessonId;
    private int showFlag;
    private String title;

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getFmId() {
        return fmId;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsExistVideo() {
        // An unset flag reads as "1", so callers never see null here; an empty string is still
        // returned as is.
        if (isExistVideo == null) {
            return "1";
        }
        return isExistVideo;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setFmId(int fmId) {
        this.fmId = fmId;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsExistVideo(String isExistVideo) {
        // Passing null clears the field, after which getIsExistVideo again reports "1".
        this.isExistVideo = isExistVideo;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
