/*
 * Response wrapper whose public data field holds the home page activity state.
 */
package com.seltavia.model.home.popupactivity;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * 服务器数据
 */
public class HomePageActivityBean extends BaseModel {
    public HomePageActivityData data;
}
