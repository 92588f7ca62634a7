/*
 * String constants grouped into nested final classes by purpose, which callers compare against or
 * send as codes. Nothing here is instantiated. The same literal recurs across groups: "10" is in
 * OperateType, AuthType and MineType, and "2" is in IdentityType and AuthStatus. A code therefore
 * only has meaning together with the group it came from.
 */
package com.garvenix.client.freight.base.model;

public class BaseDic {
    /**
     * These two values are the dictionary type keys that ProvinceTimeList passes to DicsBean.load
     * to fill the model and length pickers.
     */
    public static final class DicsType {
        public final static String MODEL_TYPE = "car-model";
        public final static String LENGTH_TYPE = "car-length";
    }

    public static final class OperateType {
        public final static String SHIPPER_CREATE_TYPE = "10";
        public final static String SHIPPER_FIND_TYPE = "11";
        public final static String CARRIER_CREATE_TYPE = "12";
        public final static String CARRIER_FIND_TYPE = "13";
    }

    public static final class IdentityType {
        public final static String OWNER_TYPE = "1";
        public final static String DRIVING_TYPE = "2";
    }

    public static final class AuthType {
        public final static String IDCARD_TYPE = "10";
        public final static String DRIVING_TYPE = "11";
        public final static String GROUP_TYPE = "12";
        public final static String YYZZ_TYPE = "13";
    }

    /**
     * Status codes run from "0" to "3" as strings, so comparisons must use equals on the text
     * rather than numeric checks.
     */
    public static final class AuthStatus {
        public final static String AUTH_NEVER_STATUS = "0";
        public final static String AUTH_PASS_STATUS = "1";
        public final static String AUTH_ING_STATUS = "2";
        public final static String AUTH_REFUSE_STATUS = "3";
    }

    public static final class MineType {
        public final static String AUTH_TYPE = "10";
        public final static String SHOP_TYPE = "11";
        public final static String CAR_TYPE = "12";
        public final static String CHECK_IN_TYPE = "13";
        public final static String COMMENT_TYPE = "14";
        public final static String SETTING_TYPE = "15";
        public final static String WALLET_TYPE = "16";
        public final static String INTEGRAL_TYPE = "17";
        public final static String INVITE_TYPE = "18";
    }
}
