/*
 * Defines the settings screen as a Table of nine labelled Fields, each built with the
 * nine-argument Field constructor. A mock response supplies a value per key. After all fields are
 * added, mute is flagged with setCanShow(false), so it stays in the table but is marked not to
 * show.
 */
package com.garvenix.client.freight.business.mine.buz;

import android.content.Context;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.widget.CJRow.ARResponse;
import com.garvenix.client.freight.utils.dic.impl.Field;
import com.garvenix.client.freight.utils.dic.impl.Table;

public class SettingBuz {

    /**
     * 设置
     */
    public static Table getSettingTable(Context context) {
        Table table = new Table();
        table.addField(new Field(
                "head",
                context.getResources().getString(R.string.setting_head_lable),
                1, 2, 4, true,
                4, 1, 0));
        table.addField(new Field(
                "nickname",
                context.getResources().getString(R.string.setting_nickname_lable),
                2, 2, 0, true,
                5, 1, 0));
        table.addField(new Field(
                "password",
                context.getResources().getString(R.string.setting_password_lable),
                3, 2, 4, true,
                4, 1, 0));
        table.addField(new Field(
                "bank",
                context.getResources().getString(R.string.setting_bank_lable),
                4, 2, 4, true,
                4, 1, 0));
        // mute reuses the third argument 4 that bank also has. It is the only field with 7 as its
        // fifth argument.
        table.addField(new Field(
                "mute",
                context.getResources().getString(R.string.setting_mute_lable),
                4, 0, 7, true,
                4, 1, 0));
        table.addField(new Field(
                "feedback",
                context.getResources().getString(R.string.setting_feedback_lable),
                5, 2, 0, true,
                3, 1, 0));
        table.addField(new Field(
                "clear",
                context.getResources().getString(R.string.setting_clear_lable),
                6, 2, 0, true,
                5, 1, 0));
        // update is the only field that passes false for the boolean argument.
        table.addField(new Field(
                "update",
                context.getResources().getString(R.string.setting_update_lable),
                7, 2, 4, false,
                5, 1, 0));
        // about is the only field whose eighth argument is 2 rather than 1.
        table.addField(new Field(
                "about",
                context.getResources().getString(R.string.setting_about_lable),
                8, 2, 4, true,
                5, 2, 0));

        // Runs after every addField call, so the lookup by key finds mute. The key must match the
        // one used above.
        table.getField("mute").setCanShow(false);
        return table;
    }

    public static ARResponse getMockBaseResponse() {
        // The data object covers every field key except bank. head is the only key given a
        // non-empty value, "1".
        String json = "{" +
                "\"data\":" +
                "{" +
                "\"head\":" + "\"1\"," +
                "\"nickname\":" + "\"\"," +
                "\"password\":" + "\"\"," +
                "\"mute\":" + "\"\"," +
                "\"feedback\":" + "\"\"," +
                "\"clear\":" + "\"\"," +
                "\"update\":" + "\"\"," +
                "\"about\":" + "\"\"" +
                "}" +
                "}";
        return new ARResponse(json);
    }
}
