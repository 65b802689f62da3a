/*
 * One content entry inside a home module, linked to its module through moduleId and carrying a
 * title, description, body, link, type and page view value. Every field is a package-private
 * String with no parsing, checks or defaults, so numeric-looking values such as pageView stay as
 * text and missing ones stay null.
 */
package com.seltavia.model.home;

public class HomeModuleContentListResp {
    String content;
    String contentDesc;
    String contentId;
    String contentUrl;
    String moduleId;
    String pageView;
    String title;
    String type;


    public String getContent() {
        return content;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getPageView() {
        return pageView;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
    public void setContent(String content) {
        this.content = content;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * The parameter is spelled pageview, but it still sets the pageView field.
     */
    public void setPageView(String pageview) {
        this.pageView = pageview;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
