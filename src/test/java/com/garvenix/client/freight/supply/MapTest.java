/*
 * Tests of the address search screen. search() opens it with typed text and lets the main looper
 * run so the tip list fills. A tip with coordinates is returned as a TipTemp under "data" and
 * saved to the history shown for empty input. A tip without coordinates is refused and nothing is
 * saved.
 */
package com.garvenix.client.freight.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.model.TipListBean;
import com.garvenix.client.freight.base.model.TipTemp;
import com.garvenix.client.freight.base.view.activity.MapGdListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 地址搜索与历史 (地图显示一个点: WaybillDetailTest 定位司机) */
public class MapTest extends Shipper {

    MapGdListActivity search(String text) {
        MapGdListActivity a = start(MapGdListActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.input_edittext)).setText(text);
        // Runs queued main-thread work so the tips for the text appear.
        layout();
        return a;
    }

    @Test
    public void typedTextGivesTipsAndTheChosenPlaceIsReturnedAndKept() {
        MapGdListActivity a = search("常州火车");
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("常州火车站", text(row(rv, 0), R.id.tv_field));
        assertEquals("江苏省常州市天宁区关河东路与竹林西路交叉口", text(row(rv, 0), R.id.tv_value));
        row(rv, 0).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result carries the district and the coordinates as strings.
        TipTemp t = (TipTemp) shadowOf(a).getResultIntent().getSerializableExtra("data");
        assertEquals("江苏省常州市天宁区", t.getDistrict());
        assertEquals("119.971512", t.getLongitude());
        assertEquals("31.784906", t.getLatitude());

        // 空输入时显示历史, 末行“清空历史记录”清掉它
        MapGdListActivity b = search("");
        rv = (RecyclerView) b.findViewById(R.id.recycler);
        // History holds the chosen place plus the clear row, hence 2 items.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("常州火车站", text(row(rv, 0), R.id.tv_field));
        assertTrue(clickText(rv, "清空历史记录"));
        assertEquals(0, rv.getAdapter().getItemCount());
        // Clearing empties both the list and the saved TipListBean.
        assertNull(TipListBean.load());
        assertFalse(b.isFinishing());
    }

    @Test
    public void aTipWithoutCoordinatesIsRefused() {
        MapGdListActivity a = search("常州");
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler);
        assertEquals("常州市", text(row(rv, 0), R.id.tv_field));
        row(rv, 0).performClick();
        // A city-level tip has no coordinates: it toasts, keeps the screen open and saves no
        // history.
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(TipListBean.load());
    }
}
