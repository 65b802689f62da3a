/*
 * Groups a theme title, a module id and type, and a list of chapter ids that can be compared with
 * ClassChapter.getChapterId.
 */
package com.seltavia.model.learn.learn_class;

import java.util.List;

public class RelationalModel {
    private String themeTitle;
    private int moduleType;
    private int moduleId;
    private List<Integer> chapterIds;

    public List<Integer> getChapterIds() {
        return chapterIds;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getModuleType() {
        return moduleType;
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    /**
     * True only for moduleType 1; every other value, including the default 0, gives false.
     */
    public boolean isBeforeChapter() {
        return getModuleType() == 1;
    }

    public void setChapterIds(List<Integer> chapterIds) {
        this.chapterIds = chapterIds;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }
}
