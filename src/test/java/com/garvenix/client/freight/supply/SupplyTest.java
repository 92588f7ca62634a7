/*
 * Tests of the shipper's supply flows: publishing through the form, the dispatch screen that
 * raises the price or cancels, and turning a supply into a waybill for a chosen truck. They also
 * cover confirming or rejecting a driver who took a supply, and complaints. field(), type() and
 * submit() work the form by its visible labels. form() fills it step by step, asserting the toast
 * that names the next missing field. pending() seeds a waybill in state 2 and opens its detail
 * with the Store lock held.
 */
package com.garvenix.client.freight.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import backend.Store;

import com.garvenix.client.core.gson.GsonHelper;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.model.DicsBean;
import com.garvenix.client.freight.business.mine.view.activity.AuthHostActivity;
import com.garvenix.client.freight.business.supply.view.activity.ComplaintsActivity;
import com.garvenix.client.freight.business.supply.view.activity.SupplyConveyanceDetailActivity;
import com.garvenix.client.freight.business.supply.view.activity.SupplyCreateActivity;
import com.garvenix.client.freight.business.supply.view.activity.SupplyList2MatchActivity;
import com.garvenix.client.freight.business.supply.view.activity.SupplyWaybillActivity;
import com.garvenix.client.freight.business.supply.view.activity.SupplyWaybillDetailActivity;
import com.garvenix.client.freight.business.waybill.model.WayBillBean;
import com.garvenix.client.freight.business.waybill.view.activity.WayBillNewActivity;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 选我的货源发单, 发布货源, 派单中(加价、取消), 确认或拒绝司机, 投诉 */
public class SupplyTest extends Shipper {

    /** 表单中标签为 label 的一行 */
    static ViewGroup field(Activity a, String label) {
        layout();
        // Finds the view showing label inside cjrow and returns its parent, the whole form row.
        return (ViewGroup) find(a.findViewById(R.id.cjrow), label).getParent();
    }

    static void type(Activity a, String label, String text) {
        ViewGroup row = field(a, label);
        // Fills every EditText in the row, focusing each first.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof EditText) {
                row.getChildAt(i).requestFocus();
                ((EditText) row.getChildAt(i)).setText(text);
            }
        }
    }

    static String submit(Activity a) throws Exception {
        // Resets toasts and lays out first, so waitToast returns the toast from this click.
        ShadowToast.reset();
        layout();
        a.findViewById(R.id.btn_submit).performClick();
        return waitToast();
    }

    /** 依次填表, 每步之前提交一次看它拒绝的提示: 明天 08:00, 常州 → 南京, 6.8米 厢式车, 钢材 5 吨 */
    SupplyCreateActivity form(Intent intent) throws Exception {
        final SupplyCreateActivity a = start(SupplyCreateActivity.class, intent);
        // The toasts give the order of the checks: time, departure, destination, length, model,
        // goods name, weight.
        assertEquals("请选择装货时间", submit(a));
        field(a, "装货时间").performClick();
        pick(a, tomorrowIndex(), 16);
        assertEquals("请选择出发地", submit(a));
        field(a, "出发地").performClick();
        answer(a, place(CZ, "119.971512", "31.784906"));
        assertEquals("请选择目的地", submit(a));
        field(a, "目的地").performClick();
        answer(a, place(NJ, "118.798042", "31.968789"));
        assertEquals("请选择车长", submit(a));
        field(a, "车长").performClick();
        answer(a, new DicsBean.DicBean("6.8", "6.8米"));
        // An estimated freight appears once the length is chosen; waiting for it keeps later price
        // asserts from reading it empty.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, R.id.tv_total).startsWith("预估运费：￥");
            }
        });
        assertEquals("请选择车型", submit(a));
        field(a, "车型").performClick();
        answer(a, new DicsBean.DicBean("3", "厢式车"));
        assertEquals("请输入货物名称", submit(a));
        type(a, "货物名称", "钢材");
        assertEquals("请输入货物重量", submit(a));
        type(a, "重量(吨)", "5");
        return a;
    }

    @Test
    public void aPublishedSupplyWaitsInDispatchWhereItsPriceIsRaisedAndItIsCancelled() throws Exception {
        login("13900000001", "1");
        SupplyCreateActivity a = form(new Intent());
        // The estimate without its prefix; it must be a whole number, since it is later parsed
        // with Integer.parseInt.
        String price = text(a, R.id.tv_total).replace("预估运费：￥", "");
        assertEquals("货源发布成功", submit(a));
        assertTrue(a.isFinishing());
        Store.Supply s = store.supplies.get(0);
        // All saved fields are joined into one string so a single assert shows every mismatch; the
        // model is stored as code 3.
        assertEquals(tomorrow() + " 08:00:00 " + CZ + " " + NJ + " 6.8 3 钢材 5 " + price,
                s.loadTime + " " + s.startPlace + " " + s.endPlace + " " + s.carLength + " " + s.carModels + " "
                        + s.goods + " " + s.weights + " " + Store.money(s.freight));

        // 派单中的货源和附近的车
        truck("13700000001", "6.8", "3");
        // Publishing has started the dispatch screen for the new supply; the truck added above
        // fills its nearby list.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SupplyWaybillActivity.class.getName(), next.getComponent().getClassName());
        final SupplyWaybillActivity w = start(SupplyWaybillActivity.class, next);
        RecyclerView trucks = list(w);
        waitRows(trucks, 1);
        assertEquals(CZ + " — " + NJ, text(w, R.id.tv_departure));
        assertEquals("运费 ￥" + price, text(w, R.id.tv_total_s));

        w.findViewById(R.id.tv_jia).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pay)).setText("100");
        // Raising by 100 adds to the estimate: 450 would become 550, both on screen and in the
        // Store.
        final String raised = String.valueOf(Integer.parseInt(price) + 100);
        clickDialog("确定");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(w, R.id.tv_total_s).equals("运费 ￥" + raised);
            }
        });
        assertEquals(raised, Store.money(s.freight));

        // 车行打开车源详情, 带着这条货源和新运费
        row(trucks, 0).performClick();
        Intent detail = shadowOf(w).getNextStartedActivity();
        assertEquals(SupplyConveyanceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(s.id, detail.getStringExtra("supplyId"));
        assertEquals(raised, detail.getStringExtra("price"));

        w.findViewById(R.id.tv_status).performClick();
        assertTrue(inDialog("您找到车子了吗，要不再等等？") != null);
        clickDialog("确定");
        waitFinish(w);
        // Cancelling from dispatch sets the supply status to "0" and closes the screen.
        assertEquals("0", s.status);
    }

    @Test
    public void anUnverifiedShipperIsSentToVerificationBeforePublishing() throws Exception {
        login("13900000001", "1").authStatus = "0";
        UniApplication.getInstance().getUserInfo().setAuthStatus("0");
        SupplyCreateActivity a = start(SupplyCreateActivity.class, new Intent());
        // Verification is checked before any field, since an empty form gets this toast rather
        // than the time prompt.
        assertEquals("请先验证身份", submit(a));
        assertEquals(AuthHostActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSupplyPublishedForATruckBecomesItsWaybill() throws Exception {
        login("13900000001", "1");
        Store.Conveyance c = truck("13700000001", "6.8", "3");
        // With a conveyanceId, publishing skips dispatch and opens the waybill screen directly.
        SupplyCreateActivity a = form(new Intent().putExtra("conveyanceId", c.id));
        layout();
        // Clicked without submit(), because success shows no toast here.
        a.findViewById(R.id.btn_submit).performClick();
        waitStarted(a, WayBillNewActivity.class);
        Store.Waybill wb = store.waybills.get(0);
        assertEquals(3, wb.state);
        assertEquals(c.id + " " + store.supplies.get(0).id, wb.conveyanceId + " " + wb.supplyId);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(wb.id, next.getStringExtra("data"));
        assertEquals(14, next.getIntExtra("status", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aTruckIsGivenOneOfMySupplies() throws Exception {
        Store.User me = login("13900000001", "1");
        Store.Conveyance c = truck("13700000001", "6.8", "3");
        supply(me, "家具");
        Store.Supply s = supply(me, "钢材");
        SupplyList2MatchActivity a = start(SupplyList2MatchActivity.class, new Intent().putExtra("conveyanceId", c.id));
        RecyclerView rv = list(a);
        waitRows(rv, 2);
        assertEquals(CZ, text(row(rv, 0), R.id.tv_departure));
        // Tapping row 0 makes the waybill from s, created second, so the list shows the newer
        // supply first; its cost is the 800 freight.
        row(rv, 0).performClick();
        waitStarted(a, WayBillNewActivity.class);
        Store.Waybill wb = store.waybills.get(0);
        assertEquals(s.id + " " + c.id + " 800", wb.supplyId + " " + wb.conveyanceId + " " + Store.money(wb.cost));
        assertEquals(wb.id, shadowOf(a).getNextStartedActivity().getStringExtra("data"));

        // 菜单“发布货源”: 带着车源去填表
        shadowOf(a).clickMenuItem(R.id.action_create);
        Intent form = shadowOf(a).getNextStartedActivity();
        assertEquals(SupplyCreateActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(c.id, form.getStringExtra("conveyanceId"));
        assertTrue(a.isFinishing());
    }

    /** 司机接了我的货源, 运单待我确认 */
    SupplyWaybillDetailActivity pending(Store.Waybill w) throws Exception {
        Store.User me = login("13900000001", "1");
        Store.Conveyance c = truck("13700000001", "6.8", "3");
        Store.Supply s = supply(me, "钢材");
        w.id = "w1";
        w.supplyId = s.id;
        w.conveyanceId = c.id;
        w.shipperId = me.id;
        w.driverId = c.userId;
        w.carId = c.carId;
        // State 2 with both supply and truck at status "2" is the "driver waiting for my
        // confirmation" case.
        w.state = 2;
        s.status = c.status = "2";
        store.waybills.add(w);
        // The detail receives a WayBillBean parsed from this JSON, naming the seeded records by
        // id.
        String json = "{'orderid':'w1','gid':'" + s.id + "','trucksId':'" + c.id + "','carId':'" + c.carId + "','waystate':'2'}";
        final SupplyWaybillDetailActivity a;
        synchronized (store) {
            a = start(SupplyWaybillDetailActivity.class,
                    new Intent().putExtra("data", GsonHelper.getDeserializer().fromJson(json, WayBillBean.class)));
            layout();
        }
        // A filled driver name is the sign the detail reply arrived.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !text(a, R.id.tv_name).isEmpty();
            }
        });
        assertEquals("待确认司机", text(a, R.id.tv_status));
        assertEquals("李师傅", text(a, R.id.tv_name));
        assertEquals(store.car(c.carId).plateno, text(a, R.id.tv_detail_plateno));
        assertEquals(5f, ((RatingBar) a.findViewById(R.id.rating)).getRating(), 0f); // 还没有评价
        return a;
    }

    @Test
    public void confirmingTheDriverOpensTheWaybillToPay() throws Exception {
        Store.Waybill w = new Store.Waybill();
        SupplyWaybillDetailActivity a = pending(w);
        // Confirming moves the waybill from 2 to 3 and hides the button; after the dialog the
        // waybill screen opens with status 3.
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return inDialog("确认司机成功") != null;
            }
        });
        assertEquals(3, w.state);
        assertEquals(View.GONE, a.findViewById(R.id.btn_submit).getVisibility());
        clickDialog("好的");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WayBillNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("w1", next.getStringExtra("data"));
        assertEquals(3, next.getIntExtra("status", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void rejectingTheDriverCancelsTheWaybillAndReopensTheSupply() throws Exception {
        Store.Waybill w = new Store.Waybill();
        SupplyWaybillDetailActivity a = pending(w);
        // Rejecting sets the waybill to 9 and reopens the supply with status "1".
        a.findViewById(R.id.btn_reject).performClick();
        assertTrue(inDialog("已经找到车主，您要取消吗？") != null);
        clickDialog("确定");
        waitFinish(a);
        assertEquals(9, w.state);
        assertEquals("1", store.supply(w.supplyId).status);
    }

    @Test
    public void theDriverStillShowsAfterRotation() throws Exception {
        SupplyWaybillDetailActivity a = pending(new Store.Waybill());
        // A second instance is set up and recreated under the lock, so each reply arrives after
        // layout; the plate must match the first instance's.
        final ActivityController<SupplyWaybillDetailActivity> r = Robolectric.buildActivity(SupplyWaybillDetailActivity.class, a.getIntent());
        synchronized (store) {
            r.setup();
            layout();
        }
        waitFor(() -> !text(r.get(), R.id.tv_detail_plateno).isEmpty());
        synchronized (store) {
            r.recreate();
            layout();
        }
        waitFor(() -> !text(r.get(), R.id.tv_detail_plateno).isEmpty());
        assertEquals(text(a, R.id.tv_detail_plateno), text(r.get(), R.id.tv_detail_plateno));
    }

    @Test
    public void aPriceRaisedWhenTheSupplyDidNotLoadIsStillTaken() throws Exception {
        Store.Supply s = supply(login("13900000001", "1"), "钢材");
        // The dispatch screen opens offline, so its supply load fails; the raise afterwards must
        // still reach the Store: 800 + 100 = 900.
        online(false);
        SupplyWaybillActivity w = start(SupplyWaybillActivity.class, new Intent().putExtra("data", s.id));
        online(true);
        w.findViewById(R.id.tv_jia).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pay)).setText("100");
        clickDialog("确定");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("900", Store.money(s.freight));
    }

    @Test
    public void anEmptyComplaintIsRefusedAndAWrittenOneIsStored() throws Exception {
        login("13900000001", "1");
        Store.Conveyance c = truck("13700000001", "6.8", "3");
        ComplaintsActivity a = start(ComplaintsActivity.class, new Intent().putExtra("sourceId", c.id).putExtra("fk_id", c.userId));
        // Empty content is refused locally; layout() lets any posted work run before the Store is
        // checked.
        shadowOf(a).clickMenuItem(R.id.action_define);
        assertEquals("请输入投诉原因", ShadowToast.getTextOfLatestToast());
        layout();
        assertTrue(store.complaints.isEmpty());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.et_content)).setText("电话打不通, 车也没来");
        shadowOf(a).clickMenuItem(R.id.action_define);
        waitFinish(a);
        // The stored complaint keeps content, sourceId, fk_id and type "1".
        Map<String, String> k = store.complaints.get(0);
        assertEquals("电话打不通, 车也没来 " + c.id + " " + c.userId + " 1",
                k.get("content") + " " + k.get("sourceId") + " " + k.get("fk_id") + " " + k.get("type"));
    }
}
