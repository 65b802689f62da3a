/*
 * Attributes of a subject (spu) that BodyListBean reads: an auditable int flag, an audition
 * string, a redirect URL, a shelves state, a summary and a thumbnail. All are plain accessors
 * without checks.
 */
package com.seltavia.model.home.queryallsubject;

public class AttributeBean {
    /**
     * BodyListBean.getSpuAttributeAudition returns this value as is, falling back to 0 only when
     * the whole attribute object is null.
     */
    private int auditable;
    private String audition;
    private String redirectUrl;
    private int shelvesState;
    private String summary;
    private String thumbnail;

    public int getAuditable() {
        return auditable;
    }

    public String getAudition() {
        return audition;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public int getShelvesState() {
        return shelvesState;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setAuditable(int auditable) {
        this.auditable = auditable;
    }

    public void setAudition(String audition) {
        this.audition = audition;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setShelvesState(int shelvesState) {
        this.shelvesState = shelvesState;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
