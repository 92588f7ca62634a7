package com.garvenix.client.freight.business.waybill.model;

import java.io.Serializable;

/**
 * 物流记录
 */
public class LogisticsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String date;
    private String log;
    private String img;

    public String getDate() {
        return date;
    }

    public String getLog() {
        return log;
    }

    public String getImg() {
        return img;
    }
}
