/*
 * Serializable login result holding user identity, token, purchase state and two optional linked
 * AccountInfo records. Fields are public and also exposed through getters and setters, so values
 * can be read either way. Its boolean helpers derive state from emptiness checks on mobile,
 * unionid and the mobile-created account's user id.
 */
package com.seltavia.model.login;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class Login implements Serializable {

    /**
     * Public fields mean any code can change them without going through the setters.
     */
    public String avatarUrl;
    public String mobile;
    public String nickname;
    public String qq;
    public String sex;
    public String unionid;
    public String userId;
    public int userType;
    public String token;
    public String studentNo;
    public int buyState;
    public List<String> mergeSubjectTileList;

    /**
     * AccountInfo implements Serializable, which lets these two references be written along with
     * this object.
     */
    public AccountInfo accountCreateByWX;

    public AccountInfo accountCreateByMobile;

    /**
     * True when no mobile-created account exists or its user id is null or empty; for example a
     * null accountCreateByMobile gives true, and one whose userId is "42" gives false.
     */
    public boolean checkAccountOk() {
        return accountCreateByMobile == null || TextUtils.isEmpty(accountCreateByMobile.getUserId());
    }

    public AccountInfo getAccountCreateByMobile() {
        return accountCreateByMobile;
    }

    public AccountInfo getAccountCreateByWX() {
        return accountCreateByWX;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getBuyState() {
        return buyState;
    }

    public List<String> getMergeSubjectTileList() {
        return mergeSubjectTileList;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Reads the nickname field; the accessor names use NickName while the field is nickname.
     */
    public String getNickName() {
        return nickname;
    }

    public String getQq() {
        return qq;
    }

    public String getSex() {
        return sex;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getToken() {
        return token;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Null and empty strings both count as not bound, since TextUtils.isEmpty treats them alike.
     */
    public boolean isBindMobile() {
        return !TextUtils.isEmpty(mobile);
    }

    /**
     * Bound only when unionid is non-null and non-empty.
     */
    public boolean isBindWx() {
        return !TextUtils.isEmpty(unionid);
    }

    public void setAccountCreateByMobile(AccountInfo accountCreateByMobile) {
        this.accountCreateByMobile = accountCreateByMobile;
    }

    public void setAccountCreateByWX(AccountInfo accountCreateByWX) {
        this.accountCreateByWX = accountCreateByWX;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBuyState(int buyState) {
        this.buyState = buyState;
    }

    public void setMergeSubjectTileList(List<String> mergeSubjectTileList) {
        this.mergeSubjectTileList = mergeSubjectTileList;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickname) {
        this.nickname = nickname;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
