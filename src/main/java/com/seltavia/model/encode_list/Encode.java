/*
 * Plain mutable holder that pairs a code string with its name, with only getters and setters.
 */
package com.seltavia.model.encode_list;

public class Encode {
	private String enCode;
	private String enName;
	public String getEnCode(){
		return this.enCode;
	}
	public String getEnName(){
		return this.enName;
	}
	public void setEnCode(String str){
		this.enCode=str;
	}
	public void setEnName(String str){
		this.enName=str;
	}
}
