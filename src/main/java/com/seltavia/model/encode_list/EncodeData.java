/*
 * Holds a list of named EncodeListData groups and a separate list of title strings; both lists are
 * stored and returned by reference, without copying.
 */
package com.seltavia.model.encode_list;

import java.util.List;

public class EncodeData {
	private List<EncodeListData> lists;
	private List<String> title;
	public List<EncodeListData> getLists(){
		return this.lists;
	}
	public List<String> getTitle(){
		return this.title;
	}
	public void setLists(List<EncodeListData> lists){
		this.lists=lists;
	}
	public void setTitle(List<String> title){
		this.title=title;
	}
}
