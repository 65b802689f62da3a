/*
 * Response wrapper adding a MomentsData payload to BaseModel, with the constructor throwing when
 * the payload is null.
 */
package com.seltavia.model.discover;

import com.seltavia.net.rx_net.model.BaseModel;

import kotlin.jvm.internal.Intrinsics;

public final  class MomentsModel extends BaseModel {
    private final MomentsData data;

    public final MomentsData getData(){
        return this.data;
    }

    public MomentsModel(MomentsData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }

}
