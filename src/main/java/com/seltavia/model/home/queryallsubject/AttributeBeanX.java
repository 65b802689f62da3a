/*
 * Attributes of one sku, reached through SkusBean, which forwards several of them and supplies
 * defaults when the attribute object is missing. Apart from getIsShow, every member is a plain
 * accessor; getIsShow turns the version string into a 0 or 1 flag. The terms list is stored and
 * returned by reference.
 */
package com.seltavia.model.home.queryallsubject;

import android.text.TextUtils;

import java.util.List;

public class AttributeBeanX {
    /**
     * SkusBean.getSkuBuyState forwards this value and returns 0 when the attribute object is
     * absent.
     */
    private int buyState;
    /**
     * Stored as an int; SkusBean.getSkuDays turns it into a string, so 30 becomes "30".
     */
    private int days;
    private String purchaseNotice;
    private int shareState;
    private String subjectDetail;
    private int subjectMode;
    private String subjectSpecialty;
    private String summary;
    private String summaryUrl;
    private String tagPeople;
    private List<TermsBean> terms;
    private String thumbnail;
    private String version;

    public int getBuyState() {
        return buyState;
    }

    public int getDays() {
        return days;
    }

    /**
     * version 含 "V6" 时返回 1，否则返回 0
     */
    public int getIsShow() {
        // The default of 0 covers a null version, an empty version and a version without the
        // substring.
        int isShow = 0;
        // TextUtils.isEmpty guards the contains call, which would throw on a null version.
        if (!TextUtils.isEmpty(version)) {
            // The test is a case-sensitive substring match: "V6.1" gives 1, while "v6" or "V5"
            // gives 0.
            if(version.contains("V6")){
                isShow = 1;
            }
        }
        return isShow;
    }

    public String getPurchaseNotice() {
        return purchaseNotice;
    }

    public int getShareState() {
        return shareState;
    }

    public String getSubjectDetail() {
        return subjectDetail;
    }

    public int getSubjectMode() {
        return subjectMode;
    }

    public String getSubjectSpecialty() {
        return subjectSpecialty;
    }

    public String getSummary() {
        return summary;
    }

    public String getSummaryUrl() {
        return summaryUrl;
    }

    public String getTagPeople() {
        return tagPeople;
    }

    public List<TermsBean> getTerms() {
        return terms;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVersion() {
        return version;
    }

    public void setBuyState(int buyState) {
        this.buyState = buyState;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setPurchaseNotice(String purchaseNotice) {
        this.purchaseNotice = purchaseNotice;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public void setSubjectDetail(String subjectDetail) {
        this.subjectDetail = subjectDetail;
    }

    public void setSubjectMode(int subjectMode) {
        this.subjectMode = subjectMode;
    }

    public void setSubjectSpecialty(String subjectSpecialty) {
        this.subjectSpecialty = subjectSpecialty;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSummaryUrl(String summaryUrl) {
        this.summaryUrl = summaryUrl;
    }

    public void setTagPeople(String tagPeople) {
        this.tagPeople = tagPeople;
    }

    public void setTerms(List<TermsBean> terms) {
        this.terms = terms;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
