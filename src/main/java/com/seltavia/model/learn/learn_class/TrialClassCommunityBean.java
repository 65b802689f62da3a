/*
 * Response wrapper whose data field carries the trial-class community details.
 */
package com.seltavia.model.learn.learn_class;

import com.seltavia.net.rx_net.model.BaseModel;

public class TrialClassCommunityBean extends BaseModel {

    public TrialClassCommunityData data;

}
