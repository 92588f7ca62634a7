/*
 * Tests adding a car from My Cars. The host's submit button starts the create form for a result,
 * and the test builds that form itself from the started intent. It fills the form with `choose`
 * (picker rows answered with a fake result) and `type` (text rows), then submits. After checking
 * the car saved in the store, it feeds the form's result back to the host and checks the listed
 * description.
 */
package com.garvenix.client.freight.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import backend.Store;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.model.DicsBean;
import com.garvenix.client.freight.base.model.TipTemp;
import com.garvenix.client.freight.business.mine.view.activity.CarCreateActivity;
import com.garvenix.client.freight.business.mine.view.activity.CarHostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的车辆与添加车辆 */
public class CarTest extends MineBase {

    static void choose(Activity a, String row, Intent result) {
        // The row click must start an activity for result; otherwise
        // `getNextStartedActivityForResult` is null and this throws. The given `Intent` comes back
        // with `RESULT_OK` as if the picker returned it.
        cjRow(a, row).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    static void type(Activity a, String row, String text) {
        // Takes the first `EditText` in the row's view tree; if the row has none, `find` returns
        // null and `setText` throws.
        EditText et = find(cjRow(a, row), EditText.class);
        et.requestFocus();
        et.setText(text);
    }

    @Test
    public void addCarFromMyCarsAndSeeItListed() throws Exception {
        Store.User u = login("13900000061", "2");
        CarHostActivity host = start(CarHostActivity.class, null);
        click(host, R.id.btn_submit);
        // Robolectric does not launch the started activity, so the form is built from this intent,
        // which is kept to deliver the result back to the host.
        Intent form = shadowOf(host).getNextStartedActivityForResult().intent;
        CarCreateActivity a = Robolectric.buildActivity(CarCreateActivity.class, form).setup().get();
        click(a, R.id.btn_submit);
        // An empty form is refused with the first missing field, the car's location.
        assertEquals("请填写车辆所在地", ShadowToast.getTextOfLatestToast());

        TipTemp place = new TipTemp();
        place.setDistrict("广东省深圳市南山区");
        choose(a, "address", new Intent().putExtra("data", place));
        choose(a, "carLength", new Intent().putExtra("data", new DicsBean.DicBean("6.8", "6.8米")));
        choose(a, "carModels", new Intent().putExtra("data", new DicsBean.DicBean("3", "厢式车")));
        // Four photo slots: each click shows a dialog, `clickOnItem(i)` selects its item `i`, and
        // `pickImage` answers the picker, bringing the label to 4/4.
        for (int i = 0; i < 4; i++) {
            cjRow(a, "photo").performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
            pickImage(a, "car" + i);
        }
        assertEquals("已选 4/4", text(cjRow(a, "photo"), R.id.lablevalue));
        type(a, "plateno", "粤B12345");
        type(a, "carLoad", "10");
        type(a, "dulk", "40");
        click(a, R.id.btn_submit);
        waitFinish(a);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // `get(0)` takes the first car in the store, which must belong to the logged-in user and
        // have all four images set.
        Store.Car car = store.cars.get(0);
        assertEquals(u.id, car.userId);
        assertEquals("广东省深圳市南山区", car.address);
        assertFalse(car.img1.isEmpty() || car.img2.isEmpty() || car.img3.isEmpty() || car.img4.isEmpty());

        // Handing the form's result back makes the host reload its list, so the new car appears as
        // one row.
        shadowOf(host).receiveResult(form, Activity.RESULT_OK, null);
        RecyclerView rv = (RecyclerView) host.findViewById(R.id.recycler);
        waitRows(rv, 1);
        // The description joins plate, length, load and volume, then the model after a slash:
        // "6.8米", "10吨", "40方", "/ 厢式车".
        assertEquals("粤B12345  6.8米10吨40方 / 厢式车", text(row(rv, 0), R.id.tv_desc));
    }
}
