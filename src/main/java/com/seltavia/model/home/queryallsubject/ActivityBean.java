/*
 * Activity attached to a subject: an id, a type, a long expiry time, a param string and a stock
 * count, all plain fields with a getter and setter.
 */
package com.seltavia.model.home.queryallsubject;

public class ActivityBean {
    private long activityExpireTime;
    /**
     * BodyListBean.getActivityId treats an id of 0 as no activity and turns it into an empty
     * string.
     */
    private int activityId;
    private int activityType;
    private String param;
    private int stock;

    public long getActivityExpireTime() {
        return activityExpireTime;
    }

    public int getActivityId() {
        return activityId;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getParam() {
        return param;
    }

    public int getStock() {
        return stock;
    }

    public void setActivityExpireTime(long activityExpireTime) {
        this.activityExpireTime = activityExpireTime;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
