/*
 * Adds a CSClassDetailData payload in data to BaseModel's fields.
 */
package com.seltavia.model.cs;

import com.seltavia.net.rx_net.model.BaseModel;

public class CSClassDetailBean extends BaseModel {

    public CSClassDetailData data;

}
