package com.seltavia.mvp;

import com.seltavia.model.user.userscorepageinfo.ScorePageInfoBean;
import com.seltavia.model.user.userscorepageinfo.ScoreSignInBean;
import com.seltavia.base.binding.CourseView;

/**
 * 积分/签到View
 */
public interface ScoreSignView extends CourseView {

    /**
     * 显示签到数据回调
     * @param scoreSignInBean
     */
    void showSignIn(ScoreSignInBean scoreSignInBean);

    /**
     * 显示积分数据回调
     * @param scorePageInfoBean
     */
    void showScorePageInfo(ScorePageInfoBean scorePageInfoBean);

    /**
     * 签到数据
     * @return
     */
    String getSignInInfo();

    /**
     * 重新签到
     */
    void onSignInRetry();

    /**
     * 签到空状态
     */
    void onSignInEmpty();

    /**
     * 签到开始
     */
    void onSignInStart();

    /**
     * 签到结束
     */
    void onSignInDone();

}
