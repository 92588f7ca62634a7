/*
 * Tests of the invitation screens against the in-memory Store: InviteActivity's invitee counts and
 * InvitationRecordActivity's lists of invited drivers, shippers, partners and bonuses. joinWith
 * registers a user through the real login screen with an inviter's code, so the login request
 * itself records the invitation. Other tests seed invitees and awards directly. Each list is a
 * PullToRefreshEmptyRecyclerView, checked through its inner RecyclerView and driven with scrollTo
 * and drag. online(false) makes a page request fail.
 */
package com.garvenix.client.freight.invitation;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Store;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.view.activity.LoginActivity;
import com.garvenix.client.freight.base.view.widget.PullToRefreshEmptyRecyclerView;
import com.garvenix.client.freight.business.mine.view.activity.InviteActivity;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class InvitationRecordTest extends InvitationTestBase {

    /** 经登录界面, 用邀请码登录的新用户 */
    Store.User joinWith(final String mobile, String icode, String type) throws Exception {
        // Built with no intent and fully set up, so the login screen is ready to type into.
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_mobile)).setText(mobile);
        // Asks for an SMS code, then polls until Store has recorded one for this mobile, so the
        // code can be typed in.
        a.findViewById(R.id.tv_verifiy).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return store.smsCode(mobile) != null;
            }
        });
        ShadowLooper.idleMainLooper();
        ((EditText) a.findViewById(R.id.et_verifiy)).setText(store.smsCode(mobile));
        ((EditText) a.findViewById(R.id.et_invite)).setText(icode);
        a.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        // Logs out after the login finishes, so the next joinWith or signIn starts from a
        // logged-out state.
        UniApplication.getInstance().logout();
        Store.User u = store.userByMobile(mobile);
        // The type is set on the Store user after registration, since the login form gives no way
        // to choose it.
        u.type = type;
        return u;
    }

    @Test
    public void inviteesWhoLoggedInWithMyCodeShowInTheRecords() throws Exception {
        Store.User me = login("13900000000", "1");
        // Logs out so joinWith can use the login screen; signIn(me) returns to the inviter
        // afterwards.
        UniApplication.getInstance().logout();
        joinWith("13900000001", me.icode, "2");
        joinWith("13900000002", me.icode, "1");
        signIn(me);
        final InviteActivity invite = start(InviteActivity.class, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // tv_car_owner counts the invitee given type "2" and tv_shipper the one given type
                // "1".
                return text(invite, R.id.tv_car_owner).equals("1");
            }
        });
        assertEquals("1", text(invite, R.id.tv_shipper));
        invite.findViewById(R.id.tv_record).performClick();
        Activity a = next(invite);
        assertTrue(a instanceof InvitationRecordActivity);
        PullToRefreshEmptyRecyclerView drivers = list(a, R.id.recycler_driver), shippers = list(a, R.id.recycler_enterprise);
        waitRows(drivers.getRefreshableView(), 1);
        waitRows(shippers.getRefreshableView(), 1);
        // Phone numbers are masked in the middle: 13900000001 shows as 139****0001.
        assertEquals(asList("139****0001"), rows(drivers, R.id.driver_phone));
        assertEquals(asList("已注册"), rows(drivers, R.id.driver_type));
        assertEquals(asList("139****0002"), rows(shippers, R.id.driver_phone));
        PullToRefreshEmptyRecyclerView partners = list(a, R.id.recycler_partenr);
        waitRows(partners.getRefreshableView(), 2);
        // The partners list holds both invitees, newest first.
        assertEquals(asList("139****0002", "139****0001"), rows(partners, R.id.partner_phone));
    }

    @Test
    public void pickedMonthShowsOnlyThatMonthsInvitees() throws Exception {
        Store.User me = login("13900000000", "1");
        invitee(me, "13900000001", "2", "本月司机");
        // Back-dating one invitee to March 2025 keeps it out of the default list, which shows only
        // one row.
        invitee(me, "13900000002", "2", "三月司机").createTime = "2025-03-08 09:30:00";
        Activity a = start(InvitationRecordActivity.class, null);
        final PullToRefreshEmptyRecyclerView drivers = list(a, R.id.recycler_driver);
        waitRows(drivers.getRefreshableView(), 1);
        assertEquals(asList("本月司机"), rows(drivers, R.id.driver_name));

        TextView label = (TextView) ((View) drivers.getParent().getParent()).findViewById(R.id.text_time);
        label.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 2 is March; the label then reads 2025年03月.
        picker.updateDate(2025, 2, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 后端只认 "yyyy-MM": 月份不补零就什么也查不到
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(drivers, R.id.driver_name).equals(asList("三月司机"));
            }
        });
        assertEquals("2025年03月", label.getText().toString());
    }

    @Test
    public void pullUpAddsTheNextPageAndPullDownReloadsTheFirst() throws Exception {
        Store.User me = login("13900000000", "1");
        for (int i = 1; i <= 12; i++) {
            // The format gives 13900000001 to 13900000012 for i from 1 to 12.
            invitee(me, String.format("139000000%02d", i), "2", "司机" + i);
        }
        Activity a = start(InvitationRecordActivity.class, null);
        PullToRefreshEmptyRecyclerView drivers = list(a, R.id.recycler_driver);
        waitRows(drivers.getRefreshableView(), 10);
        // The first page holds 10 rows, newest first, so 司机12 is on top.
        assertEquals("司机12", rows(drivers, R.id.driver_name).get(0));

        // Scrolls to the last loaded row and drags upward to load the second page, bringing the
        // total to 12.
        scrollTo(drivers, 9);
        drag(drivers, -200);
        waitRows(drivers.getRefreshableView(), 12);
        // Scrolls to the end so the last rows are bound as views before names are read.
        scrollTo(drivers, 11);
        assertTrue(rows(drivers, R.id.driver_name).contains("司机1"));

        scrollTo(drivers, 0);
        // A pull-down at the top reloads only the first page, dropping the list back to 10 rows.
        drag(drivers, 200);
        waitRows(drivers.getRefreshableView(), 10);
    }

    @Test
    public void aPullUpThatFailedIsAskedForAgainByTheNextPullUp() throws Exception {
        Store.User me = login("13900000000", "1");
        for (int i = 1; i <= 12; i++) {
            // Each pass seeds one driver, one shipper and a first-order award for the driver, so
            // the bonus, driver and shipper lists each reach 12 rows.
            Store.User d = invitee(me, String.format("139000000%02d", i), "2", "司机" + i);
            invitee(me, String.format("139000001%02d", i), "1", "货主" + i);
            synchronized (store) {
                store.award(me, d, "1", Store.AWARD_FIRST);
            }
        }
        Activity a = start(InvitationRecordActivity.class, null);
        for (int id : new int[]{R.id.recycler_bonus, R.id.recycler_driver, R.id.recycler_enterprise}) {
            final PullToRefreshEmptyRecyclerView l = list(a, id);
            waitRows(l.getRefreshableView(), 10);
            scrollTo(l, 9);
            // The backend goes offline before the pull-up, so that page request fails.
            online(false);
            drag(l, -200);
            // Waits until the widget's child at index 2 is GONE, which marks the pull-up as
            // finished.
            waitFor(() -> l.getChildAt(2).getVisibility() == View.GONE); // 上拉以网络错误结束
            online(true);
            drag(l, -200);
            // A second pull-up, online again, must request the same page, so the count reaches 12
            // rather than staying at 10 or skipping ahead.
            waitRows(l.getRefreshableView(), 12);
        }
    }

    /** 复用的行: 先显示有运单的 (type 1) 被邀请人, 下拉后给了新邀请的人 */
    @Test
    public void aReusedRowDoesNotOpenThePopupOfTheInviteeItShowedBefore() throws Exception {
        Store.User me = login("13900000000", "1");
        Store.User old = invitee(me, "13900000001", "2", "张师傅");
        invitee(old, "13900000003", "2", "他邀请的");
        Store.Waybill w = new Store.Waybill();
        w.state = 10;
        // A state-10 waybill for old gives him the records that make tapping his row open the
        // popup.
        w.shipperId = w.driverId = old.id;
        store.waybills.add(w);
        Activity a = start(InvitationRecordActivity.class, null);
        PullToRefreshEmptyRecyclerView drivers = list(a, R.id.recycler_driver), partners = list(a, R.id.recycler_partenr);
        waitRows(drivers.getRefreshableView(), 1);
        waitRows(partners.getRefreshableView(), 1);
        // Added after the first load, so each pull-down brings in the new invitee as row 0. That
        // row may be drawn in the view that showed old.
        invitee(me, "13900000002", "2", "新司机");
        for (PullToRefreshEmptyRecyclerView l : asList(drivers, partners)) {
            scrollTo(l, 0);
            drag(l, 200);
            waitRows(l.getRefreshableView(), 2);
            l.getRefreshableView().getChildAt(0).performClick();
        }
        assertEquals(asList("新司机", "张师傅"), rows(drivers, R.id.driver_name));
        assertEquals(asList("新司机", "张师傅"), rows(partners, R.id.partner_name));
        // Tapping the row now showing the new invitee opens no popup.
        assertEquals(null, popup());
    }

    @Test
    public void tappingAnInviteeWithWaybillsShowsTheirRecords() throws Exception {
        Store.User me = login("13900000000", "1");
        Store.User driver = invitee(me, "13900000001", "2", "张师傅");
        // The supply, waybill and award are seeded under the store lock, so loading screens never
        // see them half built.
        synchronized (store) {
            Store.Supply sp = new Store.Supply();
            sp.id = store.nextId();
            sp.userId = store.newUser("13900000009").id;
            sp.start_ssq = "上海市";
            sp.end_ssq = "杭州市";
            store.supplies.add(sp);
            Store.Waybill w = new Store.Waybill();
            w.id = store.nextId();
            w.supplyId = sp.id;
            w.shipperId = sp.userId;
            w.driverId = driver.id;
            w.cost = new BigDecimal(800);
            w.state = 10;
            w.createTime = Store.now();
            store.waybills.add(w);
            store.award(me, driver, "1", Store.AWARD_FIRST);
        }
        Activity a = start(InvitationRecordActivity.class, null);
        PullToRefreshEmptyRecyclerView drivers = list(a, R.id.recycler_driver);
        waitRows(drivers.getRefreshableView(), 1);
        // The first-order award shows as 首单完成 in the type column.
        assertEquals(asList("首单完成"), rows(drivers, R.id.driver_type));

        drivers.getRefreshableView().getChildAt(0).performClick();
        // Tapping the row opens a popup and shows all_choice_layout beneath it.
        final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.all_choice_layout).getVisibility());
        View v = popup.getContentView();
        assertEquals("张师傅", text(v, R.id.inviter));
        final ListView records = (ListView) v.findViewById(R.id.recycler_procedure);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return records.getAdapter().getCount() == 1;
            }
        });
        // A null convertView makes the adapter build a fresh row to read.
        View row = records.getAdapter().getView(0, null, records);
        assertEquals("上海市 → 杭州市", text(row, R.id.item_popwindow_route));
        // The freight line shows the waybill's 800 cost, and the amount line shows the award.
        assertEquals("运费：￥800", text(row, R.id.item_popwindow_freight));
        assertEquals("+￥10", text(row, R.id.item_popwindow_amount));

        // Dismissing the popup hides all_choice_layout again.
        v.findViewById(R.id.icon_diss).performClick();
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.all_choice_layout).getVisibility());
    }
}
