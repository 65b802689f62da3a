/*
 * Caches the signed-in user's profile in memory and persists it through AppPreferences: each
 * setter writes the field and its preference key together, and most getters reload from
 * preferences when the field is empty or 0. saveLogin fills the profile from a Login, resumes push
 * if stopped, updates crash-report ids and then posts LoginEvent; clearUser blanks the stored
 * profile and stops push, playback and badges. requestUserAttributes fetches a study status and a
 * remote user type that live only in memory.
 */
package com.seltavia.util;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.seltavia.ChangTouApplication;
import com.seltavia.model.event.LoginEvent;
import com.seltavia.model.login.Login;
import com.seltavia.model.user.UserAttributeBean;
import com.seltavia.model.user.userinfo.UserDataBean;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.widget.playerview.PlayerController;
import com.tencent.bugly.crashreport.CrashReport;

public class UserSession {


    /**
     * Created eagerly when the class loads; all callers share this one instance.
     */
    private static UserSession instance = new UserSession();
    public static UserSession getInstance() {
        return instance;
    }
    private String wxToken;
    private String avatar;
    private String userId;
    private String userName;
    private String mobile;
    private String studentNo;
    private String studentQq;
    private String wxUnionId;
    private String aliasUserId;
    private int entranceMode;
    private int hasSubject;
    private int userType;
    private int vipState;
    /**
     * studyStatus and remoteUserType are written only by requestUserAttributes and never
     * persisted, so they read as 0 after a restart until a request succeeds.
     */
    private int studyStatus;
    private int remoteUserType;


    public boolean isWxUnionIdEmpty() {
        if (TextUtils.isEmpty(UserSession.getInstance().getWxUnionId())) {
            return true;
        }
        return false;
    }

    public void saveLogin(Login login){
        // The Login's user id goes into both aliasUserId and userId, and its buy state becomes
        // hasSubject.
        setWxToken(login.getToken());
        setAliasUserId(login.getUserId());
        setMobile(login.getMobile());
        setUserName(login.getNickName());
        setStudentNo(login.getStudentNo());
        setAvatar(login.getAvatarUrl());
        setStudentQq(login.getQq());
        setUserId(login.getUserId());
        setWxUnionId(login.getUnionid());
        setUserType(login.getUserType());
        setHasSubject(login.getBuyState());
        //恢复推送
        if(JPushInterface.isPushStopped(ChangTouApplication.getInstance().getApplicationContext())){
            JPushInterface.resumePush(ChangTouApplication.getInstance().getApplicationContext());
        }
        // Crash-report ids are rewritten only when the student number differs from the one already
        // registered; the device id slot receives the user id.
        if (!TextUtils.equals(login.getStudentNo(), CrashReport.getUserId())) {
            CrashReport.setUserId(login.getStudentNo());
            CrashReport.setDeviceId(ChangTouApplication.getInstance(), login.getUserId());
        }
        // Posted last, after every field is persisted, so subscribers read the new profile.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent());
    }

    /**
     * Updates only profile fields; token, alias id, user type and subject state keep their values.
     */
    public void saveUserData(UserDataBean userDataBean){
        setAvatar(userDataBean.getAvatarUrl());
        setMobile(userDataBean.getMobile());
        setUserName(userDataBean.getNickname());
        setStudentNo(userDataBean.getStudentNo());
        setWxUnionId(userDataBean.getUnionid());
        setUserId(userDataBean.getUserId());

    }

    /**
     * Memory and preferences are written together, so the lazy getters see the same value after a
     * restart.
     */
    public UserSession setAliasUserId(String aliasUserId) {
        this.aliasUserId = aliasUserId;
        AppPreferences.getInstance().putString("alias_userid",aliasUserId);
        return this;
    }

    public UserSession setHasSubject(int hasSubject) {
        this.hasSubject = hasSubject;
        AppPreferences.getInstance().putInt("has_subject",hasSubject);
        return this;
    }

    public UserSession setMobile(String mobile) {
        this.mobile = mobile;
        AppPreferences.getInstance().putString("mobile",mobile);
        return this;
    }

    public UserSession setStudentQq(String studentQq) {
        this.studentQq = studentQq;
        AppPreferences.getInstance().putString("student_qq",studentQq);
        return this;
    }

    public UserSession setStudentNo(String studentNo) {
        this.studentNo = studentNo;
        AppPreferences.getInstance().putString("student_no",studentNo);
        return this;
    }

    public UserSession setWxUnionId(String wxUnionId) {
        this.wxUnionId = wxUnionId;
        AppPreferences.getInstance().putString("wx_union_id",wxUnionId);
        return this;
    }

    public UserSession setAvatar(String avatar) {
        this.avatar = avatar;
        AppPreferences.getInstance().putString("avatar",avatar);
        return this;
    }

    public UserSession setUserId(String userId) {
        this.userId = userId;
        AppPreferences.getInstance().putString("userId",userId);
        return this;
    }

    public UserSession setUserName(String userName) {
        this.userName = userName;
        // The name is stored under both "userName" and "nickName"; getUserName reads back only
        // "userName".
        AppPreferences.getInstance().putString("userName",userName);
        AppPreferences.getInstance().putString("nickName",userName);
        return this;
    }

    public UserSession setUserType(int userType) {
        this.userType = userType;
        AppPreferences.getInstance().putInt("userType",userType);
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot be chained.
     */
    public void setVipState(int vipState) {
        this.vipState = vipState;
        AppPreferences.getInstance().putInt("vipState",vipState);
    }

    public UserSession setWxToken(String wxToken) {
        this.wxToken = wxToken;
        AppPreferences.getInstance().putString("wx_token",wxToken);
        return this;
    }

    public void clearUser() {
            // Blanks and zeros are written instead of removing keys, in memory and in preferences
            // alike.
            setUserName("");
            setMobile("");
            setAliasUserId("");
            setWxToken("");
            setWxUnionId("");
            setAvatar("");
            setStudentNo("");
            setHasSubject(0);
            setUserId("");
            setUserType(0);
            setVipState(0);
            JPushInterface.stopPush(ChangTouApplication.getInstance().getApplicationContext());
            // Playback is cancelled and stopped only when a class is loaded and it is not an
            // audition.
            if(PlayerController.getInstance().getCurrentClassModel()!=null && !PlayerController.getInstance().isAudition()) {
                PlayerController.getInstance().purePlayerCancle(true);
                PlayerController.getInstance().purePlayerStop();
            }
        // A badge failure is caught and printed so the robot chat cache is still cleared.
        try {
            me.leolin.shortcutbadger.ShortcutBadger.applyCount(ChangTouApplication.getInstance(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
            RobotChatHelper.companion.getInstance().clearCache(ChangTouApplication.getInstance());
    }

    public String getAliasUserId() {
        // An empty field triggers a preference read, so a value that really is empty is read again
        // on every call.
        if(TextUtils.isEmpty(aliasUserId)){
            aliasUserId = AppPreferences.getInstance().getString("alias_userid");
        }
        return aliasUserId;
    }

    @Deprecated
    public int getEntranceMode() {
        if(entranceMode == 0){
            entranceMode = AppPreferences.getInstance().getIntOrDefault("entranceMode",0);
        }
        return entranceMode;
    }

    public int getHasSubject() {
        // 0 means both unloaded and no subject, so a stored 0 is looked up on every call.
        if(hasSubject == 0){
            hasSubject = AppPreferences.getInstance().getIntOrDefault("has_subject",0);
        }
        return hasSubject;
    }


    public String getPrefKey(String key){
        return getPrefKeyWithSuffix(key,"");
    }

    /**
     * With userId "42", key "k" and suffix "v" the key is "42_v_k"; an empty suffix gives "42_k".
     * The id comes from getUserId, so it may load from preferences.
     */
    public String getPrefKeyWithSuffix(String key, String suffix){
        String prefKey = !TextUtils.isEmpty(suffix) ? getUserId()+"_"+suffix+"_" : getUserId()+"_";
        prefKey += key;
        return prefKey;
    }


    public String getMobile() {
        if(TextUtils.isEmpty(mobile)){
            mobile = AppPreferences.getInstance().getString("mobile");
        }
        return mobile;
    }

    public String getStudentQq() {
        if(TextUtils.isEmpty(studentQq)){
            studentQq = AppPreferences.getInstance().getString("student_qq");
        }
        return studentQq;
    }

    public String getStudentNo() {
        if(TextUtils.isEmpty(studentNo)){
            // If student_no was stored as an int, reading it as a string throws
            // ClassCastException; the int is then read and kept as text only when positive, so
            // 1234 becomes "1234" and 0 leaves studentNo unchanged.
            try {
                studentNo = AppPreferences.getInstance().getStringOrDefault("student_no","");
            } catch (ClassCastException e) {
                int tmpStudentNo = AppPreferences.getInstance().getInt("student_no");
                LogUtil.debug("<studentNo>取值有异常，需要重新获取int型的值"+tmpStudentNo);
                if(tmpStudentNo>0) {
                    studentNo = String.valueOf(tmpStudentNo);
                }
            }

        }
        return studentNo;
    }

    public String  getStudyStatusText() {

        // Returns "0" until requestUserAttributes has succeeded in this process.
        return String.valueOf(studyStatus);
    }

    public String getWxUnionId() {
        if(TextUtils.isEmpty(wxUnionId)){
            wxUnionId = AppPreferences.getInstance().getString("wx_union_id");
        }
        return wxUnionId;
    }



    public void requestUserAttributes() {
        // Users whose login user type is 2 skip the request; a failed request leaves the earlier
        // values in place.
        if (isSpecialUser()) {
            return;
        }
        ServerApi.getUserAttribute("UserUtil", new BaseResultCallback<UserAttributeBean>() {
            @Override
            public void onSuccess(UserAttributeBean response) {
                // A null response or null data changes nothing.
                if (null != response && null != response.getData()) {
                    studyStatus = response.getData().getStudyStatus();
                    remoteUserType = response.getData().getUserType();
                }
            }

            @Override
            public void onDealFail(String errorMsg, int error_code) {

            }
        });
    }

    public String getAvatar() {
        if(TextUtils.isEmpty(avatar)){
            avatar = AppPreferences.getInstance().getString("avatar");
        }
        return avatar;
    }

    /*
     *远程获取的当前用户身份
     */
    public String getUserTypeText() {
        return String.valueOf(remoteUserType);
    }


    //获取当前用户的ID
    public String getUserId() {
        if(TextUtils.isEmpty(userId)){
            userId = AppPreferences.getInstance().getString("userId");
        }
        return userId;
    }
    //用户姓名
    public String getUserName() {
        if(TextUtils.isEmpty(userName)){
            userName = AppPreferences.getInstance().getString("userName");
        }
        return userName;
    }

 /*
  *APP登录后的当前用户身份
  */
 public int getUserType2(){
     if(userType ==0 ){
         userType  = AppPreferences.getInstance().getIntOrDefault("userType",0);
     }
     return userType;
 }


    public int getVipState() {
        if(vipState == 0){
            vipState = AppPreferences.getInstance().getIntOrDefault("vipState",0);
        }
        return vipState;
    }

    public String getWxToken() {
        // Read from preferences on every call rather than served from the field, so isLoggedIn
        // follows the stored token.
        wxToken = AppPreferences.getInstance().getString("wx_token");
        return wxToken;
    }

    public boolean isLoggedIn() {
        // Logged in means a non-empty stored token; clearUser writes an empty one.
        return !TextUtils.isEmpty(getWxToken());
    }

    public boolean isSpecialUser() {
        return getUserType2() == 2;
    }

    public boolean isVip() {
        // Only vipState 1 counts as VIP.
        return getVipState() == 1;
    }


    public boolean isMobileEmpty() {
        if (TextUtils.isEmpty(UserSession.getInstance().getMobile())) {
            return true;
        }
        return false;
    }
}
