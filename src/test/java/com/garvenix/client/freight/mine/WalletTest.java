/*
 * Robolectric tests of the wallet screens: recharge, cash-out, bank card binding and the pay
 * password. Each test logs in a user and seeds balance, card or pay password in the Store. Where
 * the app reads those values from its saved UserBean, the test sets them there as well. It then
 * drives the activities and checks both the screen text and the Store records they change. rich()
 * and bankList() build shared starting states, keys() types a PIN on the number pad, and the field
 * a with submit() serves only the pay-password test.
 */
package com.garvenix.client.freight.mine;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import backend.Store;

import com.flyco.dialog.entity.DialogMenuItem;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.model.UserBean;
import com.garvenix.client.freight.business.mine.view.activity.*;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 钱包, 充值, 提现, 绑定银行卡, 支付密码 */
public class WalletTest extends MineBase {

    @Test
    public void walletShowsBalanceRecordsAndEntries() throws Exception {
        Store.User u = login("13900000001", "2");
        // Seeds one wallet entry of 300, so both the balance and the first record row are expected
        // to show it.
        store.wallet(u, new BigDecimal("300"), "运费收入");
        MineWalletActivity a = start(MineWalletActivity.class, null);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler);
        // Records load asynchronously; waiting for one row keeps the following asserts from
        // reading an empty list.
        waitRows(rv, 1);
        assertEquals("300", text(a, R.id.tv_balance));
        assertEquals("+300", text(row(rv, 0), R.id.tv_account));
        assertEquals("运费收入", text(row(rv, 0), R.id.tv_detail));
        // The wallet screen also writes the fetched balance into the app's cached user info, which
        // keeps it as a string.
        assertEquals("300", UniApplication.getInstance().getUserInfo().getBalance());
        click(a, R.id.btn_chongzhi);
        assertEquals(ChongzhiActivity.class.getName(), opened(a));
        click(a, R.id.btn_tixian);
        assertEquals(TixianActivity.class.getName(), opened(a));
    }

    @Test
    public void rechargeByAlipayAndWechatStaysUnpaid() throws Exception {
        Store.User u = login("13900000002", "1");
        ChongzhiActivity a = start(ChongzhiActivity.class, null);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler);
        // Row 2 of the amount list is the 200 choice, as the popup total shows; the popup starts
        // on the way whose label the next assert checks.
        row(rv, 2).performClick();
        View pay = popup().getContentView();
        assertTrue(text(pay, R.id.tv_total).contains("200元"));
        assertEquals("支付宝", text(pay, R.id.tv_pay));
        pay.findViewById(R.id.btn_pay).performClick();
        // 支付宝替身总是回答“用户中途取消”
        assertEquals("支付失败", waitToast());
        // The order is stored with its channel and amount even though payment fails.
        assertEquals("alipay", lastOrder().channel);
        // compareTo is used because BigDecimal.equals also compares scale, so 200.00 would not
        // equal 200.
        assertEquals(0, lastOrder().amount.compareTo(new BigDecimal(200)));

        row(rv, 0).performClick();
        pay = popup().getContentView();
        pay.findViewById(R.id.lyt_way).performClick();
        // The way chooser is a second popup; closing it by its close icon must leave the latest
        // popup hidden, while pay still holds the payment popup's view.
        popup().getContentView().findViewById(R.id.iv_close_way).performClick();
        assertFalse(popup().isShowing());
        pay.findViewById(R.id.lyt_way).performClick();
        popup().getContentView().findViewById(R.id.lyt_wx).performClick();
        assertEquals("微信", text(pay, R.id.tv_pay));
        pay.findViewById(R.id.btn_pay).performClick();
        // The second order appears only after the request finishes, so the test polls until the
        // last order's channel is 'wxpay'.
        waitFor(() -> "wxpay".equals(lastOrder().channel));
        // Neither order is paid and the balance stays zero: an unfinished payment adds nothing.
        assertFalse(store.orders.get(0).paid || store.orders.get(1).paid);
        assertEquals(0, u.balance.signum());
    }

    /** 钱包有 500 元, 支付密码 123456 */
    Store.User rich(String mobile) {
        Store.User u = login(mobile, "2");
        store.wallet(u, new BigDecimal("500"), "运费收入");
        // The pay password is set on both sides, plainly in the Store user and, below, in the form
        // the app keeps in its cached bean.
        u.payPwd = "123456";
        UserBean bean = UniApplication.getInstance().getUserInfo();
        bean.setBalance("500");
        bean.setPayPwd("e10adc3949ba59abbe56e057f20f883e");
        // The bean must be saved so activities started afterwards read the 500 balance and the
        // password.
        bean.save();
        return u;
    }

    ListView bankList(TixianActivity a) {
        click(a, R.id.tv_bank);
        // The list lives in the latest dialog, so this must run right after the click and before
        // any other dialog opens.
        Dialog d = ShadowDialog.getLatestDialog();
        return find(d.getWindow().getDecorView(), ListView.class);
    }

    @Test
    public void bankCardAddedFromCashOutIsOffered() throws Exception {
        Store.User u = rich("13900000003");
        ActivityController<TixianActivity> c = Robolectric.buildActivity(TixianActivity.class).setup();
        TixianActivity a = c.get();
        ListView lv = bankList(a);
        // With no card bound, the list holds only the add-card entry.
        assertEquals(1, lv.getCount());
        assertEquals("添加银行卡提现", ((DialogMenuItem) lv.getItemAtPosition(0)).mOperName);
        lv.performItemClick(null, 0, 0);
        BankAddActivity add = (BankAddActivity) next(a);
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_bank, "6222020200001234");
        type(add, R.id.et_type, "工商银行");
        type(add, R.id.et_mobile, "1390000");
        click(add, R.id.btn_submit);
        // A 7-digit mobile is refused by the form before anything reaches the Store.
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_mobile, "13900000003");
        click(add, R.id.btn_submit);
        waitFinish(add);
        assertEquals("绑定银行卡成功。", ShadowToast.getTextOfLatestToast());
        assertEquals("6222020200001234", u.bankCard);

        // Pausing and resuming the cash-out screen brings the new card into its list, which then
        // has two entries with the card first.
        c.pause().resume();
        lv = bankList(a);
        assertEquals(2, lv.getCount());
        lv.performItemClick(null, 0, 0);
        // The card shows as its type plus its last four digits: 6222020200001234 gives 1234.
        assertEquals("工商银行 (1234)", text(a, R.id.tv_bank));
    }

    @Test
    public void cashOutChecksAmountAndPayPassword() throws Exception {
        Store.User u = rich("13900000004");
        // The card is set in both the Store and the cached bean, so the cash-out list offers it at
        // position 0.
        u.bankCard = "6222020200005678";
        u.bankType = "建设银行";
        UserBean bean = UniApplication.getInstance().getUserInfo();
        bean.setBankcard(u.bankCard);
        bean.setBanktype(u.bankType);
        bean.save();
        TixianActivity a = start(TixianActivity.class, null);
        assertTrue(text(a, R.id.tv_balance_tip).contains("500"));
        bankList(a).performItemClick(null, 0, 0);
        type(a, R.id.et_balance, "50");
        click(a, R.id.btn_submit);
        assertEquals("低于100元无法提现哟", ShadowToast.getTextOfLatestToast());
        // 50 is under the 100 minimum, so no PIN popup opens.
        assertNull(popup());

        type(a, R.id.et_balance, "200");
        click(a, R.id.btn_submit);
        assertTrue(text(popup().getContentView(), R.id.tv_total).contains("200"));
        keys(popup().getContentView(), "111111");
        // The reset comes after the six key presses, so only a toast from the password check
        // counts.
        ShadowToast.reset();
        assertEquals("支付密码错误", waitToast());
        // A wrong PIN keeps the cash-out screen open.
        assertFalse(a.isFinishing());

        click(a, R.id.tv_all);
        // The "all" link fills in the whole balance, 500.
        assertEquals("500", text(a, R.id.et_balance));
        click(a, R.id.btn_submit);
        keys(popup().getContentView(), "123456");
        waitFinish(a);
        assertEquals("提现成功等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(0, u.balance.signum());
        // The whole 500 leaves the wallet, and the withdrawal record keeps the card number under
        // card_no.
        assertEquals("6222020200005678", store.withdrawals.get(0).account.get("card_no"));
    }

    @Test
    public void cashOutWithoutPayPasswordOpensPasswordScreen() {
        login("13900000005", "2");
        TixianActivity a = start(TixianActivity.class, null);
        // With no pay password set, submitting, even with an empty amount, opens the password
        // screen.
        click(a, R.id.btn_submit);
        assertEquals(PasswordPayActivity.class.getName(), opened(a));
    }

    static void keys(View pad, String digits) {
        int[] ids = {R.id.keyboard_key_0, R.id.keyboard_key_1, R.id.keyboard_key_2, R.id.keyboard_key_3, R.id.keyboard_key_4,
                R.id.keyboard_key_5, R.id.keyboard_key_6, R.id.keyboard_key_7, R.id.keyboard_key_8, R.id.keyboard_key_9};
        // Each digit maps to its key id by ch - '0', so "123456" presses keys 1 to 6; digits must
        // hold only 0 to 9.
        for (char ch : digits.toCharArray()) pad.findViewById(ids[ch - '0']).performClick();
    }

    /**
     * Set by the pay-password test before submit() is called.
     */
    PasswordPayActivity a;

    void submit(String code, String idCard, String pay, String repay) {
        type(a, R.id.et_verifiy, code);
        type(a, R.id.et_idcard, idCard);
        type(a, R.id.et_pay, pay);
        type(a, R.id.et_repay, repay);
        // Resetting toasts just before the click lets each caller read only the toast this submit
        // shows.
        ShadowToast.reset();
        click(a, R.id.btn_submit);
    }

    @Test
    public void payPasswordNeedsSmsCodeIdCardAndMatchingRepeat() throws Exception {
        Store.User u = login("13900000011", "2");
        a = start(PasswordPayActivity.class, null);
        assertEquals("设置支付密码", a.getSupportActionBar().getTitle().toString());
        type(a, R.id.et_phone, "13900000011");
        click(a, R.id.tv_verifiy);
        assertEquals("验证码已发送", waitToast());
        // The SMS code is read back from the Store, so no real message is needed.
        String code = store.smsCode("13900000011");

        // Each bad submit differs from the good one in one field: id card ending 8 instead of 9,
        // repeat 654321, or a 5-digit password.
        submit(code, "110105199003071238", "123456", "123456");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        submit(code, "110105199003071239", "123456", "654321");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        submit(code, "110105199003071239", "12345", "12345");
        assertEquals("请输入6位数字密码", ShadowToast.getTextOfLatestToast());
        // Builds a code sure to be wrong: 000000, or 111111 if the real code happens to be 000000.
        submit("000000".equals(code) ? "111111" : "000000", "110105199003071239", "123456", "123456");
        assertEquals("验证码错误", waitToast());
        assertFalse(a.isFinishing());
        // The refused code leaves the Store's pay password empty.
        assertEquals("", u.payPwd);

        submit(code, "110105199003071239", "123456", "123456");
        waitFinish(a);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", u.payPwd);
        // The correct code stores both the password and the id card.
        assertEquals("110105199003071239", u.idCard);
    }
}
