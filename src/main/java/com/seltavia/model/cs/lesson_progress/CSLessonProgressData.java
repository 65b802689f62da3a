/*
 * Holds a lesson's progress state number together with a source type and source URL; all three are
 * plain fields with getters and setters and no checks.
 */
package com.seltavia.model.cs.lesson_progress;

public class CSLessonProgressData {

    /**
     * Starts at 0 when never set, since it is a primitive int.
     */
    private int progressState;
    private String sourceType;
    private String sourceUrl;

    public int getProgressState() {
        return progressState;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setProgressState(int progressState) {
        this.progressState = progressState;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
}
