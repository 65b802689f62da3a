package com.seltavia.mvp;

import com.seltavia.model.learn.message_hasnewmessage.HasNewMessageBean;
import com.seltavia.model.user.equity.EquityData;
import com.seltavia.model.user.userinfo.UserDataBean;
import com.seltavia.base.binding.CourseView;

/**
 * 我的权益View
 */
public interface MyEquityView extends CourseView {

    /**
     * 显示我的权益
     * @param equityData
     */
    void showEquity(EquityData equityData);

    /**
     * 显示用户信息
     * @param userDataBean
     */
    void showUserInfo(UserDataBean userDataBean);

    /**
     * 显示新消息
     * @param hasNewMessageBean
     */
    void showNewMessageFlag(HasNewMessageBean hasNewMessageBean);

    /**
     * 我的权益数据加载完成
     */
    void onEquityLoaded();

}
