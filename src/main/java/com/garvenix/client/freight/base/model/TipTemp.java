/*
 * Serializable copy of the fields of an AMap search Tip, with coordinates kept as strings so it
 * can be held in TipListBean and stored. An instance either starts empty with the id "-1" or is
 * filled from a Tip through setTip.
 */
package com.garvenix.client.freight.base.model;

import com.amap.api.services.help.Tip;

import java.io.Serializable;

public class TipTemp implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -1;
    private String poiId;
    private String longitude;
    private String latitude;
    private String name;
    private String district;//区县
    private String adcode;//区域编码
    private String address;//详细地址
    private String typeCode;

    /**
     * Every default instance gets the id "-1", so TipListBean treats any two of them as
     * duplicates.
     */
    public TipTemp() {
        setID("-1");
    }

    public TipTemp(Tip tip) {
        setTip(tip);
    }

    public void setTip(Tip tip) {
        setID(tip.getPoiID());
        // When the Tip has no point, the coordinates are left untouched. They stay null on a new
        // instance, but keep earlier values if setTip is called again on a reused one.
        if (tip.getPoint() != null) {
            // Appending "" turns the double into its decimal text, so 116.4 becomes "116.4".
            setLongitude(tip.getPoint().getLongitude() + "");
            setLatitude(tip.getPoint().getLatitude() + "");
        }

        setName(tip.getName());
        setDistrict(tip.getDistrict());
        setAdcode(tip.getAdcode());
        setAddress(tip.getAddress());
        setTypeCode(tip.getTypeCode());
    }

    public String getPoiID() {
        return poiId;
    }

    public void setID(String id) {
        poiId = id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeCode() {
        return typeCode;
    }
}
