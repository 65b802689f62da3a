/*
 * One list entry with an int id, a title, a description, an image string, a creation time and a
 * view count, each held as given and returned unchanged.
 */
package com.seltavia.model.home.schoollife;

public class SchoolLifeData {
    private int bbsId;
    private String contentDesc;
    /**
     * The creation time is plain text with no parsing here.
     */
    private String createTime;
    private String image;
    /**
     * The view count is a String, not a number, so summing or sorting by it needs parsing by the
     * caller.
     */
    private String pageView;
    private String title;

    public int getBbsId() {
        return bbsId;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImage() {
        return image;
    }

    public String getPageView() {
        return pageView;
    }

    public String getTitle() {
        return title;
    }

    public void setBbsId(int bbsId) {
        this.bbsId = bbsId;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPageView(String pageView) {
        this.pageView = pageView;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
