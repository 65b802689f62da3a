/*
 * View contract for the discover page. It receives the widget list along with its module info and
 * module properties, and a loading flag. It also gets empty and start callbacks and the data for
 * an activity popup.
 */
package com.seltavia.mvp;

import com.seltavia.model.discover.DiscoverModuleInfoModel;
import com.seltavia.model.discover.DiscoverModulePropertiesModel;
import com.seltavia.model.home.popupactivity.HomePageActivityData;
import com.seltavia.base.binding.CourseView;
import com.seltavia.widget.comm.WidgetData;

import java.util.List;

/**
 * 发现View
 */
public interface DiscoverView extends CourseView {

    /**
     * 展示发现界面的Widget集合
     */
    void showDiscoverModules(List<WidgetData> widgetDataList, DiscoverModuleInfoModel discoverModuleInfoModel);

    /**
     * 设置刷新状态
     * @param isRefreshing 是否正在刷新
     */
    void setDiscoverLoading(boolean isRefreshing);

    /**
     * 为空回调
     */
    void onDiscoverEmpty();

    /**
     * 展示发现界面的属性
     */
    void showDiscoverProps(DiscoverModulePropertiesModel moduleProps);

    /**
     * 发现界面开始回调
     */
    void onDiscoverStart();

    /**
     * Takes the same HomePageActivityData model as HomeView's showHomeActivity.
     */
    void showActivityPopup(HomePageActivityData homePageActivityData);
}
