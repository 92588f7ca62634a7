/*
 * Defines the vehicle basic-information form as a Table of named Fields. Each field gets a label
 * from string resources plus numeric settings passed straight to the constructor. A mock response
 * has a data object holding an empty string for each key. The two line up by key: every field in
 * getCarTable except userId appears in the mock JSON, in the same order.
 */
package com.garvenix.client.freight.business.mine.buz;

import android.content.Context;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.widget.CJRow.ARResponse;
import com.garvenix.client.freight.utils.dic.impl.Field;
import com.garvenix.client.freight.utils.dic.impl.Table;

public class CarBuz {

    /**
     * 车辆基本信息
     */
    public static Table getCarTable(Context context) {
        // Fields are added with third arguments running 1 through 7. userId takes 8 through the
        // shorter constructor, which has no label.
        Table table = new Table();
        table.addField(new Field(
                "address",
                context.getResources().getString(R.string.car_create_address),
                1, 2, 4, true,
                4));
        table.addField(new Field(
                "plateno",
                context.getResources().getString(R.string.car_create_plateno),
                2, 0, 0, true,
                5));
        table.addField(new Field(
                "carLength",
                context.getResources().getString(R.string.car_create_carLength),
                3, 2, 4, true,
                4));
        table.addField(new Field(
                "carModels",
                context.getResources().getString(R.string.car_create_carModels),
                4, 2, 4, true,
                4));
        table.addField(new Field(
                "carLoad",
                context.getResources().getString(R.string.car_create_carLoad),
                5, 0, 0, true,
                3));
        table.addField(new Field(
                "dulk",
                context.getResources().getString(R.string.car_create_volume),
                6, 0, 0, true,
                3));
        table.addField(new Field(
                "photo",
                context.getResources().getString(R.string.car_create_photo),
                7, 2, 4, true,
                5));
        // userId is the only field here with no label string, and the only one left out of the
        // mock data.
        table.addField(new Field("userId", 8, false));

        // getField looks fields up by key, so these strings must match those passed to addField
        // above. carLength and carModels are the only fields given a function number.
        table.getField("carLength").setFunctionNo("car-length");
        table.getField("carModels").setFunctionNo("car-model");
        return table;
    }

    public static ARResponse getMockBaseResponse() {
        // Every value is an empty string, so the mock data carries keys but no content.
        String json = "{" +
                "\"data\":" +
                "{" +
                "\"address\":\"\"," +
                "\"plateno\":\"\"," +
                "\"carLength\":\"\"," +
                "\"carModels\":\"\"," +
                "\"carLoad\":\"\"," +
                "\"dulk\":\"\"," +
                "\"photo\":" + "\"\"" +
                "}" +
                "}";
        return new ARResponse(json);
    }
}
