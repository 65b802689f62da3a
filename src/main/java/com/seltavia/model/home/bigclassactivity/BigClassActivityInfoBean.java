/*
 * One entry, pairing an image string with a jumpParam string.
 */
package com.seltavia.model.home.bigclassactivity;

public class BigClassActivityInfoBean {
    public String jumpParam;
    public String lotteryImage;
}
