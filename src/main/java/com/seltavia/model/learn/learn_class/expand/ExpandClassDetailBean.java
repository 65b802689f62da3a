package com.seltavia.model.learn.learn_class.expand;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Response model whose payload is carried in the public data field.
 */
public class ExpandClassDetailBean extends BaseModel {
    public ExpandClassDetailData data;
}
