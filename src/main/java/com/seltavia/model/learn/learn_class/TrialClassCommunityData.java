/*
 * Plain public fields for a trial-class community entry: class flag, link, end date, expiry flag
 * and link type.
 */
package com.seltavia.model.learn.learn_class;

public class TrialClassCommunityData {

    public int testClass;

    public String link;

    public String endDate;

    public int expired;

    public int linkType;



}
