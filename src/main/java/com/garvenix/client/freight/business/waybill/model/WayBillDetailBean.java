/*
 * Extends the waybill summary with detail data: score, cost, a logistics list, coordinates, and
 * parallel contact fields for two parties under the "sj" and "hz" prefixes. Two methods choose
 * which party's phone and price to return from the global type held by UniApplication at call
 * time. The result can therefore change between calls if that type changes. All values, including
 * coordinates and counts, are kept as Strings, and callers parse them as needed.
 */
package com.garvenix.client.freight.business.waybill.model;

import com.google.gson.annotations.SerializedName;
import com.garvenix.client.freight.UniApplication;

import java.util.List;

public class WayBillDetailBean extends WayBillBean {

    @SerializedName("score")
    String score;
    @SerializedName("cost")
    String cost;
    @SerializedName("sjmobile")
    String sjmobile;
    @SerializedName("sjnick")
    String sjnick;
    @SerializedName("sjimg")
    String sjimg;
    @SerializedName("is_comment")
    String is_comment;
    @SerializedName("is_huidan")
    String is_huidan;
    /**
     * Latitude and longitude are Strings; callers must parse them before using them as
     * coordinates.
     */
    @SerializedName("sjlat")
    String sjlat;
    @SerializedName("sjlng")
    String sjlng;
    @SerializedName("sj_price")
    String sj_price;
    /**
     * Null when the payload lacks "wuliulist", which differs from an empty list.
     */
    @SerializedName("wuliulist")
    List<LogisticsBean> wuliulist;
    @SerializedName("hzmobile")
    String hzmobile;
    @SerializedName("hznick")
    String hznick;
    @SerializedName("hzimg")
    String hzimg;

    /**
     * Strings here, though BaoDanBean holds fields with these names as ints.
     */
    @SerializedName("xiadanNumber")
    String xiadanNumber;
    @SerializedName("jiedanNumber")
    String jiedanNumber;
    @SerializedName("sjid")
    String sjid;//司机id
    public String getSjid() {
        return sjid;
    }

    public void setSjid(String sjid) {
        this.sjid = sjid;
    }
    public String getSjlng() {
        return sjlng;
    }

    public void setSjlng(String sjlng) {
        this.sjlng = sjlng;
    }
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getSjnick() {
        return sjnick;
    }

    public void setSjnick(String sjnick) {
        this.sjnick = sjnick;
    }

    public String getSjlat() {
        return sjlat;
    }

    public void setSjlat(String sjlat) {
        this.sjlat = sjlat;
    }


    public List<LogisticsBean> getWuliulist() {
        return wuliulist;
    }

    public void setWuliulist(List<LogisticsBean> wuliulist) {
        this.wuliulist = wuliulist;
    }

    public String getJiedanNumber() {
        return jiedanNumber;
    }

    public void setJiedanNumber(String jiedanNumber) {
        this.jiedanNumber = jiedanNumber;
    }

    public String getXiadanNumber() {
        return xiadanNumber;
    }

    public void setXiadanNumber(String xiadanNumber) {
        this.xiadanNumber = xiadanNumber;
    }


    public String getSjmobile() {
        return sjmobile;
    }

    public void setSjmobile(String sjmobile) {
        this.sjmobile = sjmobile;
    }

    public String getSjimg() {
        return sjimg;
    }

    public void setSjimg(String sjimg) {
        this.sjimg = sjimg;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getIs_huidan() {
        return is_huidan;
    }

    public void setIs_huidan(String is_huidan) {
        this.is_huidan = is_huidan;
    }


    public String getSj_price() {
        return sj_price;
    }

    public void setSj_price(String sj_price) {
        this.sj_price = sj_price;
    }

    public String getHzmobile() {
        return hzmobile;
    }

    public void setHzmobile(String hzmobile) {
        this.hzmobile = hzmobile;
    }

    /**
     * Type "2" returns sjmobile; any other value, such as "1", returns hzmobile. A switch on a
     * String throws NullPointerException if getType returns null.
     */
    public String getMobileByType(){
        String mobile;
        switch (UniApplication.getInstance().getType()){
            case "2":
                mobile=getSjmobile();
                break;
            default:
                mobile=getHzmobile();
                break;
        }
        return mobile;
    }


    /**
     * Type "2" returns sj_price; any other value returns cost. Neither value is parsed or
     * formatted.
     */
    public String getCostByType(){
        String cost;
        switch (UniApplication.getInstance().getType()){
            case "2":
                cost=getSj_price();
                break;
            default:
                cost=getCost();
                break;
        }
        return cost;
    }


    public String getHzimg() {
        return hzimg;
    }

    public void setHzimg(String hzimg) {
        this.hzimg = hzimg;
    }

    public String getHznick() {
        return hznick;
    }

    public void setHznick(String hznick) {
        this.hznick = hznick;
    }
}
