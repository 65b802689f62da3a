package com.seltavia.mvp;

import com.seltavia.model.user.userscoredetail.ScoreDetailsBean;
import com.seltavia.base.binding.CourseView;

/**
 * 我的积分细节View
 */
public interface ScoreDetailView extends CourseView {

    /**
     * 展示积分细节
     * @param scoreDetailsBean
     */
    void showScoreDetail(ScoreDetailsBean scoreDetailsBean);

    /**
     * 空数据
     */
    void onScoreDetailEmpty();

}
