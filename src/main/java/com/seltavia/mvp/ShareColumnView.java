package com.seltavia.mvp;

import com.seltavia.model.home.shareprecialcolumn.SharePrecialcolumnData;
import com.seltavia.base.binding.CourseView;

/**
 * 分享专栏View
 */
public interface ShareColumnView extends CourseView {

    /**
     * 显示分享数据
     * @param sharePrecialcolumnData
     */
    void showShareColumn(SharePrecialcolumnData sharePrecialcolumnData);

    /**
     * 分享准备完毕
     */
    void onShareReady();

    /**
     * 专栏id
     * @return
     */
    String getColumnId();
}
