/*
 * Static helpers for the carrier form: one builds a Table that describes the form's fields, the
 * other builds a canned response object from a fixed JSON text. The Table gets four fields with a
 * label from string resources and an icon, followed by six place and coordinate fields made with
 * the shorter Field constructor, which takes only a key, 5 and false. Nothing here is cached, so
 * each call returns new objects.
 */
package com.garvenix.client.freight.business.carrier.buz;

import android.content.Context;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.widget.CJRow.ARResponse;
import com.garvenix.client.freight.utils.dic.impl.Field;
import com.garvenix.client.freight.utils.dic.impl.Table;

public class CarrierBuz {
    /**
     * Fields are added in a fixed order. The context is used only to resolve the label strings, so
     * it must be non-null.
     */
    public static Table getJBXXTable(Context context) {
        Table table = new Table();
        table.addField(new Field("loadTime", context.getResources().getString(R.string.supply_create_date), 1, 3, 4, true, 4, 1, R.mipmap.xiadan_icon_1));
        table.addField(new Field("start_ssq", context.getResources().getString(R.string.supply_create_departure), 2, 2, 4, true, 4, 1, R.mipmap.xiadan_icon_2));
        table.addField(new Field("end_ssq", context.getResources().getString(R.string.supply_create_destination), 3, 2, 4, true, 4, 1, R.mipmap.xiadan_icon_3));
        table.addField(new Field("truckId", context.getResources().getString(R.string.conveyance_create_car), 4, 1, 4, true, 4, 1, R.mipmap.fbcy_icon_4));
        table.addField(new Field("startPlace", 5, false));
        table.addField(new Field("endPlace", 5, false));
        table.addField(new Field("startLon", 5, false));
        table.addField(new Field("startLat", 5, false));
        table.addField(new Field("endLon", 5, false));
        table.addField(new Field("endLat", 5, false));
        return table;
    }

    /**
     * Returns a response built from a JSON literal whose data object has date, departure,
     * destination and car keys; nothing is fetched or parsed from outside.
     */
    public static ARResponse getMockBaseResponse() {
        String data = "{" +
                "\"data\":{" +
                "\"date\":\"\"," +
                "\"departure\":\"\"," +
                "\"destination\":\"\"," +
                "\"car\":\"\"" +
                "}" +
                "}";
        return new ARResponse(data);
    }
}
