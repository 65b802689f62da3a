/*
 * Plain holder for one clock's detail view: background image URL, date, type, body content, lesson
 * id and title, each with a getter and setter and no logic between them.
 */
package com.seltavia.model.cs.clock;

public class ClockDetailData {
    private String backgroundUrl;
    private String clockDate;
    private String clockType;
    private String content;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int lessonId;
    private String title;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    /**
     * Unlike Clock.getClockDate, this returns the raw value, so callers get null when no date was
     * set.
     */
    public String getClockDate() {
        return clockDate;
    }

    public String getClockType() {
        return clockType;
    }

    public String getContent() {
        return content;
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getTitle() {
        return title;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setClockDate(String clockDate) {
        this.clockDate = clockDate;
    }

    public void setClockType(String clockType) {
        this.clockType = clockType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
