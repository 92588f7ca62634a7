/*
 * Holds one carrier conveyance record that Gson maps from JSON, with getters that partly reshape
 * the stored text. When parsing, each field accepts its primary key or any listed alternate, so
 * "juli" and "distance" fill the same field; when writing JSON, Gson uses only the primary name.
 * The getters for distance, start place, end place and load return derived values, while the
 * setters store raw input, so a get after a set can differ from what was set. Because it
 * implements Serializable, whole instances can be written with Java serialization.
 */
package com.garvenix.client.freight.business.carrier.model;

import com.google.gson.annotations.SerializedName;
import com.garvenix.client.core.utils.StringUtils;

import java.io.Serializable;

public class ConveyanceBean implements Serializable {

    /**
     * Gson reads and writes these package-private fields directly, so parsing needs no setters and
     * the derived getters never change the JSON output.
     */
    @SerializedName(value = "distance", alternate = "juli")
    String distance;
    @SerializedName("id")
    String id;
    @SerializedName(value = "image", alternate = {"profile", "img"})
    String image;
    @SerializedName(value = "loadTime", alternate = "loadtime")
    String loadTime;
    @SerializedName(value = "phone", alternate = "mobile")
    String phone;
    @SerializedName(value = "startPlace", alternate = "startplace")
    String startPlace;
    @SerializedName(value = "endPlace", alternate = "endplace")
    String endPlace;
    @SerializedName(value = "startLat", alternate = "start_lat")
    String startLat;
    @SerializedName(value = "endLat", alternate = "end_lat")
    String endLat;
    @SerializedName(value = "startLon", alternate = "start_lon")
    String startLon;
    @SerializedName(value = "endLon", alternate = "end_lon")
    String endLon;
    /**
     * Any of carModels, model or carModel in the JSON lands in this field.
     */
    @SerializedName(value = "carModels", alternate = {"model", "carModel"})
    String carModels;
    @SerializedName(value = "carLength", alternate = "length")
    String carLength;
    @SerializedName(value = "carLoad", alternate = {"weights", "carload"})
    String carLoad;
    @SerializedName(value = "trucksId", alternate = "trucks_id")
    String trucksId;
    @SerializedName("nick")
    String nick;
    @SerializedName("message")
    String message;
    /**
     * These keys have no alternates. The values act as fallbacks in getStartPlace and getEndPlace.
     */
    @SerializedName("start_ssq")
    String start_ssq;
    @SerializedName("end_ssq")
    String end_ssq;
    @SerializedName("dulk")
    String dulk;
    /**
     * Parses the raw text to a double and passes it to StringUtils.makeDistance, so callers get
     * the formatted result rather than the stored string.
     */
    public String getDistance() {
        return StringUtils.makeDistance(StringUtils.parseDouble(distance));
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(String loadTime) {
        this.loadTime = loadTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns start_ssq whenever startPlace is empty by StringUtils.isEmpty, so a record carrying
     * only start_ssq still shows a start; start_ssq is returned as is and may itself be null.
     */
    public String getStartPlace() {
        return StringUtils.isEmpty(startPlace) ? getStart_ssq() : startPlace;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    /**
     * Uses the same fallback as getStartPlace, returning end_ssq when endPlace is empty.
     */
    public String getEndPlace() {
        return StringUtils.isEmpty(endPlace) ? getEnd_ssq() : endPlace;
    }

    public void setEndPlace(String endPlace) {
        this.endPlace = endPlace;
    }

    public String getStartLat() {
        return startLat;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public String getEndLat() {
        return endLat;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public String getStartLon() {
        return startLon;
    }

    public void setStartLon(String startLon) {
        this.startLon = startLon;
    }

    public String getEndLon() {
        return endLon;
    }

    public void setEndLon(String endLon) {
        this.endLon = endLon;
    }

    public String getCarModels() {
        return carModels;
    }

    public void setCarModels(String carModels) {
        this.carModels = carModels;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    /**
     * Runs the stored text through StringUtils.parseInt and concatenates the int with "", so the
     * result is the decimal text of that int and never the raw field.
     */
    public String getCarLoad() {

        return StringUtils.parseInt(carLoad) + "";
    }

    public void setCarLoad(String carLoad) {
        this.carLoad = carLoad;
    }

    public String getTrucksId() {
        return trucksId;
    }

    public void setTrucksId(String trucksId) {
        this.trucksId = trucksId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public String getDulk() {
        return dulk;
    }

    public void setDulk(String dulk) {
        this.dulk = dulk;
    }

}
