/*
 * Top-level module node (level 0, item type 0) whose sub items are chapters. It stores the ids of
 * the chapters it covers, builds a title with the chapter count, and picks an icon from the module
 * type.
 */
package com.seltavia.model.learn.learn_class.expand;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seltavia.R;

import java.util.List;

public class ExpandRelationalModel extends ICTExpandableItem<ExpandClassChapter> implements MultiItemEntity {


    /**
     * 模块类型 1-小模块,2—大模块
     */
    private int moduleType;
    /**
     * 模块id
     */
    private int moduleId;
    /**
     * 模块标题
     */
    private String themeTitle;
    /*
     * 模块下的章节信息
     */
    private List<Integer> chapterIds;


    public List<Integer> getChapterIds() {
        return chapterIds;
    }

    public String getFormatTitle() {
        // The count comes from chapterIds, not from the attached sub items, so it needs a non-null
        // id list. For example, title Basics with three ids gives Basics(3课).
        return String.format("%s(%s课)", getThemeTitle(), getChapterIds().size());
    }

    public int getIconResId() {
        // Module type 1 gets the open-chapter icon; every other type gets the close icon.
        return isBeforeChapter() ? R.drawable.ic_chapter_theme_open_chapter_icon : R.drawable.ic_chapter_others_close_icon;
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
     * 是否BeforeChapter
     *
     * @return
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

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
