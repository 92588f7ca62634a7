/*
 * Score history entry holding the score, its detail text and date as strings, with getters only.
 */
package com.garvenix.client.freight.business.mine.model;

/**
 * 积分明细
 */
public class ScoreBean {
    private String score;
    private String detail;
    private String date;

    public String getScore() {
        return score;
    }

    public String getDetail() {
        return detail;
    }

    public String getDate() {
        return date;
    }
}
