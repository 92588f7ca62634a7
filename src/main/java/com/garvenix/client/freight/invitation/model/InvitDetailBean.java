/*
 * Plain data holder for one row of the invitation, bonus and dialog list replies, used as the
 * element type of InvitDetailListBean. Its fields are bound by name with Gson, as on its wrapper,
 * so each field name must match its JSON key. It has only private fields with matching getters and
 * setters and no logic, and a key absent from a reply leaves its string field null and its int
 * field 0.
 */
package com.garvenix.client.freight.invitation.model;

public class InvitDetailBean {

    private String memo;
    private String create_time;//时间
    /**
     * Int flags such as first_single, type, truck_award and bole read as 0 both when the key is
     * missing and when the server sends 0.
     */
    private int first_single;
    private int  type;
    private int truck_award;
    private int bole;
    /**
     * Freight, awards and money are held as strings, so any sum or comparison needs the caller to
     * parse them first.
     */
    private String freight;
    private String awards;
    private String money;
    /**
     * The time fields keep the strings the server sends; no format or parsing is applied anywhere
     * in this class.
     */
    private String w_time;


    /**
     * State and status are separate string fields, and each is filled only from its own key.
     */
    private String state;
    private String o_time;
    /**
     * end_ssq and start_ssq are plain strings passed through as received.
     */
    private   String end_ssq;
    private String start_ssq;
    private String get_the_amount;
    private int id;
    private String u_time;
    private String c_time;
    private String s_time;



    /**
     * tbole and fbole are ints like bole, so a missing key gives 0, not null.
     */
    private int tbole;
    private int fbole;

    private String status;
    private String nick;//昵称

    private String mobile;//手机号

    /**
     * user_id is a String here, read from the reply rather than from the logged-in user.
     */
    private String user_id;

    private String c_memo;

    public String getC_memo() {
        return c_memo;
    }

    public void setC_memo(String c_memo) {
        this.c_memo = c_memo;
    }

    public int getFbole() {
        return fbole;
    }

    public void setFbole(int fbole) {
        this.fbole = fbole;
    }

    public int getTbole() {
        return tbole;
    }

    public void setTbole(int tbole) {
        this.tbole = tbole;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getW_time() {
        return w_time;
    }

    public void setW_time(String w_time) {
        this.w_time = w_time;
    }

    public String getS_time() {
        return s_time;
    }

    public void setS_time(String s_time) {
        this.s_time = s_time;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getO_time() {
        return o_time;
    }

    public void setO_time(String o_time) {
        this.o_time = o_time;
    }

    public String getEnd_ssq() {
        return end_ssq;
    }

    public void setEnd_ssq(String end_ssq) {
        this.end_ssq = end_ssq;
    }

    public String getStart_ssq() {
        return start_ssq;
    }

    public void setStart_ssq(String start_ssq) {
        this.start_ssq = start_ssq;
    }

    /**
     * The accessor name repeats "get" because it follows the field name get_the_amount literally.
     */
    public String getGet_the_amount() {
        return get_the_amount;
    }

    public void setGet_the_amount(String get_the_amount) {
        this.get_the_amount = get_the_amount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public int getBole() {
        return bole;
    }

    public void setBole(int bole) {
        this.bole = bole;
    }

    public int getTruck_award() {
        return truck_award;
    }

    public void setTruck_award(int truck_award) {
        this.truck_award = truck_award;
    }

    /**
     * Returns 0 when the reply had no type key, since int fields default to 0.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFirst_single() {
        return first_single;
    }

    public void setFirst_single(int first_single) {
        this.first_single = first_single;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
