/*
 * Mutable holder for one reading-share item, the element type of SubjectListBean's
 * readingShareList. Every accessor reads or writes its field directly with no validation, so
 * String fields may be null and int fields default to 0.
 */
package com.seltavia.model.user.readingshare;

public class ReadingShareListBean {

    private String contentType;
    private int id;
    private String linkUrl;
    /**
     * Held as text; this class does no date parsing or formatting.
     */
    private String publishTime;
    private String readingShareType;
    /**
     * Has the same name as SubjectListBean.subjectId, but no code here checks that an item's value
     * matches the subject whose list holds it.
     */
    private int subjectId;
    private String title;

    public String getContentType() {
        return contentType;
    }

    public int getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getReadingShareType() {
        return readingShareType;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setReadingShareType(String readingShareType) {
        this.readingShareType = readingShareType;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
