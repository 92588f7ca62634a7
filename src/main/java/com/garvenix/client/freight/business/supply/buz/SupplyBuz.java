/*
 * Builds the field schema for the supply (shipment) creation form and a placeholder response for
 * it. getJBXXTable fills a Table with nine labelled fields that use string resources and icons,
 * then adds hidden fields for prices, coordinates, place names and the user id. Afterwards it
 * looks up the two car fields by key and gives them function numbers. getMockBaseResponse wraps a
 * fixed JSON object in an ARResponse.
 */
package com.garvenix.client.freight.business.supply.buz;

import android.content.Context;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.widget.CJRow.ARResponse;
import com.garvenix.client.freight.utils.dic.impl.Field;
import com.garvenix.client.freight.utils.dic.impl.Table;

public class SupplyBuz {
    public static Table getJBXXTable(Context context) {

        Table table = new Table();
        // Each labelled field takes a key, a localized label, a series of numeric settings, a
        // boolean and an icon resource; what the numbers mean is defined by Field. Later code
        // finds a field only by its key.
        table.addField(new Field("loadTime", context.getResources().getString(R.string.supply_create_date), 1, 3, 4, true, 4, 1, R.mipmap.xiadan_icon_1));
        table.addField(new Field("start_ssq", context.getResources().getString(R.string.supply_create_departure), 2, 2, 4, true, 4, 1, R.mipmap.xiadan_icon_2));
        table.addField(new Field("end_ssq", context.getResources().getString(R.string.supply_create_destination), 3, 2, 4, true, 4, 1, R.mipmap.xiadan_icon_3));
        table.addField(new Field("carLength", context.getResources().getString(R.string.supply_create_length), 4, 2, 4, true, 4, 2, R.mipmap.xiadan_icon_4));
        table.addField(new Field("carModels", context.getResources().getString(R.string.supply_create_model), 5, 2, 4, true, 4, 2, R.mipmap.xiadan_icon_5));
        table.addField(new Field("goods", context.getResources().getString(R.string.supply_create_name), 6, 0, 0, true, 5, 3, R.mipmap.xiadan_icon_6));
        table.addField(new Field("weights", context.getResources().getString(R.string.supply_create_weight), 7, 0, 0, true, 3, 3, R.mipmap.xiadan_icon_7));
        table.addField(new Field("dulk", context.getResources().getString(R.string.supply_create_volume), 8, 0, 0, true, 3, 3, R.mipmap.xiadan_icon_8));
        table.addField(new Field("message", context.getResources().getString(R.string.supply_create_leave), 9, 2, 4, true, 3, 3, R.mipmap.xiadan_icon_9));
        // Fields built from just a key, the number 10 and false carry the values listed here.
        table.addField(new Field("sj_price", 10, false));
        table.addField(new Field("freight", 10, false));
        table.addField(new Field("startLon", 10, false));
        table.addField(new Field("startLat", 10, false));
        table.addField(new Field("startPlace", 10, false));
        table.addField(new Field("endLon", 10, false));
        table.addField(new Field("endLat", 10, false));
        table.addField(new Field("endPlace", 10, false));
        table.addField(new Field("userId", 10, false));

        // These lookups depend on the keys added above, so renaming "carLength" or "carModels"
        // means changing these lines as well.
        table.getField("carLength").setFunctionNo("car-length");
        table.getField("carModels").setFunctionNo("car-model");
        return table;
    }
    public static ARResponse getMockBaseResponse() {
        // The JSON keys match most of the table's keys: every value is empty except freight and
        // sj_price, which start as "0", and it has no coordinate or userId entries.
        String s = "{\"data\":{\"loadTime\":\"\",\"startPlace\":\"\",\"endPlace\":\"\",\"carLength\":\"\",\"carModels\":\"\",\"goods\":\"\",\"weights\":\"\",\"dulk\":\"\",\"message\":\"\",\"freight\":\"0\",\"sj_price\":\"0\"}}";
        return new ARResponse(s);
    }
}
