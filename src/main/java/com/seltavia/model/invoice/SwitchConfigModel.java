/*
 * Carries on/off states for account-area features as ints and turns most of them into booleans.
 * Each boolean method returns true only when its field equals 1. A value of 0, which is the int
 * default when nothing was set, or any other value means the feature stays hidden. Setters store
 * values as given, with no range checks. appStoreBalanceSwitchStatus has a getter and setter but
 * no boolean helper.
 */
package com.seltavia.model.invoice;

public final class SwitchConfigModel {
    /**
     * 发票开关
     */
    private int invoiceSwitchStatus;

    /**
     * 应用商店余额开关
     */
    private int appStoreBalanceSwitchStatus;

    /**
     * 我的订单开关
     */
    private int myOrderSwitchStatus;

    /**
     * 地址管理开关
     */
    private int addressSwitchStatus;

    /**
     * 成就墙开关
     */
    private int achievementSwitchStatus;

    /**
     * 优惠卷开关
     */
    private int couponSwitchStatus;

    /**
     * 服务中心开关
     */
    private int serverCenterSwitchStatus;

    /**
     * 我的消息开关
     */
    private int myMessageSwitchStatus;

    /**
     * 意见反馈开关
     */
    private int suggestionSwitchStatus;

    /**
     * 我的账号开关
     */
    private int myAccountSwitchStatus;

    /**
     * FM开关
     */
    private int fmSwitchStatus;

    public final int getAchievementSwitchStatus() {
        return this.achievementSwitchStatus;
    }

    public final int getAddressSwitchStatus() {
        return this.addressSwitchStatus;
    }

    /**
     * This is the raw value only, so callers must compare it with 1 themselves to match the other
     * switches.
     */
    public final int getAppStoreBalanceSwitchStatus() {
        return this.appStoreBalanceSwitchStatus;
    }

    public final int getCouponSwitchStatus() {
        return this.couponSwitchStatus;
    }

    public final int getFmSwitchStatus() {
        return this.fmSwitchStatus;
    }

    public final int getInvoiceSwitchStatus() {
        return this.invoiceSwitchStatus;
    }

    public final int getMyAccountSwitchStatus() {
        return this.myAccountSwitchStatus;
    }

    public final int getMyMessageSwitchStatus() {
        return this.myMessageSwitchStatus;
    }

    public final int getMyOrderSwitchStatus() {
        return this.myOrderSwitchStatus;
    }

    public final int getServerCenterSwitchStatus() {
        return this.serverCenterSwitchStatus;
    }

    public final int getSuggestionSwitchStatus() {
        return this.suggestionSwitchStatus;
    }

    /**
     * The invoice entry shows only for exactly 1, so 2 or -1 both hide it.
     */
    public final boolean isShowInvoiceSwitch() {
        return this.invoiceSwitchStatus == 1;
    }

    public final void setAchievementSwitchStatus(int achievementSwitchStatus) {
        this.achievementSwitchStatus = achievementSwitchStatus;
    }

    public final void setAddressSwitchStatus(int addressSwitchStatus) {
        this.addressSwitchStatus = addressSwitchStatus;
    }

    public final void setAppStoreBalanceSwitchStatus(int appStoreBalanceSwitchStatus) {
        this.appStoreBalanceSwitchStatus = appStoreBalanceSwitchStatus;
    }

    public final void setCouponSwitchStatus(int couponSwitchStatus) {
        this.couponSwitchStatus = couponSwitchStatus;
    }

    public final void setFmSwitchStatus(int fmSwitchStatus) {
        this.fmSwitchStatus = fmSwitchStatus;
    }

    /**
     * Storing 1 turns isShowInvoiceSwitch on, and any other value turns it off.
     */
    public final void setInvoiceSwitchStatus(int invoiceSwitchStatus) {
        this.invoiceSwitchStatus = invoiceSwitchStatus;
    }

    public final void setMyAccountSwitchStatus(int myAccountSwitchStatus) {
        this.myAccountSwitchStatus = myAccountSwitchStatus;
    }

    public final void setMyMessageSwitchStatus(int myMessageSwitchStatus) {
        this.myMessageSwitchStatus = myMessageSwitchStatus;
    }

    public final void setMyOrderSwitchStatus(int myOrderSwitchStatus) {
        this.myOrderSwitchStatus = myOrderSwitchStatus;
    }

    public final void setServerCenterSwitchStatus(int serverCenterSwitchStatus) {
        this.serverCenterSwitchStatus = serverCenterSwitchStatus;
    }

    public final void setSuggestionSwitchStatus(int suggestionSwitchStatus) {
        this.suggestionSwitchStatus = suggestionSwitchStatus;
    }

    /**
     * Achievement wall visibility is true only when achievementSwitchStatus is 1, and false for
     * the default 0.
     */
    public final boolean showAchievementFlutter() {
        return this.achievementSwitchStatus == 1;
    }

    /**
     * Address management visibility follows the same rule, true only when addressSwitchStatus
     * equals 1.
     */
    public final boolean showAddressFlutter() {
        return this.addressSwitchStatus == 1;
    }

    /**
     * Coupon entry visibility is true only for couponSwitchStatus 1, so an unset field hides it.
     */
    public final boolean showCouponFlutter() {
        return this.couponSwitchStatus == 1;
    }

    /**
     * FM entry visibility is true only when fmSwitchStatus is exactly 1.
     */
    public final boolean showFMFlutter() {
        return this.fmSwitchStatus == 1;
    }

    /**
     * My account visibility is true only when myAccountSwitchStatus equals 1.
     */
    public final boolean showMyAccountFlutter() {
        return this.myAccountSwitchStatus == 1;
    }

    /**
     * My messages visibility is true only when myMessageSwitchStatus equals 1, and any other value
     * hides it.
     */
    public final boolean showMyMessageFlutter() {
        return this.myMessageSwitchStatus == 1;
    }

    /**
     * My orders visibility is true only when myOrderSwitchStatus equals 1.
     */
    public final boolean showMyOrderFlutter() {
        return this.myOrderSwitchStatus == 1;
    }

    /**
     * Service centre visibility is true only when serverCenterSwitchStatus equals 1.
     */
    public final boolean showServerCenterFlutter() {
        return this.serverCenterSwitchStatus == 1;
    }

    /**
     * Feedback entry visibility is true only when suggestionSwitchStatus equals 1.
     */
    public final boolean showSuggestionFlutter() {
        return this.suggestionSwitchStatus == 1;
    }
}
