package com.seltavia.model.user.courseevaluation;

/**
 * One chapter of a subject that can be commented on; state 1 means commented already.
 */
public class CommentListBean {

    private int chapterId;
    private String chapterName;
    private int state;

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getState() {
        return state;
    }
}
