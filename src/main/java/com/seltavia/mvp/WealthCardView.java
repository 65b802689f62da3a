package com.seltavia.mvp;

import com.seltavia.model.user.mywealthcard.MyQueryCardBean;
import com.seltavia.base.binding.CourseView;

/**
 * 我的卡片View
 */
public interface WealthCardView extends CourseView {

    /**
     * 显示卡片
     * @param myQueryCardBean
     */
    void showCard(MyQueryCardBean myQueryCardBean);

    /**
     * 空卡片状态
     */
    void onCardEmpty();
}
