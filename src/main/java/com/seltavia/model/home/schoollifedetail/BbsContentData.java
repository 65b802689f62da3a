/*
 * Holds a content URL, an int type code and a CourseRecommend object, stored and returned as set
 * with no checks.
 */
package com.seltavia.model.home.schoollifedetail;

import com.seltavia.model.learn.learn_lesson.CourseRecommend;

public class BbsContentData {
    private String contentUrl;
    private CourseRecommend recommend;
    /**
     * Defaults to 0 when never set, so 0 cannot be told apart from an absent value.
     */
    private int type;

    public String getContentUrl() {
        return this.contentUrl;
    }

    public CourseRecommend getRecommend() {
        return this.recommend;
    }

    public int getType() {
        return this.type;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setRecommend(CourseRecommend recommend) {
        this.recommend = recommend;
    }

    public void setType(int type) {
        this.type = type;
    }
}
