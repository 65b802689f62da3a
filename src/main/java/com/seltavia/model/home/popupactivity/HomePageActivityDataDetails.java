/*
 * Public fields describing one activity: its id, int type, banner and sub images, content text and
 * jump parameters.
 */
package com.seltavia.model.home.popupactivity;

public class HomePageActivityDataDetails {
    public String activityId;
    public int activityType;
    public String activityBannerImg;
    public String activitySubImg;
    public String activityContent;
    public HomePageActivityDataDetailsParams param;
}
