/*
 * Tests the host screen's home tab. A shipper gets the banner, the waybill fragment and shortcuts
 * to publish a supply and find trucks. A driver gets shortcuts to publish capacity and find goods.
 * A user with no type must choose an identity before any shortcut appears. Each test saves a local
 * user with login() before starting HostActivity, because the shortcuts depend on that user's
 * type. open() clicks one shortcut and returns the class name of the activity it started, which
 * the tests compare with the expected screen class.
 */
package com.garvenix.client.freight.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.Store;

import com.garvenix.client.freight.AppTest;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.view.activity.HostActivity;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceCreateActivity;
import com.garvenix.client.freight.business.carrier.view.activity.ConveyanceSupplyListActivity;
import com.garvenix.client.freight.business.supply.view.activity.SupplyConveyanceListActivity;
import com.garvenix.client.freight.business.supply.view.activity.SupplyCreateActivity;
import com.garvenix.client.freight.business.waybill.view.fragment.WaybillFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class HomeTest extends AppTest {

    static RecyclerView shortcuts(HostActivity h) {
        // The lookup is limited to realtabcontent so it does not pick up a recycler with the same
        // id in another tab.
        return (RecyclerView) h.findViewById(R.id.realtabcontent).findViewById(R.id.recycler);
    }

    /** 点第 i 个快捷入口, 返回打开的界面 */
    static String open(HostActivity h, int i) {
        // Runs pending layout first so the shortcut at index i exists. The click's start is then
        // taken from the shadow's list, which keeps each call independent. The call throws if the
        // click started nothing.
        ShadowLooper.idleMainLooper();
        shortcuts(h).getChildAt(i).performClick();
        return shadowOf(h).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void shipperSeesBannerWaybillsAndShortcutsToPublishSupplyAndFindTrucks() throws Exception {
        login("13800000020", "1");
        final HostActivity h = start(HostActivity.class, null);
        final TextView banner = (TextView) h.findViewById(R.id.tv_banner);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return banner.getText().length() > 0;
            }
        });
        synchronized (store) {
            // The banner must show the title of the first banner in the backend store, read while
            // holding the store's lock.
            assertEquals(store.banners.get(0).get("title"), banner.getText().toString());
        }
        assertEquals(2, shortcuts(h).getChildCount());
        assertEquals("发布货源", text(shortcuts(h).getChildAt(0), R.id.tv_content));
        assertEquals("找车", text(shortcuts(h).getChildAt(1), R.id.tv_content));
        assertEquals(SupplyCreateActivity.class.getName(), open(h, 0));
        assertEquals(SupplyConveyanceListActivity.class.getName(), open(h, 1));
        // The fragment tag is the decimal text of the host_tab_main resource id. The waybill list
        // is a child fragment of that tab, held in lyt_waybill.
        assertTrue(h.getSupportFragmentManager().findFragmentByTag(R.string.host_tab_main + "")
                .getChildFragmentManager().findFragmentById(R.id.lyt_waybill) instanceof WaybillFragment);
    }

    @Test
    public void driverShortcutsPublishCapacityAndFindGoods() {
        login("13800000021", "2");
        HostActivity h = start(HostActivity.class, null);
        // Checked right after setup with no wait, so the driver's shortcuts must already be in
        // place when setup() returns.
        assertEquals("发布车源", text(shortcuts(h).getChildAt(0), R.id.tv_content));
        assertEquals("找货", text(shortcuts(h).getChildAt(1), R.id.tv_content));
        assertEquals(ConveyanceCreateActivity.class.getName(), open(h, 0));
        assertEquals(ConveyanceSupplyListActivity.class.getName(), open(h, 1));
    }

    @Test
    public void userWithoutTypeChoosesIdentityFirst() throws Exception {
        // An empty type means the user has not chosen an identity yet.
        final Store.User u = login("13800000022", "");
        final HostActivity h = start(HostActivity.class, null);
        // The dialog must ignore back, so it is still showing after onBackPressed.
        ShadowDialog.getLatestDialog().onBackPressed(); // 必须选择身份
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, shortcuts(h).getChildCount());
        clickDialog("我是司机");
        // After the choice, both the backend user and the local application must read "2". The
        // idle then lets the shortcut grid rebuild for a driver.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        synchronized (store) {
            assertEquals("2", u.type);
        }
        assertEquals("2", UniApplication.getInstance().getType());
        ShadowLooper.idleMainLooper();
        assertEquals("发布车源", text(shortcuts(h).getChildAt(0), R.id.tv_content));
    }
}
