/*
 * Serializable record of one account's avatar, mobile, nickname, student number, subject titles
 * and user id, plus a display form of the mobile number.
 */
package com.seltavia.model.login;

import android.text.TextUtils;

import com.seltavia.util.PhoneFormatter;

import java.io.Serializable;
import java.util.List;

public class AccountInfo implements Serializable {
    private String avatarUrl;
    private String mobile;
    private String nickname;
    private String studentNo;
    /**
     * Java serialization of this object needs the list instance held here to be serializable
     * itself, or writing fails with NotSerializableException.
     */
    private List<String> subjectTitleList;
    private String userId;


    /**
     * Returns "" when the mobile is null or empty, so PhoneFormatter.maskMobile only ever receives
     * a non-empty number; otherwise the result is whatever that helper returns.
     */
    public String getAsteriskMobile() {
        if (TextUtils.isEmpty(getMobile())) {
            return "";
        }
        return PhoneFormatter.maskMobile(getMobile());
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public List<String> getSubjectTitleList() {
        return subjectTitleList;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setSubjectTitleList(List<String> subjectTitleList) {
        this.subjectTitleList = subjectTitleList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
