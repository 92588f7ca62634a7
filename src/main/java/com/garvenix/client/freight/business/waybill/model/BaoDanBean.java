/*
 * Plain data holder for a response envelope of code, message, str and a result that bundles one
 * goods record, a rating summary and a list of replies. No class has logic; each field is reached
 * only through its getter and setter. The fields carry no serialization annotations, so any
 * reflection-based mapper that fills them must match these exact field names. Unset ints and
 * doubles read as 0 and 0.0, and unset objects and lists read as null.
 */
package com.garvenix.client.freight.business.waybill.model;

import java.util.List;

public class BaoDanBean {

    /**
     * Stays 0 if never set, so 0 cannot be told apart from an absent value.
     */
    private int code;
    private ResultBean result;
    /**
     * Typed as Object, so it can hold any value shape; callers must check its type before casting.
     */
    private Object str;
    private String message;

    /**
     * Returns the raw Object; callers must cast it to whatever they expect.
     */
    public Object getStr() {
        return str;
    }

    public void setStr(Object str) {
        this.str = str;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Groups the three parts of the result; any of them is null when not set.
     */
    public static class ResultBean {

        /**
         * Single goods record; null if the response had none.
         */
        private GoodsInfoBean goodsInfo;
        private RateInfoBean rateInfo;
        /**
         * Ordered reply entries; null if not set, which differs from an empty list.
         */
        private List<ReplayListBean> replayList;

        public RateInfoBean getRateInfo() {
            return rateInfo;
        }

        public void setRateInfo(RateInfoBean rateInfo) {
            this.rateInfo = rateInfo;
        }

        public GoodsInfoBean getGoodsInfo() {
            return goodsInfo;
        }

        public void setGoodsInfo(GoodsInfoBean goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made by a caller are visible to
         * every other holder of this bean.
         */
        public List<ReplayListBean> getReplayList() {
            return replayList;
        }

        public void setReplayList(List<ReplayListBean> replayList) {
            this.replayList = replayList;
        }

        /**
         * Goods record. The pairs carlength/carLength and carmodels/carModel are separate fields
         * with separate accessors, and each pair can hold different values.
         */
        public static class GoodsInfoBean {

            private int id;
            private int type;
            private String goods;
            private String startplace;
            private String endplace;
            private String weights;
            private String carmodels;
            private String carlength;
            /**
             * A double, unlike weights and carlength, which are kept as strings.
             */
            private double distance;
            private String img;
            private String nick;
            private int state;
            /**
             * sj_price is a String while jj_price is an untyped Object, so the two prices need
             * different handling before use.
             */
            private String sj_price;
            private Object jj_price;
            private String loadtime;
            private String message;
            private String mobile;
            private String start_ssq;
            private String end_ssq;
            private String create_time;
            private String shstate;
            /**
             * The four coordinates are doubles that default to 0.0 when missing, so a missing
             * point reads as 0,0.
             */
            private double start_lat;
            private double start_lon;
            private double end_lat;
            private double end_lon;
            private String start_geo_code;
            private String end_geo_code;
            private int user_id;
            /**
             * A double here, whereas the cost fields in WayBillDetailBean are Strings.
             */
            private double freight;
            /**
             * Untyped Object; its value must be checked before it is treated as a flag or number.
             */
            private Object is_top;
            /**
             * xiadanNumber and jiedanNumber are ints here, but WayBillDetailBean stores fields of
             * the same names as Strings, so copying between them needs a conversion.
             */
            private int xiadanNumber;
            private int jiedanNumber;
            private String carLength;
            private String carModel;
            /**
             * Stored raw as a String; unlike WayBillBean.getDulk, this getter does no numeric
             * parsing.
             */
            private String dulk;
            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getStartplace() {
                return startplace;
            }

            public void setStartplace(String startplace) {
                this.startplace = startplace;
            }

            public double getEnd_lat() {
                return end_lat;
            }

            public void setEnd_lat(double end_lat) {
                this.end_lat = end_lat;
            }

            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public double getFreight() {
                return freight;
            }

            public void setFreight(double freight) {
                this.freight = freight;
            }

            /**
             * Returns whatever was stored, with no conversion; callers must inspect the runtime
             * type.
             */
            public Object getJj_price() {
                return jj_price;
            }

            public void setJj_price(Object jj_price) {
                this.jj_price = jj_price;
            }

            public String getEndplace() {
                return endplace;
            }

            public void setEndplace(String endplace) {
                this.endplace = endplace;
            }

            public String getGoods() {
                return goods;
            }

            public void setGoods(String goods) {
                this.goods = goods;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getStart_geo_code() {
                return start_geo_code;
            }

            public void setStart_geo_code(String start_geo_code) {
                this.start_geo_code = start_geo_code;
            }

            public String getEnd_geo_code() {
                return end_geo_code;
            }

            public void setEnd_geo_code(String end_geo_code) {
                this.end_geo_code = end_geo_code;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getEnd_ssq() {
                return end_ssq;
            }

            public void setEnd_ssq(String end_ssq) {
                this.end_ssq = end_ssq;
            }

            public String getSj_price() {
                return sj_price;
            }

            public void setSj_price(String sj_price) {
                this.sj_price = sj_price;
            }

            public String getCarLength() {
                return carLength;
            }

            public void setCarLength(String carLength) {
                this.carLength = carLength;
            }

            public double getStart_lat() {
                return start_lat;
            }

            public void setStart_lat(double start_lat) {
                this.start_lat = start_lat;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public double getEnd_lon() {
                return end_lon;
            }

            public void setEnd_lon(double end_lon) {
                this.end_lon = end_lon;
            }

            public String getLoadtime() {
                return loadtime;
            }

            public void setLoadtime(String loadtime) {
                this.loadtime = loadtime;
            }

            public String getCarmodels() {
                return carmodels;
            }

            public void setCarmodels(String carmodels) {
                this.carmodels = carmodels;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getCarlength() {
                return carlength;
            }

            public void setCarlength(String carlength) {
                this.carlength = carlength;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getWeights() {
                return weights;
            }

            public void setWeights(String weights) {
                this.weights = weights;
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

            /**
             * Untyped like jj_price; callers must not assume a Boolean.
             */
            public Object getIs_top() {
                return is_top;
            }

            public void setIs_top(Object is_top) {
                this.is_top = is_top;
            }

            public String getShstate() {
                return shstate;
            }

            public void setShstate(String shstate) {
                this.shstate = shstate;
            }

            public double getStart_lon() {
                return start_lon;
            }

            public void setStart_lon(double start_lon) {
                this.start_lon = start_lon;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getXiadanNumber() {
                return xiadanNumber;
            }

            public void setXiadanNumber(int xiadanNumber) {
                this.xiadanNumber = xiadanNumber;
            }

            public int getJiedanNumber() {
                return jiedanNumber;
            }

            public void setJiedanNumber(int jiedanNumber) {
                this.jiedanNumber = jiedanNumber;
            }

            public String getCarModel() {
                return carModel;
            }

            public void setCarModel(String carModel) {
                this.carModel = carModel;
            }

            public String getDulk() {
                return dulk;
            }

            public void setDulk(String dulk) {
                this.dulk = dulk;
            }
        }

        /**
         * Rating summary attached to the result.
         */
        public static class RateInfoBean {
            /**
             * rate : 5
             * waybillTimes : 1
             */

            private double rate;
            private int waybillTimes;

            public double getRate() {
                return rate;
            }

            public void setRate(double rate) {
                this.rate = rate;
            }

            public int getWaybillTimes() {
                return waybillTimes;
            }

            public void setWaybillTimes(int waybillTimes) {
                this.waybillTimes = waybillTimes;
            }
        }

        /**
         * One reply entry in replayList, with its author nick, image, text and an integer score.
         */
        public static class ReplayListBean {

            private int id;
            private String createtime;
            private String img;
            private String contents;
            private String nick;
            /**
             * An int, so fractional scores cannot be stored here.
             */
            private int score;
            private int waybillid;
            private int userid;
            /**
             * userid and b_userid are two distinct ids on the same reply; neither getter derives
             * one from the other.
             */
            private int b_userid;

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getContents() {
                return contents;
            }

            public void setContents(String contents) {
                this.contents = contents;
            }

            public int getWaybillid() {
                return waybillid;
            }

            public void setWaybillid(int waybillid) {
                this.waybillid = waybillid;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public int getB_userid() {
                return b_userid;
            }

            public void setB_userid(int b_userid) {
                this.b_userid = b_userid;
            }
        }
    }
}
