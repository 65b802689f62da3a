/*
 * A list row of item type 1 that carries a group name and its ContentItemFirst entries, for an
 * adapter that picks a layout by getItemType.
 */
package com.seltavia.model.shares_tools;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public final class SharesToolsHomeItemContent implements MultiItemEntity {

    private List<ContentItemFirst> indexs;

    /**
     * Starts as an empty string, so getGroupName gives "" rather than null until set. setGroupName
     * can still store null.
     */
    private String groupName = "";

    @Override
    public int getItemType() {
        // Fixed at 1 for the content row; SharesToolsHomeItemTitle reports 0.
        return 1;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final List<ContentItemFirst> getIndexs() {
        return this.indexs;
    }

    public final void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public final void setIndexs(List<ContentItemFirst> indexs) {
        this.indexs = indexs;
    }
}
