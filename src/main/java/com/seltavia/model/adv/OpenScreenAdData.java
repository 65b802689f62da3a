/*
 * Adds an OpenScreenAdModel payload in data to BaseModel's fields.
 */
package com.seltavia.model.adv;

import com.seltavia.net.rx_net.model.BaseModel;

public class OpenScreenAdData extends BaseModel {

    public OpenScreenAdModel data;

}
