/*
 * Robolectric tests of the waybill list on the home tab of HostActivity. Each test seeds the
 * shared store, opens the host and waits through list() for an exact row count. It then reads row
 * texts through status() and the base helpers, and checks the Intent that a row click starts. The
 * driver test also covers paging: a first page of 10 rows, a pull-up that fails while offline, a
 * second pull-up that succeeds, and a pull-down that goes back to the first page.
 */
package com.garvenix.client.freight.waybill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import backend.Store;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.view.activity.HostActivity;
import com.garvenix.client.freight.base.view.widget.PullToRefreshEmptyRecyclerView;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceWaybillDetailActivity;
import com.garvenix.client.freight.business.supply.view.activity.SupplyWaybillActivity;
import com.garvenix.client.freight.business.waybill.view.activity.WayBillNewActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

/** 首页的运单列表: 货主/司机各自的运单, 上拉翻页, 下拉刷新, 点一行打开该状态的界面 */
public class WaybillListTest extends WaybillBase {

    /** 首页里的 WaybillFragment 列表, 等它有 n 行 */
    static PullToRefreshEmptyRecyclerView list(HostActivity host, final int n) throws Exception {
        // The home tab fragment is tagged with String.valueOf of the string resource id, so the
        // tag is that id's digits and not its text. The list lives in the child fragment in
        // lyt_waybill.
        final PullToRefreshEmptyRecyclerView list = (PullToRefreshEmptyRecyclerView) host.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.string.host_tab_main)).getChildFragmentManager()
                .findFragmentById(R.id.lyt_waybill).getView().findViewById(R.id.recycler);
        // Rows load asynchronously, so this polls for an exact count. A list that goes past n,
        // such as 12 when 10 is asked, never satisfies it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getRefreshableView().getAdapter().getItemCount() == n;
            }
        });
        layout(list);
        return list;
    }

    /**
     * Reads the status text of row i, for example "待支付" for a waybill in state 3.
     */
    static String status(PullToRefreshEmptyRecyclerView list, int i) {
        return text(row(list.getRefreshableView(), i), R.id.tv_status);
    }

    @Test
    public void shipperSeesWaybillsOnHomeTabAndRowOpensScreenOfItsState() throws Exception {
        // waybill(3) later shows as 待支付 and opens with status 3, so the number given is the
        // waybill's state.
        Store.Waybill unpaid = waybill(3);
        waybill(10);
        Store.Supply open = new Store.Supply();
        // The store is changed under its own lock, as everywhere in these tests.
        synchronized (store) {
            open.id = store.nextId();
            open.userId = shipper.id;
            open.start_ssq = open.startPlace = "湖北省武汉市江岸区";
            store.supplies.add(open);
        }
        HostActivity host = open(HostActivity.class, null);
        // Three rows are expected: the two waybills plus the open supply.
        PullToRefreshEmptyRecyclerView list = list(host, 3);
        RecyclerView rv = list.getRefreshableView();
        // Row order traced: the supply (派单中) comes first, then state 10 (已完成), then state 3 (待支付).
        assertEquals("派单中", status(list, 0));
        assertEquals("湖北省武汉市江岸区", text(row(rv, 0), R.id.tv_departure));
        assertEquals("已完成", status(list, 1));
        assertEquals("待支付", status(list, 2));
        assertEquals("9.6米10吨30.0方 / 高栏车", text(row(rv, 2), R.id.tv_car)); // 方量是车辆的

        // The unpaid row opens WayBillNewActivity with the waybill id under "data" and its state 3
        // under "status".
        row(rv, 2).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WayBillNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(unpaid.id, next.getStringExtra("data"));
        assertEquals(3, next.getIntExtra("status", 0));
        // A supply row opens a different screen, with the supply id as "data".
        row(rv, 0).performClick();
        next = shadowOf(host).getNextStartedActivity();
        assertEquals(SupplyWaybillActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(open.id, next.getStringExtra("data"));
    }

    @Test
    public void driverListPagesOnPullUpAndRefreshesOnPullDown() throws Exception {
        // Twelve waybills fill a page of 10 and leave 2 for the second page.
        for (int i = 0; i < 12; i++) {
            waybill(4);
        }
        as(driver);
        HostActivity host = open(HostActivity.class, null);
        PullToRefreshEmptyRecyclerView list = list(host, 10);
        assertEquals("待提货", status(list, 0));
        row(list.getRefreshableView(), 9); // 滚到底再上拉
        online(false); // 这次上拉失败, 下次还加载第 2 页
        // A negative drag pulls up to load the next page. The wait below ends once the failed
        // load's footer text is gone.
        drag(list, -400);
        waitFor(() -> find(list, "正在加载…") == null);
        online(true);
        drag(list, -400);
        // The second pull-up succeeds: 10 + 2 = 12 rows.
        list(host, 12);

        Store.Waybill taken = waybill(2);
        row(list.getRefreshableView(), 0);
        // A positive drag pulls down to refresh. The refresh goes back to the first page, so 13
        // waybills show as 10 rows with the newest one on top.
        drag(list, 400);
        list(host, 10);
        assertEquals("待货主确认", status(list, 0));
        row(list.getRefreshableView(), 0).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ConveyanceWaybillDetailActivity.class.getName(), next.getComponent().getClassName());
        // This detail screen gets the id under "waybillId", not "data".
        assertEquals(taken.id, next.getStringExtra("waybillId"));
    }
}
