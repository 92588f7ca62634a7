/*
 * Holds constant codes for the vehicle screens. PhotoType has string codes 14 to 17 for four kinds
 * of vehicle photo. ResultType has integer codes 10 to 15.
 */
package com.garvenix.client.freight.business.mine.model;

public class CarDic {

    public static final class PhotoType {
        //行驶证类型
        public static final String DRIVING_TYPE = "14";
        //车头类型
        public static final String HEAD_TYPE = "15";
        //车身类型
        public static final String BODY_TYPE = "16";
        //车尾类型
        public static final String TAIL_TYPE = "17";
    }

    /**
     * These are ints while the PhotoType codes are strings. So, for example, Head_TYPE 14 and
     * DRIVING_TYPE "14" are different types and cannot be mixed.
     */
    public static final class ResultType {
        //长度类型
        public static final int Length_TYPE = 11;
        //车型类型
        public static final int Model_TYPE = 10;
        //相册类型
        public static final int PHOTO_TYPE = 12;
        //行政区类型
        public static final int ADDRESS_TYPE = 13;

        //头像类型
        public static final int Head_TYPE = 14;
        //昵称类型
        public static final int Nickname_TYPE = 15;
    }

}
