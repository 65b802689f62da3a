/*
 * Holds one clock entry with its date, type, lesson id and thumbnail, and gives the date in a
 * null-free, dot-separated form for display.
 */
package com.seltavia.model.cs.clock;

public class Clock {

    private String clockDate;

    private String clockType;

    private int lessonId;

    private String thumbnailUrl;

    /**
     * Never returns null: an unset date becomes the empty string, which also keeps
     * getFromatClockDate from failing.
     */
    public String getClockDate() {
        return clockDate == null ? "" : clockDate;
    }

    public String getClockType() {
        return clockType;
    }

    /**
     * Swaps every slash for a dot, so "x/y/z" becomes "x.y.z"; an unset date yields "".
     */
    public String getFromatClockDate() {
        return getClockDate().replaceAll("/", ".");
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setClockDate(String clockDate) {
        this.clockDate = clockDate;
    }

    public void setClockType(String clockType) {
        this.clockType = clockType;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
