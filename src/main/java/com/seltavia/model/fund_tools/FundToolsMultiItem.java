/*
 * Row model for a multi-type list adapter from the BaseRecyclerViewAdapterHelper library: the type
 * given to the constructor is reported through getItemType, and the adapter uses it to choose a
 * layout for either a title or a list of FundToolsItem bodies.
 */
package com.seltavia.model.fund_tools;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public final class FundToolsMultiItem implements MultiItemEntity {

    private String titleName;

    private int type;

    private List<FundToolsItem> bodyList;

    public FundToolsMultiItem(int type) {
        this.type = type;
    }

    public final List<FundToolsItem> getBodyList() {
        return bodyList;
    }

    /**
     * Returns the same field as getType, so a later setType call also changes the view type the
     * adapter sees.
     */
    @Override
    public int getItemType() {
        return this.type;
    }

    public final String getTitleName() {
        return titleName;
    }

    public final int getType() {
        return type;
    }

    public final void setBodyList(List<FundToolsItem> list) {
        bodyList = list;
    }

    public final void setTitleName(String str) {
        titleName = str;
    }

    public final void setType(int i) {
        type = i;
    }
}
