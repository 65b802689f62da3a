package com.seltavia.mvp;

import com.seltavia.model.home.columnrecommenddetail.ColumnRecommendDetailBean;
import com.seltavia.model.home.shareprecialcolumn.SharePrecialcolumnData;
import com.seltavia.base.binding.CourseView;

/**
 * 专栏detail
 */
public interface ColumnDetailView extends CourseView {

    /**
     * 展示专栏详情数据
     * @param columnRecommendDetailBean
     */
    void showColumnDetail(ColumnRecommendDetailBean columnRecommendDetailBean);

    /**
     * 专栏加载完毕
     */
    void onColumnLoadDone();

    /**
     * 分享
     * @param sharePrecialcolumnData
     */
    void showShareColumn(SharePrecialcolumnData sharePrecialcolumnData);

    /**
     * 分享准备
     */
    void onShareReady();

    /**
     * 专栏id
     * @return
     */
    String getColumnId();
}
