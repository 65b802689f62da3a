package com.seltavia.mvp;

import com.seltavia.model.learn.learn_banner.CourseGetBannerBean;
import com.seltavia.model.learn.learn_class.ClassCourseProgressInfoBean;
import com.seltavia.model.learn.learn_class.ClassDetailData;
import com.seltavia.model.learn.learn_class.TrialClassCommunityData;
import com.seltavia.base.binding.CourseView;

/**
 * 标准课时
 */
public interface ClassDetailView extends CourseView {

    /**
     * 展示Banner图
     * @param bean
     */
    void showBanner(CourseGetBannerBean bean);

    /**
     * 显示标准课时详情
     * @param classDetailData
     */
    void showClassDetail(ClassDetailData classDetailData);

    /**
     * 显示标准课时进度
     * @param classCourseProgressInfoBean
     */
    void showClassProgress(ClassCourseProgressInfoBean classCourseProgressInfoBean);

    /**
     * 试听课时 社群展示
     * @param trialClassCommunityData
     */
    void showTrialCommunity(TrialClassCommunityData trialClassCommunityData);

    /**
     * 课时id
     * @return
     */
    String getClassId();

    /**
     * 标准课时名称
     * @return
     */
    String getClassName();

    /**
     * 标准课时类型
     * @return
     */
    String getClassType();

    /**
     * 空数据标准课时
     */
    void onClassEmpty();
}
