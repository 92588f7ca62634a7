/*
 * Plain mutable holder of seven string fields with a getter and setter for each. It does no
 * validation or conversion, so every value, including loadtime, is kept exactly as set and stays
 * null until assigned.
 */
package com.garvenix.client.freight.base.model;

public class CkBdBean {
    private String flag;
    private String ydid;
    private String loadtime;
    private String startpalce;
    private String endplace;
    private String goodid;
    private String bdid;

    public String getLoadtime() {
        return loadtime;
    }

    public void setLoadtime(String loadtime) {
        this.loadtime = loadtime;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * The accessors for this field are named getStartpalce and setStartpalce, matching the field's
     * spelling exactly, so anything that binds by property name must use that spelling.
     */
    public String getStartpalce() {
        return startpalce;
    }

    public void setStartpalce(String startpalce) {
        this.startpalce = startpalce;
    }

    public String getEndplace() {
        return endplace;
    }

    public void setEndplace(String endplace) {
        this.endplace = endplace;
    }

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getYdid() {
        return ydid;
    }

    public void setYdid(String ydid) {
        this.ydid = ydid;
    }

    public String getBdid() {
        return bdid;
    }

    public void setBdid(String bdid) {
        this.bdid = bdid;
    }
}
