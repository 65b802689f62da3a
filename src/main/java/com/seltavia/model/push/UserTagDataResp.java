/*
 * Holds a tag list from a response as a plain string array, which stays null until set.
 */
package com.seltavia.model.push;

public class UserTagDataResp {
    String[] tagList;

    public String[] getTagList() {
        return tagList;
    }

    public void setTagList(String[] tagList) {
        this.tagList = tagList;
    }
}
