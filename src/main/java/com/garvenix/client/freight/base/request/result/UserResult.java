/*
 * Read-only user record whose private fields have neither setters nor constructor arguments, so
 * values arrive only by reflection, as a Gson parse through GsonHelper would set them. Each getter
 * returns the raw string as parsed, and null for any key missing from the data. Numeric values
 * such as balance, score and the counters stay as text, so callers must parse them before doing
 * arithmetic.
 */
package com.garvenix.client.freight.base.request.result;

/**
 * 用户信息，字段名即接口返回的 key
 */
public class UserResult {
    private String id;
    private String type;
    private String img;
    private String nick;
    /**
     * Stored as text; turning it into a number is left to the caller.
     */
    private String balance;
    private String pay_pwd;
    private String password;
    private String mobile;
    private String create_time;
    private String bank_type;
    private String bank_card;
    private String bank_mobile;
    private String id_card;
    private String name;
    private String qiandao_number;
    private String qiandao_time;
    private String icode;
    private String xiadanNumber;
    private String jiedanNumber;
    private String wy_number;
    /**
     * Also a string; null when the parsed data has no score key.
     */
    private String score;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public String getNick() {
        return nick;
    }

    public String getBalance() {
        return balance;
    }

    public String getPay_pwd() {
        return pay_pwd;
    }

    public String getPassword() {
        return password;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getBank_type() {
        return bank_type;
    }

    public String getBank_card() {
        return bank_card;
    }

    public String getBank_mobile() {
        return bank_mobile;
    }

    public String getId_card() {
        return id_card;
    }

    public String getName() {
        return name;
    }

    public String getQiandao_number() {
        return qiandao_number;
    }

    public String getQiandao_time() {
        return qiandao_time;
    }

    public String getIcode() {
        return icode;
    }

    public String getXiadanNumber() {
        return xiadanNumber;
    }

    public String getJiedanNumber() {
        return jiedanNumber;
    }

    public String getWy_number() {
        return wy_number;
    }

    public String getScore() {
        return score;
    }
}
