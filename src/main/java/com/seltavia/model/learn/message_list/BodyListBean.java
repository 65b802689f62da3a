/*
 * One entry of the message list, holding an id, title, body text, creation time, jump parameter
 * and int read and expire states. Each is a plain field with a getter and setter, and nothing is
 * derived from them.
 */
package com.seltavia.model.learn.message_list;

public class BodyListBean {

    private String createTime;
    /**
     * Unlike the score flags in UserCourseData, readState and expireState are exposed as raw ints,
     * so callers compare the numbers themselves.
     */
    private int expireState;
    private int id;
    private String jumpParam;
    private String message;
    private int readState;
    private String title;

    public String getCreateTime() {
        return createTime;
    }

    public int getExpireState() {
        return expireState;
    }

    public int getId() {
        return id;
    }

    public String getJumpParam() {
        return jumpParam;
    }

    public String getMessage() {
        return message;
    }

    public int getReadState() {
        return readState;
    }

    public String getTitle() {
        return title;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExpireState(int expireState) {
        this.expireState = expireState;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpParam(String jumpParam) {
        this.jumpParam = jumpParam;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
