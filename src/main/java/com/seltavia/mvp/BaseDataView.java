/*
 * Callback contract for a screen that supplies a request tag and receives the resulting BaseModel.
 */
package com.seltavia.mvp;

import com.seltavia.base.binding.CourseView;
import com.seltavia.net.rx_net.model.BaseModel;

/**
 * BaseModel数据载体View
 */
public interface BaseDataView extends CourseView {

    /**
     * 请求标识
     * @return
     */
    String getRequestTag();

    /**
     * 数据加载完成回调
     */
    void onDataLoaded();

    /**
     * Delivers the BaseModel returned for the tagged request.
     */
    void showBaseResult(BaseModel baseModel);

}
