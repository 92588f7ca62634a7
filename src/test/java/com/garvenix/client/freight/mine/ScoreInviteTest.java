/*
 * Tests the points history, daily check-in, comments, shop and invite screens. Each test logs in a
 * user, seeds the backend store or the local user bean, starts the screen and waits for the loaded
 * data. `comment` adds a comment record directly to the store. `page` reaches the `RecyclerView`
 * inside one of `CommentActivity`'s fragments by its index in the fragment manager.
 */
package com.garvenix.client.freight.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import backend.Store;

import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.model.UserBean;
import com.garvenix.client.freight.business.mine.view.activity.*;
import com.garvenix.client.freight.invitation.InvitationRecordActivity;
import com.garvenix.client.freight.invitation.TXRuleActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** 积分明细, 签到, 评价, 积分商城, 邀请 */
public class ScoreInviteTest extends MineBase {

    @Test
    public void pointsHistoryListsRecords() throws Exception {
        Store.User u = login("13900000021", "1");
        // The list and the balance are seeded separately: the store gets the 30-point record, the
        // local bean gets integral "30".
        store.points(u, 30, "完成运单");
        UserBean bean = UniApplication.getInstance().getUserInfo();
        bean.setIntegral("30");
        bean.save();
        MineScoreActivity a = start(MineScoreActivity.class, null);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler);
        waitRows(rv, 1);
        assertEquals("30", text(a, R.id.tv_balance));
        assertEquals("+30", text(row(rv, 0), R.id.tv_score));
        assertEquals("完成运单", text(row(rv, 0), R.id.tv_detail));
    }

    @Test
    public void checkInOncePerDayAddsPoints() throws Exception {
        Store.User u = login("13900000022", "2");
        MarkActivity a = (MarkActivity) mineEntry("签到");
        TextView mark = (TextView) a.findViewById(R.id.tv_mark);
        // A non-empty rule text marks the loaded state, before the button's state is checked.
        waitFor(() -> text(a, R.id.tv_rule).length() > 0);
        assertTrue(mark.isEnabled());
        assertEquals("签到", mark.getText().toString());

        // One check-in gives 5 points: the button disables with new text, and both the backend
        // score and the local integral become 5.
        mark.performClick();
        waitFor(() -> !mark.isEnabled());
        assertEquals("今日已签到", mark.getText().toString());
        assertEquals("我的积分 5", text(a, R.id.tv_score));
        assertEquals("已连续签到 1 天", text(a, R.id.tv_continuous));
        assertEquals(5, u.score);
        // 本机用户的积分和签到日也更新了
        assertEquals("5", UniApplication.getInstance().getUserInfo().getIntegral());
        // A freshly started `MarkActivity` shows the button disabled, so a second check-in on the
        // same day is not offered.
        assertFalse(start(MarkActivity.class, null).findViewById(R.id.tv_mark).isEnabled());
    }

    void comment(Store.User from, Store.User to, String text) {
        Store.Comment c = new Store.Comment();
        // The comment gets an id from `store.nextId`, a fixed waybill "1", score 5 and the current
        // time.
        c.id = store.nextId();
        c.waybillId = "1";
        c.userId = from.id;
        c.targetId = to.id;
        c.contents = text;
        c.score = 5;
        c.createtime = Store.now();
        store.comments.add(c);
    }

    RecyclerView page(CommentActivity a, int i) {
        // Index 0 holds comments given and index 1 comments received; `getView` is null until the
        // fragment's view exists, which would throw here.
        return (RecyclerView) a.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.recycler);
    }

    @Test
    public void givenAndReceivedCommentsOnTwoPages() throws Exception {
        Store.User me = login("13900000031", "1");
        Store.User driver = store.newUser("13900000032");
        driver.nick = "王师傅";
        comment(me, driver, "司机准时送达");
        comment(driver, me, "货主付款爽快");
        // Built through an `ActivityController` so the test can `recreate` it later.
        ActivityController<CommentActivity> c = Robolectric.buildActivity(CommentActivity.class).setup();
        CommentActivity a = c.get();
        waitRows(page(a, 0), 1);
        waitRows(page(a, 1), 1);
        assertEquals("司机准时送达", text(row(page(a, 0), 0), R.id.tv_content));
        assertEquals("货主付款爽快", text(row(page(a, 1), 0), R.id.tv_content));
        assertEquals("王师傅", text(row(page(a, 1), 0), R.id.tv_name));
        // 旋转屏幕: 恢复的两页仍各自载入
        a = c.recreate().get();
        waitRows(page(a, 0), 1);
        waitRows(page(a, 1), 1);
    }

    @Test
    public void shopShowsPoints() {
        login("13900000071", "1");
        UserBean bean = UniApplication.getInstance().getUserInfo();
        bean.setIntegral("25");
        bean.save();
        ShopActivity a = start(ShopActivity.class, null);
        // The shop shows the local bean's integral after a label prefix.
        assertEquals("我的积分：25", text(a, R.id.tv_integral));
    }

    @Test
    public void inviteShowsCodeTotalsAndWaysOn() throws Exception {
        Store.User me = login("13900000072", "2");
        Store.User shipper = store.newUser("13900000073");
        shipper.type = "1";
        shipper.inviterId = me.id;
        Store.User driver = store.newUser("13900000074");
        driver.type = "2";
        driver.inviterId = me.id;
        // Only the shipper is awarded 10, so total income and surplus are both "10", while each
        // invitee count is 1.
        store.award(me, shipper, "1", new BigDecimal(10));
        InviteActivity a = start(InviteActivity.class, null);
        // The code is shown at once from the user, but the totals arrive asynchronously, hence the
        // wait.
        assertEquals(me.icode, text(a, R.id.tv_code));
        waitFor(() -> text(a, R.id.tv_total_income).equals("10"));
        assertEquals("10", text(a, R.id.tv_surplus_money));
        assertEquals("1", text(a, R.id.tv_shipper));
        assertEquals("1", text(a, R.id.tv_car_owner));

        // `opened` consumes each started intent, so record and rule are checked in turn. The
        // activity entry opens `HdActivity`, whose `WebView` loads `active.html` on the default
        // host with the user's id.
        click(a, R.id.tv_record);
        assertEquals(InvitationRecordActivity.class.getName(), opened(a));
        click(a, R.id.tv_rule);
        assertEquals(TXRuleActivity.class.getName(), opened(a));
        click(a, R.id.tv_activity);
        Activity hd = next(a);
        assertEquals(HdActivity.class, hd.getClass());
        assertEquals(ApiUrl.getDefaultHost() + "active.html?userid=" + me.id,
                shadowOf((WebView) hd.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
