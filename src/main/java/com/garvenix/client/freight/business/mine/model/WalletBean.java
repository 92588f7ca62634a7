/*
 * Wallet history entry holding the account value, its detail text and date as strings, read
 * through getters.
 */
package com.garvenix.client.freight.business.mine.model;

/**
 * 钱包明细
 */
public class WalletBean {
    private String account;
    private String detail;
    private String date;

    public String getAccount() {
        return account;
    }

    public String getDetail() {
        return detail;
    }

    public String getDate() {
        return date;
    }
}
