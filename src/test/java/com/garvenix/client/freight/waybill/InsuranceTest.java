/*
 * Drives the cargo-insurance screens end to end in Robolectric against the backend Store that
 * WaybillBase seeds. The first test goes from the prompt on an unpaid waybill's detail into
 * BaoDanActivity. It walks the form's validation toasts in order, then checks the stored policy
 * and the backend's refusal of a second submit. The second test seeds three waybills, one already
 * insured, and checks each list row's status and which rows open the form. The third sets the HTTP
 * proxy port to a local server to cover an empty reply and a failed request.
 */
package com.garvenix.client.freight.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Store;

import com.sun.net.httpserver.HttpServer;

import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.activity.CKTBActivity;
import com.garvenix.client.freight.base.view.activity.HostActivity;
import com.garvenix.client.freight.business.waybill.view.activity.BaoDanActivity;
import com.garvenix.client.freight.business.waybill.view.activity.WayBillNewActivity;

import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 货物保险: 运单详情的提示 → 投保单(经代理到 /sula) → 提交; 保单列表 */
public class InsuranceTest extends WaybillBase {

    @Test
    public void promptOpensFormOfThisWaybillAndInsuresIt() throws Exception {
        Store.Waybill w = waybill(3);
        // The assertion on the stored policy checks it belongs to w, so the form must load the
        // waybill it was opened for, not this preset value.
        ApiUrl.baoDanIds = "1-1"; // 保单列表里上次点过的运单
        WayBillNewActivity detail = detail(w, "待支付");
        // Dismisses the online-payment dialog that opens over an unpaid waybill's detail, so the
        // insurance link beneath it can be clicked.
        click(inDialog("取消"));
        click(detail, R.id.id_urp_tv_qwtx);
        Activity a = openNext(detail);
        assertEquals(BaoDanActivity.class, a.getClass());
        // The form fills its addresses from an asynchronous load, so this polls; once this field
        // has arrived, the others are read directly.
        waitText(a, R.id.bd_zhdi, "河南省郑州市金水区");
        assertEquals("运输物品钢材, 车辆要求9.6米,高栏车", text(a, R.id.bd_wpcl));
        assertEquals("山东省济南市历下区", text(a, R.id.bd_xhdz));
        assertEquals("2026-12-20 08:00", text(a, R.id.bd_thsj));

        // Each empty required field is reported by a toast in a fixed order: phone, name, goods
        // category, packaging. Filling one exposes the next.
        click(a, R.id.bd_bdcg);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.bd_sjh, "13900000001");
        click(a, R.id.bd_bdcg);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.bd_zsxm, "李四");
        type(a, R.id.bd_hulb, "钢材"); // 手打的类别和包装没有代码, 要从列表里选
        type(a, R.id.bd_bzlb, "木箱");
        type(a, R.id.bd_bzsl, "20");
        click(a, R.id.bd_bdcg);
        assertEquals("货物类别不能为空", ShadowToast.getTextOfLatestToast());
        // Picking the fourth category entry sets the label shown here and the code HW00004 that
        // appears in the stored fields.
        click(a, R.id.bd_btn_hwlb);
        click(a, R.id.hwlb_tv_04);
        assertEquals("金属原料、矿产", text(a, R.id.bd_hulb));
        click(a, R.id.bd_bdcg);
        assertEquals("包装方式不能为空", ShadowToast.getTextOfLatestToast());
        // The seventh packaging entry is stored as BZ00007.
        click(a, R.id.bd_btn_bzlb);
        click(a, R.id.bzfz_tv_07);
        type(a, R.id.bd_bzsl, "20");
        // Confirming the region dialog with its initial selection sets the start to 江苏省常州市, stored
        // as startProvince and startCity.
        click(a, R.id.baodan_tv_sheng);
        click(inDialog("确定"));
        assertEquals("江苏省常州市", text(a, R.id.baodan_tv_sheng));
        click(a, R.id.bd_bdcg);
        // baodan_tk turning visible marks a successful submit. The whole map's toString is
        // compared, so keys, values and their order must all match.
        waitVisibility(a, R.id.baodan_tk, View.VISIBLE);
        Store.Policy p = store.policies.get(0);
        assertEquals(w.id, p.waybillId);
        assertEquals("{startProvince=江苏省, startCity=常州市, endProvince=山东省, endCity=济南市, bName=李四, goodType=HW00004, "
                + "packageType=BZ00007, num=20, bPhone=13900000001}", p.fields.toString());

        // baodan_iv_haode closes the success panel. The second submit then gets the backend's
        // error as a toast, and the panel stays hidden.
        click(a, R.id.baodan_iv_haode);
        click(a, R.id.bd_bdcg); // 再交一次, 后台拒绝
        assertEquals("该运单已投保", waitToast());
        assertEquals(View.GONE, a.findViewById(R.id.baodan_tk).getVisibility());
    }

    @Test
    public void policyListShowsEachWaybillAndOpensFormOnlyWhereInsurable() throws Exception {
        // Three waybills in states 3, 5 and 4. Only the state-4 one gets a policy, with flag "1".
        Store.Waybill open = waybill(3);
        waybill(5);
        Store.Waybill insured = waybill(4);
        Store.Policy p = new Store.Policy();
        p.id = store.nextId();
        p.waybillId = insured.id;
        p.flag = "1";
        store.policies.add(p);

        HostActivity h = openMine();
        shadowOf(h).clickMenuItem(R.id.action_policy);
        CKTBActivity a = (CKTBActivity) openNext(h);
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.ckbd_rlv);
        // The list loads asynchronously. Waiting for exactly three items keeps the asserts off a
        // half-filled adapter.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
            }
        });
        // Rows come in reverse creation order: the insured waybill made last is row 0, and the
        // state-3 one made first is row 2.
        assertEquals("投保成功", text(row(list, 0), R.id.ckbd_tv_bdzt));
        assertEquals("司机已提货，不可投保", text(row(list, 1), R.id.ckbd_tv_bdzt));
        assertEquals("未投保", text(row(list, 2), R.id.ckbd_tv_bdzt));
        assertEquals("河南省郑州市金水区", text(row(list, 2), R.id.ckbd_tv_zhdz));

        // The picked-up row starts nothing. The uninsured row starts BaoDanActivity and stores
        // waybill id and supply id joined by a dash in ApiUrl.baoDanIds.
        row(list, 1).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        row(list, 2).performClick();
        assertEquals(BaoDanActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(open.id + "-" + open.supplyId, ApiUrl.baoDanIds);

        // The store is locked here as in the other edits to it in these tests.
        synchronized (store) {
            store.supplies.remove(store.supply(open.supplyId)); // 货源已不在: 回复里没有 result
        }
        // Opening the form again now fails its load, and the backend's message arrives as a toast.
        click(row(list, 2));
        openNext(a);
        assertEquals("货源不存在", waitToast());
    }

    @Test
    public void emptyOrFailedPolicyReplyClosesTheWait() throws Exception {
        // Port 0 lets the system choose a free port. Length -1 in sendResponseHeaders sends a 200
        // with no body.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // 应答正文为空
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        // The app's HTTP requests now go to this server, so the policy list receives the empty
        // reply.
        System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
        try {
            start(CKTBActivity.class, null);
            // Each start must end with the loading dialog dismissed: first for the empty body,
            // then with the device offline.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            online(false); // 请求失败
            start(CKTBActivity.class, null);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Stopping in finally keeps the server from outliving a failed wait.
            empty.stop(0);
        }
    }
}
