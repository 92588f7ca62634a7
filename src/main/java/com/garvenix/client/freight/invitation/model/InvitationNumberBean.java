/*
 * Data holder for the statistics reply of InvitDetailsApi, with one private field per JSON key and
 * plain getters and setters. Money totals and bole are strings, while the three counts shipper,
 * invite_partners and car_ownerr are ints that default to 0 when absent.
 */
package com.garvenix.client.freight.invitation.model;

public class InvitationNumberBean {
    private String surplus_money;
    private String create_time;
    private String score_id;
    private String mobile;
    /**
     * bole is a String here but an int in InvitDetailBean, so the two values are not
     * interchangeable without conversion.
     */
    private String bole;
    private String time;
    /**
     * Amounts such as total_income and surplus_money stay as server strings; parse them before
     * arithmetic or comparison.
     */
    private String total_income;
    private String user_id;
    private int shipper;
    private int invite_partners;
    /**
     * The spelling car_ownerr has to match the reply key for name-based binding; renaming only the
     * field would leave this count at 0.
     */
    private int car_ownerr;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(String surplus_money) {
        this.surplus_money = surplus_money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getScore_id() {
        return score_id;
    }

    public void setScore_id(String score_id) {
        this.score_id = score_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBole() {
        return bole;
    }

    public void setBole(String bole) {
        this.bole = bole;
    }

    public String getTotal_income() {
        return total_income;
    }

    public void setTotal_income(String total_income) {
        this.total_income = total_income;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getShipper() {
        return shipper;
    }

    public void setShipper(int shipper) {
        this.shipper = shipper;
    }

    public int getInvite_partners() {
        return invite_partners;
    }

    public void setInvite_partners(int invite_partners) {
        this.invite_partners = invite_partners;
    }

    public int getCar_ownerr() {
        return car_ownerr;
    }

    public void setCar_ownerr(int car_ownerr) {
        this.car_ownerr = car_ownerr;
    }
}
