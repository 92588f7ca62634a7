/*
 * Holds the three string codes for order types in the nested OrderType class.
 */
package com.garvenix.client.freight.base.model;

public class OrderDic {
    public static final class OrderType {
        public final static String Order_ALI = "ali";
        public final static String Order_WX = "wx";
        public final static String Order_YUE = "yue";
    }
}
