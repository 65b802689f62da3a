/*
 * Snapshot of the user's identity and app context, filled in the constructor from the UserSession
 * and MemoryCache singletons plus hard-coded platform and project values. The values are copied
 * when the object is built, so later session changes do not reach an existing instance unless its
 * setters are called. Every field is a package-private string with a public getter and setter.
 */
package com.seltavia.model.test;

import com.seltavia.util.MemoryCache;
import com.seltavia.util.UserSession;

public class TestModel {
    String token;
    String studentNo;
    String userId;
    String version;
    String platform;
    String project;
    String projectID;
    String campaignID;
    String distributionID;
    String taskID;
    String unionid;
    /**
     * Holds the same student number as studentNo after construction, but as a separate field.
     */
    String STUDENTNO;
    String userName;
    String avatarUrl;

    /**
     * Each setter reads its source on its own, so the order of these calls does not change the
     * result; any session value that is null at this moment is stored as null.
     */
    public TestModel() {
        setToken(UserSession.getInstance().getWxToken());
        setUserId(UserSession.getInstance().getAliasUserId());
        setStudentNo(UserSession.getInstance().getStudentNo());
        // String concatenation adds the prefix, e.g. a version name of 2.3.1 becomes "V-2.3.1"; a
        // null name gives "V-null".
        setVersion("V-" + MemoryCache.getInstance().getVersionName());
        // These six values are identical for every instance and do not depend on the session.
        setPlatform("AndroidApp");
        setProject("示例课程应用");
        setProjectID("1");
        setCampaignID("-1");
        setDistributionID("874");
        setTaskID("-1");
        setUnionid(UserSession.getInstance().getWxUnionId());
        // Reads the same session student number as studentNo; a later setter on one of the two
        // fields does not update the other.
        setSTUDENTNO(UserSession.getInstance().getStudentNo());
        setUserName(UserSession.getInstance().getUserName());
        setAvatarUrl(UserSession.getInstance().getAvatar());
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCampaignID() {
        return campaignID;
    }

    public String getDistributionID() {
        return distributionID;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProject() {
        return project;
    }

    public String getProjectID() {
        return projectID;
    }

    public String getSTUDENTNO() {
        return STUDENTNO;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getTaskID() {
        return taskID;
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

    public String getUserName() {
        return userName;
    }

    public String getVersion() {
        return version;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCampaignID(String campaignID) {
        this.campaignID = campaignID;
    }

    public void setDistributionID(String distributionID) {
        this.distributionID = distributionID;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public void setSTUDENTNO(String STUDENTNO) {
        this.STUDENTNO = STUDENTNO;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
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

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
