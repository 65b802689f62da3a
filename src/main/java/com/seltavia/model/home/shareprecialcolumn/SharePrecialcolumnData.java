/*
 * Holds the display fields for one shared item: an image, a redirect URL, a title, a summary and
 * an int spuId, each returned exactly as set.
 */
package com.seltavia.model.home.shareprecialcolumn;

public class SharePrecialcolumnData {
    private String image;
    /**
     * The URL is stored as a plain string with no validation or encoding.
     */
    private String redirectUrl;
    /**
     * The string fields stay null when unset, but this int defaults to 0.
     */
    private int spuId;
    private String subjectTitle;
    private String summary;

    public String getImage() {
        return this.image;
    }

    public String getRedirectUrl() {
        return this.redirectUrl;
    }

    public int getSpuId() {
        return this.spuId;
    }

    public String getSubjectTitle() {
        return this.subjectTitle;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setSpuId(int spuId) {
        this.spuId = spuId;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
