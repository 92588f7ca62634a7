/*
 * Car record read from JSON and passable as Serializable; several fields accept either of two or
 * three key spellings.
 */
package com.garvenix.client.freight.business.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 车辆
 */
public class CarBean implements Serializable {
    /**
     * A fixed version id keeps serialized copies compatible while the fields stay unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String plateno;
    /**
     * Either "length" or "carLength" in the JSON fills this field; carLoad, model and userId below
     * follow the same pattern.
     */
    @SerializedName(value = "length", alternate = "carLength")
    private String length;
    @SerializedName(value = "carLoad", alternate = "carload")
    private String carLoad;
    private String dulk;
    @SerializedName(value = "model", alternate = {"carModels", "carModel"})
    private String model;
    @SerializedName(value = "userId", alternate = "user_id")
    private String userId;
    // 车头、车身、车尾照片
    private String img2;
    private String img3;
    private String img4;

    public String getId() {
        return id;
    }

    public String getPlateno() {
        return plateno;
    }

    public String getLength() {
        return length;
    }

    public String getCarLoad() {
        return carLoad;
    }

    public String getDulk() {
        return dulk;
    }

    public String getModel() {
        return model;
    }

    public String getUserId() {
        return userId;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    public String getImg4() {
        return img4;
    }
}
