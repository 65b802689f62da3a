/*
 * Extends BaseModel with a RobotData payload, exposed through final accessors that read and write
 * it as is.
 */
package com.seltavia.model.robot;

import com.seltavia.net.rx_net.model.BaseModel;

public final class RobotBean extends BaseModel {

    private RobotData data;

    public final RobotData getData() {
        return data;
    }

    public final void setData(RobotData data) {
        this.data = data;
    }
}
