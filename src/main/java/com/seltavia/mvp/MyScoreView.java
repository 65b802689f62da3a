package com.seltavia.mvp;

import com.seltavia.model.user.usermyscoreinfo.MyScoreInfoBean;
import com.seltavia.model.user.userscorebypage.ScoreByPageBean;
import com.seltavia.base.binding.CourseView;

/**
 * 我的积分View
 */
public interface MyScoreView extends CourseView {

    /**
     * 主界面积分数据回调
     * @param myScoreInfoBean
     */
    void showMyScoreInfo(MyScoreInfoBean myScoreInfoBean);

    /**
     * 标题
     * @return
     */
    String getScoreTitle();

    /**
     * 类型
     * @return
     */
    String getScoreType();

    /**
     * 分页积分数据回调
     * @param scoreByPageBean
     */
    void showScoreByPage(ScoreByPageBean scoreByPageBean);

    /**
     * 用户id
     * @return
     */
    String getSubjectId();

    /**
     * token
     * @return
     */
    String getToken();


    /**
     * 空数据回调
     */
    void onScoreEmpty();

    /**
     * 分页标题
     * @return
     */
    String getPageTitle();

    /**
     * 刷新数据
     */
    void onScoreRefresh();
}
