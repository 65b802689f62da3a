/*
 * Top of the achievement tree: a list of per-subject groups, each holding its cards. The list is
 * stored and returned by reference and is null until set.
 */
package com.seltavia.model.user.myachievement;

import java.util.List;

public class MyNewAchievementData {
    private List<AchievementCardSubjectListBean> achievementCardSubjectList;

    public List<AchievementCardSubjectListBean> getAchievementCardSubjectList() {
        return achievementCardSubjectList;
    }

    public void setAchievementCardSubjectList(List<AchievementCardSubjectListBean> achievementCardSubjectList) {
        this.achievementCardSubjectList = achievementCardSubjectList;
    }
}
