/*
 * Response wrapper whose public data field holds the activity entries.
 */
package com.seltavia.model.home.bigclassactivity;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * 首页服务器数据
 */
public class BigClassActivityBean extends BaseModel {
    public BigClassActivityData data;
}
