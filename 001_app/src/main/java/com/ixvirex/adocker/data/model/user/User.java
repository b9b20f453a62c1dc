/*
 * Account state shared between Gson parsing and local session handling. Non-transient fields come
 * from the server's JSON, with phoneNum read under the key phone. orderAck, loggedInMode and
 * loginTime are transient, so Gson neither reads nor writes them, and a parsed User keeps their
 * initial values, including the logged-out mode. The private copying constructor keeps the token
 * only for a server-mode copy. The VIP checks compare vipEndTime with the current clock on every
 * call.
 */
package com.ixvirex.adocker.data.model.user;

import com.google.gson.annotations.SerializedName;

import data.manager.UserSession.LoginMode;
import data.manager.UserSession.VipLevel;

/**
 * The signed-in user as the server describes it (token, phone, VIP level and period) plus the
 * local login mode and time. A new User is logged out with no VIP.
 */
public class User {

    /**
     * One day in milliseconds, 86,400,000, computed as a long.
     */
    private static final long DAY_MILLIS = 24 * 3600 * 1000L;

    private String token;

    @SerializedName("phone")
    private String phoneNum;

    private String inviteCode;

    private boolean phoneBound;

    private boolean hwBound;

    private VipLevel vipMode = VipLevel.NO_VIP;

    private long vipStartTime;

    private long vipEndTime;

    private boolean vipDevicesId;

    private boolean showBindingDeviceId;

    private boolean welfareFreeVip;

    private transient boolean orderAck;

    private transient LoginMode loggedInMode = LoginMode.LOGGED_IN_MODE_LOGGED_OUT;

    private transient long loginTime;

    public User() {
    }

    /**
     * A logged-in user made from the one the server sent.
     */
    public User(User serverUser) {
        this(serverUser, LoginMode.LOGGED_IN_MODE_SERVER);
    }

    private User(User other, LoginMode mode) {
        // Only a server-mode copy keeps the token; every other mode, logged out included, leaves
        // it null.
        token = mode == LoginMode.LOGGED_IN_MODE_SERVER ? other.token : null;
        phoneNum = other.phoneNum;
        inviteCode = other.inviteCode;
        phoneBound = other.phoneBound;
        hwBound = other.hwBound;
        // A null level from the source is turned into NO_VIP, so a copy made here never carries a
        // null vipMode.
        vipMode = other.vipMode == null ? VipLevel.NO_VIP : other.vipMode;
        vipStartTime = other.vipStartTime;
        vipEndTime = other.vipEndTime;
        vipDevicesId = other.vipDevicesId;
        showBindingDeviceId = other.showBindingDeviceId;
        welfareFreeVip = other.welfareFreeVip;
        // Carried over unchanged, even into a logged-out copy.
        loginTime = other.loginTime;
        loggedInMode = mode;
    }

    /**
     * A logged-out copy: no token, login mode logged out; phone, invite code and VIP data kept.
     */
    public User cloneUser() {
        return new User(this, LoginMode.LOGGED_IN_MODE_LOGGED_OUT);
    }

    /**
     * A timed (common) VIP expires at vipEndTime; permanent and supreme never do; no VIP counts
     * as expired.
     */
    public boolean expireVip() {
        if (vipMode == VipLevel.NO_VIP) {
            return true;
        }
        // Example: a COMMON_VIP whose vipEndTime equals the current time counts as expired,
        // because the test is <=. Any level other than NO_VIP and COMMON_VIP returns false.
        return vipMode == VipLevel.COMMON_VIP && vipEndTime <= System.currentTimeMillis();
    }

    /**
     * The inverse of expireVip, so a permanent or supreme level counts as VIP whatever vipEndTime
     * holds.
     */
    public boolean isVip() {
        return !expireVip();
    }

    /**
     * True for a user who never had a VIP period.
     */
    public boolean noVipForever() {
        // A user back at NO_VIP who still has a positive vipEndTime from an earlier period returns
        // false here.
        return vipMode == VipLevel.NO_VIP && vipEndTime <= 0;
    }

    /**
     * Days left counting the current one: 1 while less than a day is left, -1 once expired.
     */
    public int getVipSurplusDays() {
        // Example: 1.5 days left is 129,600,000 ms; integer division by DAY_MILLIS gives 1, plus 1
        // makes 2. Exactly 0 ms left still returns 1, because only a negative remainder gives -1.
        long left = vipEndTime - System.currentTimeMillis();
        if (left < 0) {
            return -1;
        }
        return (int) (left / DAY_MILLIS) + 1;
    }

    public boolean isPermanentVip() {
        return vipMode == VipLevel.PERMANENT_VIP;
    }

    public boolean isSupremeVip() {
        return vipMode == VipLevel.SUPREME_VIP;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public boolean isPhoneBound() {
        return phoneBound;
    }

    public void setPhoneBound(boolean phoneBound) {
        this.phoneBound = phoneBound;
    }

    public boolean isHwBound() {
        return hwBound;
    }

    public void setHwBound(boolean hwBound) {
        this.hwBound = hwBound;
    }

    public VipLevel getVipMode() {
        return vipMode;
    }

    public void setVipMode(VipLevel vipMode) {
        this.vipMode = vipMode;
    }

    public long getVipStartTime() {
        return vipStartTime;
    }

    public void setVipStartTime(long vipStartTime) {
        this.vipStartTime = vipStartTime;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public boolean isVipDevicesId() {
        return vipDevicesId;
    }

    public boolean isShowBindingDeviceId() {
        return showBindingDeviceId;
    }

    public boolean isWelfareFreeVip() {
        return welfareFreeVip;
    }

    public void setOrderAck(boolean orderAck) {
        this.orderAck = orderAck;
    }

    public LoginMode getLoggedInMode() {
        return loggedInMode;
    }

    public void setLoggedInMode(LoginMode loggedInMode) {
        this.loggedInMode = loggedInMode;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
