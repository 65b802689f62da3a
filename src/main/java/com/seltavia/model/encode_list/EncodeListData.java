/*
 * One named group of Encode entries; the name and the list are independent fields, and the list is
 * kept by reference.
 */
package com.seltavia.model.encode_list;

import java.util.List;

public class EncodeListData {
	private List<Encode> list;
	private String name;
	public List<Encode> getList(){
		return this.list;
	}
	public String getName(){
		return this.name;
	}
	public void setList(List<Encode> list){
		this.list=list;
	}
	public void setName(String name){
		this.name=name;
	}
}
