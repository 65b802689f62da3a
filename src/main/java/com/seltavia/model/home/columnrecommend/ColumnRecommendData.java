/*
 * Holds the list of SpecialColumnBean entries; the getter returns the stored list itself, which is
 * null until a list is set.
 */
package com.seltavia.model.home.columnrecommend;

import java.util.List;

/**
 * 推荐专栏
 */

public class ColumnRecommendData {
    private List<SpecialColumnBean> specialColumn;

    public List<SpecialColumnBean> getSpecialColumn() {
        return specialColumn;
    }

    public void setSpecialColumn(List<SpecialColumnBean> specialColumn) {
        this.specialColumn = specialColumn;
    }
}
