/*
 * Extends BaseModel with a public data field holding the full class detail.
 */
package com.seltavia.model.learn.learn_class;

import com.seltavia.net.rx_net.model.BaseModel;

public class ClassDetailBean extends BaseModel {
    public ClassDetailData data;
}
