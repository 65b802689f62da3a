/*
 * Top-level home page response that groups the home sections: an advanced or entry lesson, a
 * recommended lesson, the entry course state, the ability test flag and link, a banner list and a
 * financing forum block. Every field is a plain reference or flag with a getter and setter. Values
 * are stored without copying and have no defaults, so any section missing from the data stays null
 * and abilityTestDone stays false.
 */
package com.seltavia.model.home;

import java.util.List;

public class HomeDataResp {
    HomeAdvancedLessonResp advancedLesson;                     // 进阶 或 入门课
    HomeRecommendLessonResp  recommendLesson;                   // 推荐课程
    String  courseState;                            // 入门课状态
    boolean abilityTestDone;                           // 能力测试是否已完成
    String abilityTestUrl;                         // 测试路径
    /**
     * No default list is created here, so this stays null unless it is set.
     */
    List<HomeDataBannerResp> banner;
    HomefinancingBBSResp financingBBS;

    public String getAbilityTestUrl() {
        return abilityTestUrl;
    }

    public HomeAdvancedLessonResp getAdvancedLesson() {
        return advancedLesson;
    }

    public List<HomeDataBannerResp> getBanner() {
        return banner;
    }

    public String getCourseState() {
        return courseState;
    }

    public HomefinancingBBSResp getFinancingBBS() {
        return financingBBS;
    }

    public HomeRecommendLessonResp getRecommendLesson() {
        return recommendLesson;
    }

    public boolean isAbilityTestDone() {
        return abilityTestDone;
    }

    public void setAbilityTestDone(boolean abilityTestDone) {
        this.abilityTestDone = abilityTestDone;
    }

    public void setAbilityTestUrl(String abilityTestUrl) {
        this.abilityTestUrl = abilityTestUrl;
    }

    public void setAdvancedLesson(HomeAdvancedLessonResp advancedLesson) {
        this.advancedLesson = advancedLesson;
    }

    public void setBanner(List<HomeDataBannerResp> banner) {
        this.banner = banner;
    }

    public void setCourseState(String courseState) {
        this.courseState = courseState;
    }

    public void setFinancingBBS(HomefinancingBBSResp financingBBS) {
        this.financingBBS = financingBBS;
    }


    public void setRecommendLesson(HomeRecommendLessonResp recommendLesson) {
        this.recommendLesson = recommendLesson;
    }
}
