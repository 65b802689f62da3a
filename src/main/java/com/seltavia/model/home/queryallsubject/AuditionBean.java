/*
 * One audition item: a show flag, an audio URL and title, an HTML URL, an image URL and a lesson
 * id, each kept in a plain field with a getter and setter. The showFlag is a raw int and lessonId
 * is a string; neither is checked or converted here, so unset strings come back null and the flag
 * comes back 0.
 */
package com.seltavia.model.home.queryallsubject;

public class AuditionBean {

    private int showFlag;
    private String audioUrl;
    private String audioTitle;
    private String htmlUrl;
    private String imgUrl;
    private String lessonId;


    public String getAudioTitle() {
        return audioTitle;
    }

    public void setAudioTitle(String audioTitle) {
        this.audioTitle = audioTitle;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }
}
