/*
 * Response wrapper that extends BaseModel and carries one EncodeData payload in its data field.
 */
package com.seltavia.model.encode_list;

import com.seltavia.net.rx_net.model.BaseModel;

public class EncodeBean extends BaseModel {
	private EncodeData data;
	public EncodeData getData(){
		return this.data;
	}
	public void setData(EncodeData data){
		this.data=data;
	}
}
