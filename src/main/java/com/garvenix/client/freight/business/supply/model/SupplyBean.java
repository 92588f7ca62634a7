/*
 * Serializable model of one freight supply listing. Its SerializedName alternates let Gson read
 * either camelCase or lower-case and underscore key spellings into the same fields.
 * getFreightByType chooses which price to show from the app's current identity type.
 */
package com.garvenix.client.freight.business.supply.model;

import com.google.gson.annotations.SerializedName;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.model.BaseDic;

import java.io.Serializable;

/**
 * 货源
 */
public class SupplyBean implements Serializable {
    /**
     * A fixed version id keeps serialized SupplyBean instances readable after the class is
     * rebuilt, as long as field changes stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    // "1" 可抢单，其它为已被抢单
    private String type;
    private String goods;
    /**
     * On read Gson accepts the value name or any alternate; on write it emits only the value name.
     */
    @SerializedName(value = "startPlace", alternate = "startplace")
    private String startPlace;
    @SerializedName(value = "endPlace", alternate = "endplace")
    private String endPlace;
    private String start_ssq;
    private String end_ssq;
    @SerializedName(value = "startLon", alternate = "start_lon")
    private String startLon;
    @SerializedName(value = "startLat", alternate = "start_lat")
    private String startLat;
    @SerializedName(value = "endLon", alternate = "end_lon")
    private String endLon;
    @SerializedName(value = "endLat", alternate = "end_lat")
    private String endLat;
    @SerializedName(value = "loadTime", alternate = "loadtime")
    private String loadTime;
    @SerializedName(value = "carLength", alternate = "carlength")
    private String carLength;
    /**
     * Three spellings are accepted for car models, including the singular carModel.
     */
    @SerializedName(value = "carModels", alternate = {"carmodels", "carModel"})
    private String carModels;
    private String weights;
    private String dulk;
    private String distance;
    private String message;
    private String img;
    private String nick;
    private String mobile;
    @SerializedName(value = "userId", alternate = "user_id")
    private String userId;
    private String xiadanNumber;
    private String jiedanNumber;
    private String create_time;
    // 货主看到的运费
    private String freight;
    // 司机看到的运费
    private String sj_price;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getGoods() {
        return goods;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public String getEndPlace() {
        return endPlace;
    }

    public String getStart_ssq() {
        return start_ssq;
    }

    public String getEnd_ssq() {
        return end_ssq;
    }

    public String getStartLon() {
        return startLon;
    }

    public String getStartLat() {
        return startLat;
    }

    public String getEndLon() {
        return endLon;
    }

    public String getEndLat() {
        return endLat;
    }

    public String getLoadTime() {
        return loadTime;
    }

    public String getCarLength() {
        return carLength;
    }

    public String getCarModels() {
        return carModels;
    }

    public String getWeights() {
        return weights;
    }

    public String getDilk() {
        return dulk;
    }

    public String getDistance() {
        return distance;
    }

    public String getMessage() {
        return message;
    }

    public String getImg() {
        return img;
    }

    public String getNick() {
        return nick;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserId() {
        return userId;
    }

    public String getXiadanNumber() {
        return xiadanNumber;
    }

    public String getJiedanNumber() {
        return jiedanNumber;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * freight is the only field with a setter; sj_price can only arrive through deserialization.
     */
    public void setFreight(String freight) {
        this.freight = freight;
    }

    /** 司机看 sj_price，货主看 freight */
    public String getFreightByType() {
        String price;
        // DRIVING_TYPE gets sj_price and every other identity, including unknown ones, gets
        // freight; the result is null if that field was absent.
        switch (UniApplication.getInstance().getType()) {
            case BaseDic.IdentityType.DRIVING_TYPE:
                price = sj_price;
                break;
            default:
                price = freight;
                break;
        }
        return price;
    }
}
