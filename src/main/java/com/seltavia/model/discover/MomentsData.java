/*
 * Wraps the list of moment posts; the constructor throws on a null list, so an instance built
 * through it always holds one.
 */
package com.seltavia.model.discover;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MomentsData {
    private final List<MomentsBean> bodyList;
    public final List<MomentsBean> getBodyList() {
        return this.bodyList;
    }



    public MomentsData(List<MomentsBean> bodyList) {
        Intrinsics.checkNotNullParameter(bodyList, "bodyList");

        this.bodyList = bodyList;
    }

}
