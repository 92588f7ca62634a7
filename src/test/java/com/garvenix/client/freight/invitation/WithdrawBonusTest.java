/*
 * Tests withdrawing invitation bonus from the invitation record screen. `inviterWithBonus` seeds a
 * backend inviter with three awards. `withdraw` fills and submits the toolbar's withdraw dialog,
 * and `waitToast` polls until the result toast appears. The first test withdraws to a bound bank
 * card, then checks the store's withdrawal record, the remaining balance, the new top row and its
 * progress popup. The second checks each refusal toast before a successful zfb withdrawal, then
 * the rule screen opened by the dialog's neutral button.
 */
package com.garvenix.client.freight.invitation;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Store;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.view.widget.PullToRefreshEmptyRecyclerView;
import com.garvenix.client.freight.business.mine.view.activity.BankAddActivity;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class WithdrawBonusTest extends InvitationTestBase {

    /** 邀请了司机和货主, 得了首单奖励 10 + 10 和回程车奖励 5 */
    Store.User inviterWithBonus() {
        Store.User me = login("13900000000", "1");
        me.nick = "王五";
        Store.User driver = invitee(me, "13900000001", "2", "张师傅");
        Store.User shipper = invitee(me, "13900000002", "1", "李老板");
        // Per the Javadoc the three awards total 25 (10 + 10 + 5): the second test checks that
        // starting balance, and the first leaves 5 after withdrawing 20.
        synchronized (store) {
            store.award(me, driver, "1", Store.AWARD_FIRST);
            store.award(me, driver, "2", Store.AWARD_TRUCK);
            store.award(me, shipper, "1", Store.AWARD_FIRST);
        }
        return me;
    }

    /** 工具栏"提现", 填写后提交; zfbNo 为 null 时选银行卡 */
    static AlertDialog withdraw(Activity a, String cash, String zfbNo, String zfbName) {
        // Work posted by earlier steps runs first, so the menu click acts on a settled activity.
        ShadowLooper.idleMainLooper();
        shadowOf(a).clickMenuItem(R.id.action_withdraw);
        // Relies on the menu click showing the dialog synchronously; it is cast to the support
        // `AlertDialog`.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_cash)).setText(cash);
        // A null `zfbNo` picks the bank radio button and leaves the zfb fields empty; `zfbName` is
        // then ignored.
        if (zfbNo == null) {
            d.findViewById(R.id.rb_bank).performClick();
        } else {
            ((EditText) d.findViewById(R.id.et_zfb_no)).setText(zfbNo);
            ((EditText) d.findViewById(R.id.et_zfb_name)).setText(zfbName);
        }
        // The outcome arrives later as a toast, so callers wait for it; the dialog is returned so
        // they can inspect its fields.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return d;
    }

    static void waitToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only the most recent toast is compared, so a message that was shown and then
                // replaced by another is not seen.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** 我的 → 邀请有奖 → 邀请记录, 提现到钱包绑定的银行卡, 奖励明细不用下拉就列出这笔提现 */
    @Test
    public void bonusWithdrawnToTheBoundCardShowsInTheBonusListWithItsProgress() throws Exception {
        final Store.User me = inviterWithBonus();
        // The card is set on the backend user only; the local bean gets it when the mine screen
        // refreshes, which the wait below ensures before the dialog reads it.
        me.bankType = "工商银行";
        me.bankCard = "6222020200112233445";
        me.name = "王五";
        Activity invite = mineEntry("邀请有奖");
        waitFor(() -> me.bankCard.equals(UniApplication.getInstance().getUserInfo().getBankcard())); // 我的页刷新了本机用户
        ShadowLooper.idleMainLooper();
        invite.findViewById(R.id.tv_record).performClick();
        Activity a = next(invite);
        PullToRefreshEmptyRecyclerView bonus = list(a, R.id.recycler_bonus);
        // Three rows, one per award, listed in reverse order of creation: the shipper's award made
        // last appears first.
        waitRows(bonus.getRefreshableView(), 3);
        assertEquals(asList("李老板", "张师傅", "张师傅"), rows(bonus, R.id.bonus_name));
        assertEquals(asList("+￥10", "+￥5", "+￥10"), rows(bonus, R.id.bonus_money));

        AlertDialog d = withdraw(a, "20", null, null);
        // The bank option shows the bank type plus the card's last four digits.
        assertEquals("工商银行 (3445)", ((TextView) d.findViewById(R.id.rb_bank)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.et_zfb_no).getVisibility());
        waitToast("提现申请已提交，等待审核");
        // `get(0)` takes the first withdrawal in the store; the balance drops from 25 to 5 after
        // withdrawing 20.
        Store.Withdrawal w = store.withdrawals.get(0);
        assertEquals("20", w.money);
        assertEquals("{bank_name=工商银行, card_no=6222020200112233445, card_name=王五}", w.account.toString());
        assertEquals(0, me.bonus.compareTo(new BigDecimal(5)));

        // The list grows from 3 to 4 rows without a pull, with the withdrawal at position 0 shown
        // as a negative amount and its review tip.
        waitRows(bonus.getRefreshableView(), 4);
        assertEquals("-￥20", rows(bonus, R.id.bonus_money).get(0));
        assertEquals("已提交申请，等待人员审核，\n1-3个工作日到账", rows(bonus, R.id.bonus_tip).get(0));

        bonus.getRefreshableView().getChildAt(0).performClick();
        // Clicking the withdrawal row shows a popup, read from the application shadow; its content
        // fills asynchronously, hence the wait on the inviter field.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final View v = popup.getContentView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(v, R.id.inviter).equals("王五");
            }
        });
        // Step 1's time equals the withdrawal's `sTime`, step 2 is labelled as platform review,
        // and step 3's position marker is hidden.
        assertEquals(w.sTime, text(v, R.id.text_time_1));
        assertEquals("平台审核", text(v, R.id.text_type_2));
        assertEquals(View.INVISIBLE, v.findViewById(R.id.text_position_3).getVisibility());
    }

    @Test
    public void alipayWithdrawalIsRefusedWhenIncompleteOrOverTheBonusAndCardNeedsBinding() throws Exception {
        Store.User me = inviterWithBonus();
        // The user has no bank card, which is why the bank choice below is refused.
        Activity a = start(InvitationRecordActivity.class, null);
        // An empty amount gives the incomplete-fields toast; 30 exceeds the 25 balance; choosing
        // the bank without a card also starts `BankAddActivity`.
        withdraw(a, "", "wangwu@example.com", "王五");
        waitToast("请填写提现金额、支付宝账号和实名");
        withdraw(a, "30", "wangwu@example.com", "王五");
        waitToast("可提现奖励不足");
        withdraw(a, "20", null, null);
        waitToast("请先绑定银行卡");
        assertEquals(BankAddActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // None of the three refused attempts created a withdrawal or changed the 25 balance.
        assertTrue(store.withdrawals.isEmpty());
        assertEquals(0, me.bonus.compareTo(new BigDecimal(25)));

        withdraw(a, "20", "wangwu@example.com", "王五");
        waitToast("提现申请已提交，等待审核");
        // A zfb withdrawal's account holds only the two zfb keys, with no bank fields.
        assertEquals("{zfb_no=wangwu@example.com, zfb_name=王五}", store.withdrawals.get(0).account.toString());

        // 对话框里的提现规则
        ShadowLooper.idleMainLooper();
        // Reopens the dialog only to press its neutral button, which starts `TXRuleActivity`.
        shadowOf(a).clickMenuItem(R.id.action_withdraw);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        Activity rule = next(a);
        assertTrue(rule instanceof TXRuleActivity);
    }
}
