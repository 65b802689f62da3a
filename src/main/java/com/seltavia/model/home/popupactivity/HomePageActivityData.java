/*
 * Pairs an int activity state with the activity's details object.
 */
package com.seltavia.model.home.popupactivity;

/**
 * 服务器数据 data
 */
public class HomePageActivityData {
    public int activityState;
    public HomePageActivityDataDetails activityDetails;
}
