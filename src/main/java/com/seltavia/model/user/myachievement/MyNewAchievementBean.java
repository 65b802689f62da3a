/*
 * Response wrapper that carries MyNewAchievementData in data alongside BaseModel's fields; null
 * until set.
 */
package com.seltavia.model.user.myachievement;

import com.seltavia.net.rx_net.model.BaseModel;

public class MyNewAchievementBean extends BaseModel {
    private MyNewAchievementData data;

    public MyNewAchievementData getData() {
        return data;
    }

    public void setData(MyNewAchievementData data) {
        this.data = data;
    }
}
