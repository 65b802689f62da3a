package com.seltavia.mvp;

import com.seltavia.model.home.index.IndexBean;
import com.seltavia.model.home.popupactivity.HomePageActivityData;
import com.seltavia.model.home.queryallsubject.QueryallSubjectBean;
import com.seltavia.base.binding.CourseView;

/**
 * 首页View接口类
 */
public interface HomeView extends CourseView {

    /**
     * 首页标题
     * @return
     */
    String getHomeTitle();

    /**
     * 主页title
     * @param body_index
     * @return
     */
    String getBodyTitle(int body_index);

    /**
     * 显示首页订阅数据
     * @param queryallSubjectBean
     */
    void showSubjects(QueryallSubjectBean queryallSubjectBean);
    /**
     * 显示更多首页订阅数据
     * @param
     */
    void showSubjectsMore(QueryallSubjectBean queryallSubjectBean);

    /**
     * 显示首页主要数据
     * @param indexBean
     */
    void showIndex(IndexBean indexBean);

    /**
     * 首页数据为空回调
     */
    void onHomeEmpty();

    /**
     * 刷新主页
     */
    void onHomeRefresh();

    /**
     * 加载更多首页
     */
    void onHomeLoadMore();

    /**
     * 主页失败回调
     */
    void onHomeFail();

    /**
     * 主页加载中
     */
    void setHomeLoading(boolean loading);

    /**
     * 显示活动弹框
     */
    void showHomeActivity(HomePageActivityData homePageActivityData);
}
