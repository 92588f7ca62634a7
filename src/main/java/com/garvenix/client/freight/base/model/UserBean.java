/*
 * The logged-in user's profile as strings, persisted through LocalData. UniApplication caches one
 * instance, and BaseActivity updates authStatus on it and then saves it. Setters only change
 * memory; save must be called afterwards to persist, as BaseActivity does after setAuthStatus.
 * Defaults make a fresh bean read as logged out with zero counts.
 */
package com.garvenix.client.freight.base.model;

import com.garvenix.client.core.LocalData;

/**
 * 本地保存的登录用户
 */
public class UserBean extends LocalData {
    private static final long serialVersionUID = 1L;

    /**
     * Empty rather than null, so a fresh bean counts as logged out in UniApplication.hasLogin and
     * getUserId never returns null by default.
     */
    private String userId = "";
    /**
     * Null until set; UniApplication.getType turns null into an empty string for its callers.
     */
    private String type;
    private String head;
    private String nickname;
    /**
     * Kept as text, not a number, and defaults to "0" so a new bean shows a zero balance.
     */
    private String balance = "0";
    private String payPwd;
    private String password;
    private String phone;
    private String createTime;
    private String banktype;
    private String bankcard;
    private String bankphone;
    private String idcard;
    private String realname;
    /**
     * Counter fields such as this one default to "0" and stay strings; any arithmetic needs
     * parsing first.
     */
    private String markCount = "0";
    private String markTime;
    private String icode;
    /**
     * countXD, countJD and countWY follow the same "0" default as markCount.
     */
    private String countXD = "0";
    private String countJD = "0";
    private String countWY = "0";
    /**
     * Also defaults to "0"; integral is stored as text like the counters.
     */
    private String integral = "0";
    /**
     * Null until set; BaseActivity fills it from the auth response, and UniApplication compares it
     * with the BaseDic.AuthStatus constants, so null reads as neither passed nor pending.
     */
    private String authStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBanktype() {
        return banktype;
    }

    public void setBanktype(String banktype) {
        this.banktype = banktype;
    }

    public String getBankcard() {
        return bankcard;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getBankphone() {
        return bankphone;
    }

    public void setBankphone(String bankphone) {
        this.bankphone = bankphone;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMarkCount() {
        return markCount;
    }

    public void setMarkCount(String markCount) {
        this.markCount = markCount;
    }

    public String getMarkTime() {
        return markTime;
    }

    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }

    public String getIcode() {
        return icode;
    }

    public void setIcode(String icode) {
        this.icode = icode;
    }

    public String getCountXD() {
        return countXD;
    }

    public void setCountXD(String countXD) {
        this.countXD = countXD;
    }

    public String getCountJD() {
        return countJD;
    }

    public void setCountJD(String countJD) {
        this.countJD = countJD;
    }

    public String getCountWY() {
        return countWY;
    }

    public void setCountWY(String countWY) {
        this.countWY = countWY;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    /**
     * Changes memory only; BaseActivity follows this call with save so the new status is stored.
     */
    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }
}
