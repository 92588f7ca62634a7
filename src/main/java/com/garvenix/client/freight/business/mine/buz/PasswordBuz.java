/*
 * Defines the change-password form as a Table of five labelled Fields, keyed phone, verifiy,
 * idcard, pay and repay. A mock response has a data object with an empty string for each of those
 * same keys.
 */
package com.garvenix.client.freight.business.mine.buz;

import android.content.Context;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.widget.CJRow.ARResponse;
import com.garvenix.client.freight.utils.dic.impl.Field;
import com.garvenix.client.freight.utils.dic.impl.Table;

public class PasswordBuz {

    /**
     * 修改密码
     */
    public static Table getPasswordTable(Context context) {
        Table table = new Table();
        // Third arguments run 1 to 5 in the order fields are added. Unlike most car and setting
        // fields, every field here passes 0 for the next two numeric arguments.
        table.addField(new Field(
                "phone",
                context.getResources().getString(R.string.setting_password_phone),
                1, 0, 0, true,
                4));
        table.addField(new Field(
                "verifiy",
                context.getResources().getString(R.string.setting_password_verifiy),
                2, 0, 0, true,
                5));
        table.addField(new Field(
                "idcard",
                context.getResources().getString(R.string.setting_password_idcard),
                3, 0, 0, true,
                4));
        table.addField(new Field(
                "pay",
                context.getResources().getString(R.string.setting_password_pay),
                4, 0, 0, true,
                4));
        table.addField(new Field(
                "repay",
                context.getResources().getString(R.string.setting_password_repay),
                5, 0, 0, true,
                3));
        return table;
    }

    public static ARResponse getMockBaseResponse() {
        // Uses the same five keys, spelled exactly as in the table, including verifiy, each set to
        // an empty string.
        String json = "{" +
                "\"data\":" +
                "{" +
                "\"phone\":" + "\"\"," +
                "\"verifiy\":" + "\"\"," +
                "\"idcard\":" + "\"\"," +
                "\"pay\":" + "\"\"," +
                "\"repay\":" + "\"\"" +
                "}" +
                "}";
        return new ARResponse(json);
    }
}
