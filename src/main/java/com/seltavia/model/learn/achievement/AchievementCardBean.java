/*
 * Response model that adds an AchievementCardData payload to BaseModel; data is null until set.
 */
package com.seltavia.model.learn.achievement;

import com.seltavia.net.rx_net.model.BaseModel;

public class AchievementCardBean extends BaseModel {
    private AchievementCardData data;

    public AchievementCardData getData() {
        return data;
    }

    public void setData(AchievementCardData data) {
        this.data = data;
    }
}
