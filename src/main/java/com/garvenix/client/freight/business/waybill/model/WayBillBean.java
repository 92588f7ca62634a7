/*
 * Serializable waybill summary whose fields Gson fills by the names in @SerializedName, with
 * alternate keys so one bean can read several payload shapes. Place and dulk getters derive their
 * values, while every other getter returns the stored field unchanged. The fields are
 * package-private, so WayBillDetailBean and other classes in this package can read them directly,
 * without the derived logic.
 */
package com.garvenix.client.freight.business.waybill.model;

import com.google.gson.annotations.SerializedName;
import com.garvenix.client.core.utils.StringUtils;

import java.io.Serializable;

public class WayBillBean implements Serializable {
    @SerializedName("createtime")
    String createtime;
    @SerializedName("type")
    String type;
    @SerializedName("waystate")
    String waystate;
    @SerializedName("orderid")
    String orderid;
    @SerializedName("gid")
    String gid;
    @SerializedName("startplace")
    String startplace;
    @SerializedName("endplace")
    String endplace;
    /**
     * Gson fills weights from "weights", "carLoad" or "carload"; if a payload holds more than one
     * of these, the last one read wins.
     */
    @SerializedName(value = "weights",alternate = {"carLoad","carload"})
    String weights;
    /**
     * "length" is also accepted, for payloads that use that key.
     */
    @SerializedName(value = "carlength", alternate = "length")
    String carlength;
    /**
     * "model" is also accepted, for payloads that use that key.
     */
    @SerializedName(value = "carmodels", alternate = "model")
    String carmodels;

    @SerializedName("start_ssq")
    String start_ssq;
    @SerializedName("end_ssq")
    String end_ssq;
    @SerializedName("carId")
    String carId;
    @SerializedName("trucksId")
    String trucksId;
    @SerializedName("loadtime")
    String loadtime;
    @SerializedName("dulk")
    String dulk;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCarmodels() {
        return carmodels;
    }

    public void setCarmodels(String carmodels) {
        this.carmodels = carmodels;
    }


    public String getStartplace() {
        // Falls back to start_ssq whenever StringUtils.isEmpty reports startplace empty:
        // startplace "" with start_ssq "A" returns "A".
        return StringUtils.isEmpty(startplace)?getStart_ssq():startplace;
    }

    public void setStartplace(String startplace) {
        this.startplace = startplace;
    }

    public String getEndplace() {
        // Same fallback as getStartplace, using end_ssq.
        return StringUtils.isEmpty(endplace)?getEnd_ssq():endplace;
    }

    public void setEndplace(String endplace) {
        this.endplace = endplace;
    }

    public String getWaystate() {
        return waystate;
    }

    public void setWaystate(String waystate) {
        this.waystate = waystate;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCarlength() {
        return carlength;
    }

    public void setCarlength(String carlength) {
        this.carlength = carlength;
    }

    public String getDulk() {
        // Always returns the text of a parsed double rather than the raw value: if parseDouble
        // yields 3.0 for "3", the result is "3.0". The setter stores the raw string.
        return StringUtils.parseDouble(dulk)+"";
    }

    public void setDulk(String dulk) {
        this.dulk = dulk;
    }

    public String getWeights() {
        return weights;
    }

    public void setWeights(String weights) {
        this.weights = weights;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getStart_ssq() {
        return start_ssq;
    }

    public void setStart_ssq(String start_ssq) {
        this.start_ssq = start_ssq;
    }

    public String getEnd_ssq() {
        return end_ssq;
    }

    public void setEnd_ssq(String end_ssq) {
        this.end_ssq = end_ssq;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getTrucksId() {
        return trucksId;
    }

    public void setTrucksId(String trucksId) {
        this.trucksId = trucksId;
    }

    public String getLoadtime() {
        return loadtime;
    }

    public void setLoadtime(String loadtime) {
        this.loadtime = loadtime;
    }
}
