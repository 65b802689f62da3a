package com.seltavia.model.home.columnrecommenddetail;

/**
 * One chapter of a column: its audio (content), title, learning state (0 not finished, 1 finished)
 * and whether it was updated today (1) or not (0).
 */
public class ChapterListBean {
    private int chapterId;
    private String title;
    private String content;
    private int state;
    private int todayUpdate;

    public int getChapterId() {
        return chapterId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTodayUpdate() {
        return todayUpdate;
    }
}
