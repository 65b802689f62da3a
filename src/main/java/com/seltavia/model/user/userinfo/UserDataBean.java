/*
 * Mutable holder for a user's profile values plus a nested FinanceInfo block. Accessors copy
 * values in and out without checks; only FinanceInfo.isShow derives a value, by comparing
 * menuState with the string "1".
 */
package com.seltavia.model.user.userinfo;

public class UserDataBean {

    /**
     * These accessors sit above the field declarations, which Java allows; the field they use is
     * declared with the others below.
     */
    public int getIsApplets() {
        return isApplets;
    }

    public void setIsApplets(int isApplets) {
        this.isApplets = isApplets;
    }

    private String userId;
    private String nickname;
    private String mobile;
    private String avatarUrl;
    /**
     * Like hasReadShare, an int flag that this class never interprets; both read 0 when never set.
     */
    private int isApplets;
    private String studentNo;
    private int hasReadShare;
    /**
     * Null until set, so a call such as getFinanceInfo().isShow() throws NullPointerException
     * unless the result is checked first.
     */
    private FinanceInfo financeInfo;
    private String unionid;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public int getHasReadShare() {
        return hasReadShare;
    }

    public void setHasReadShare(int hasReadShare) {
        this.hasReadShare = hasReadShare;
    }

    public FinanceInfo getFinanceInfo() {
        return financeInfo;
    }

    public void setFinanceInfo(FinanceInfo financeInfo) {
        this.financeInfo = financeInfo;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    /**
     * Static nested class, so it can be created without a UserDataBean instance; it holds three
     * strings and derives one boolean.
     */
    public static class FinanceInfo {

        private String jumpUrl;
        private String menuName;
        private String menuState;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public String getMenuState() {
            return menuState;
        }

        public void setMenuState(String menuState) {
            this.menuState = menuState;
        }

        /**
         * True only for the exact string "1"; "0", " 1", "true" and a null menuState all give
         * false, and calling equals on the literal means a null field cannot throw.
         */
        public boolean isShow() {
            return "1".equals(menuState);
        }
    }
}
