/*
 * Response wrapper holding a DailyNewsData payload on top of BaseModel; the constructor throws
 * when handed a null payload.
 */
package com.seltavia.model.discover;

import com.seltavia.net.rx_net.model.BaseModel;

import kotlin.jvm.internal.Intrinsics;

public final class DailyNewsModel extends BaseModel {
    private  final DailyNewsData data;
    public final  DailyNewsData getData(){
        return this.data;
    }
    public DailyNewsModel(DailyNewsData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }

}
