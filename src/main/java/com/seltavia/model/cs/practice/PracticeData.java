/*
 * Carries a practice result: the clock type, lesson id, a source URL and a diploma flag, stored as
 * plain fields with getters and setters and no checks.
 */
package com.seltavia.model.cs.practice;

public class PracticeData {

    private String clockType;
    /**
     * A primitive boolean, so it reads false until set; its getter is isDiplomaState.
     */
    private boolean diplomaState;
    private int lessonId;
    private String sourceUrl;

    public String getClockType() {
        return clockType;
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public boolean isDiplomaState() {
        return diplomaState;
    }

    public void setClockType(String clockType) {
        this.clockType = clockType;
    }

    public void setDiplomaState(boolean diplomaState) {
        this.diplomaState = diplomaState;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

}
