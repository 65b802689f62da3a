/*
 * Holds a list of order entries in bodyList, keeping the reference passed to the setter without
 * copying it.
 */
package com.seltavia.model.user.myorder;

import java.util.List;

public class MyOrderData {

    private List<MyOrderBodyListBean> bodyList;

    public List<MyOrderBodyListBean> getBodyList() {
        return bodyList;
    }

    public void setBodyList(List<MyOrderBodyListBean> bodyList) {
        this.bodyList = bodyList;
    }
}
