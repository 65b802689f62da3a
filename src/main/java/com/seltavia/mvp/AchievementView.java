package com.seltavia.mvp;

import com.seltavia.model.user.myachievement.MyNewAchievementBean;
import com.seltavia.base.binding.CourseView;

/**
 * 成就View
 */
public interface AchievementView extends CourseView {

    /**
     * 显示成就
     * @param myNewAchievementBean
     */
    void showAchievement(MyNewAchievementBean myNewAchievementBean);

    /**
     * 空成就状态
     */
    void onAchievementEmpty();
}
