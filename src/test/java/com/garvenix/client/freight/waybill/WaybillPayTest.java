/*
 * Robolectric tests of paying on the waybill detail screen WayBillNewActivity. The shipper pays
 * freight and the driver pays a deposit from the wallet, through a popup and then the PIN keypad
 * that pin() clicks. Each test checks the shown status, the waybill state and the balance in the
 * shared store afterwards. The wallet test covers no pay password, a wrong PIN, too little
 * balance, a failing backend and an unloaded waybill. The last test shows that Alipay and WeChat
 * orders stay unpaid until the test itself marks them paid.
 */
package com.garvenix.client.freight.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import backend.Store;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.business.mine.view.activity.PasswordPayActivity;
import com.garvenix.client.freight.business.waybill.view.activity.WayBillNewActivity;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import org.junit.Test;

/** 支付: 钱包(支付密码键盘), 司机押金, 支付宝/微信(未支付) */
public class WaybillPayTest extends WaybillBase {

    /** 在支付密码键盘上输入 */
    static void pin(String digits) {
        // Each digit maps to a view id named by text and looked up in the app package: "123456"
        // clicks keyboard_key_1 through keyboard_key_6. The popup shown must be the keypad.
        View pad = popup().getContentView();
        for (char c : digits.toCharArray()) {
            click(pad.findViewById(pad.getResources().getIdentifier("keyboard_key_" + c, "id", pad.getContext().getPackageName())));
        }
    }

    static void click(PopupWindow p, int id) {
        click(p.getContentView().findViewById(id));
    }

    /** 打开待支付运单, 从"线上支付"提示进入支付弹窗 */
    PopupWindow payPopup(WayBillNewActivity a) {
        // Clicks the 支付 button in the dialog that the 待支付 screen shows, and returns the popup that
        // opens.
        click(inDialog("支付"));
        return popup();
    }

    @Test
    public void shipperPaysFreightFromWallet() throws Exception {
        // The password and balance are set before as(shipper) takes the shipper as the current
        // user.
        shipper.payPwd = "123456";
        shipper.balance = new BigDecimal(1500);
        as(shipper);
        Store.Waybill w = waybill(3);
        WayBillNewActivity a = detail(w, "待支付");
        PopupWindow pay = payPopup(a);
        assertTrue(pay.isShowing());
        // The freight is 1000, so the wallet goes from 1500 to 500.
        assertEquals("￥1000", text(pay.getContentView(), R.id.tv_total));
        click(pay, R.id.btn_pay);
        // The pay button swaps in the keypad popup, which still shows the amount.
        assertTrue(text(popup().getContentView(), R.id.tv_total).contains("1000"));
        pin("123456");
        waitText(a, R.id.tv_status, "待司机交押金");
        // State 14 is the state shown as 待司机交押金.
        assertEquals(14, w.state);
        assertEquals(new BigDecimal(500), shipper.balance);
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_urp_tk).getVisibility()); // 提示完善保单
    }

    @Test
    public void walletNeedsPayPasswordTheRightOneAndEnoughBalance() throws Exception {
        Store.Waybill w = waybill(3);
        WayBillNewActivity a = detail(w, "待支付");
        PopupWindow pay = payPopup(a);
        click(pay, R.id.btn_pay);
        // With no pay password set yet, the pay button opens PasswordPayActivity instead of the
        // keypad.
        assertEquals(PasswordPayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        shipper.payPwd = "123456";
        // A balance of 300 is below the 1000 freight.
        shipper.balance = new BigDecimal(300);
        as(shipper);
        click(pay, R.id.btn_pay);
        pin("654321");
        assertEquals("支付密码错误", waitToast());
        // After the wrong PIN, btn_submit reopens the pay popup before the next try.
        click(a, R.id.btn_submit);
        click(pay, R.id.btn_pay);
        pin("123456");
        assertEquals("钱包余额不足, 请选择其他支付方式", waitToast());
        // On too little balance, the popup switches to the way chooser with lyt_zfb. The state and
        // the balance stay unchanged.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return popup().isShowing() && popup().getContentView().findViewById(R.id.lyt_zfb) != null;
            }
        });
        assertEquals(3, w.state);
        assertEquals(new BigDecimal(300), shipper.balance);

        synchronized (store) {
            store.waybills.remove(w); // 后台回复失败(code 0)
        }
        click(pay, R.id.btn_pay);
        pin("123456");
        assertEquals("运单不存在", waitToast());
        waitFor(() -> !dialog().isShowing()); // "正在加载中..."关掉

        online(false); // 运单还没加载出来就用钱包付款
        // While offline, the screen is opened straight from the id and status extras.
        WayBillNewActivity b = open(WayBillNewActivity.class, new Intent().putExtra("data", w.id).putExtra("status", 3));
        click(b, R.id.btn_submit);
        click(popup(), R.id.btn_pay);
        // Paying still reaches the keypad (tv_forget) although the waybill never loaded.
        assertTrue(popup().isShowing() && popup().getContentView().findViewById(R.id.tv_forget) != null);
    }

    @Test
    public void driverPaysDepositFromWallet() throws Exception {
        driver.payPwd = "666888";
        driver.balance = new BigDecimal(300);
        as(driver);
        // To the driver, state 14 shows as 待交押金. A deposit prompt appears as soon as the screen
        // opens, and 确定 opens the pay popup for ￥100.
        Store.Waybill w = waybill(14);
        WayBillNewActivity a = detail(w, "待交押金");
        assertTrue(inDialog("货主已经支付运费，为了保证货物安全，请您支付100块押金。货主确认货到后，押金将返还到您的钱包。") != null);
        click(inDialog("确定"));
        PopupWindow pay = popup();
        assertEquals("￥100", text(pay.getContentView(), R.id.tv_total));
        click(pay, R.id.btn_pay);
        pin("666888");
        waitText(a, R.id.tv_status, "待提货");
        assertTrue(inDialog("支付成功") != null);
        assertEquals(4, w.state);
        // 300 - 100 = 200. State 4 shows as 待提货, and the button becomes 确认提货.
        assertEquals(new BigDecimal(200), driver.balance);
        assertEquals("确认提货", text(a, R.id.btn_submit));
    }

    @Test
    public void alipayAndWechatStayUnpaidUntilTheNotification() throws Exception {
        Store.Waybill w = waybill(3);
        WayBillNewActivity a = detail(w, "待支付");
        PopupWindow pay = payPopup(a);
        click(pay, R.id.lyt_way);
        // lyt_way opens the way chooser, and lyt_zfb picks Alipay. The pay popup's tv_pay then
        // shows 支付宝.
        click(popup(), R.id.lyt_zfb);
        assertEquals("支付宝", text(pay.getContentView(), R.id.tv_pay));
        click(pay, R.id.btn_pay);
        // PayTask.payV2 here always answers with a cancelled result, so the order is recorded
        // under channel "alipay" but left unpaid.
        assertEquals("支付失败", waitToast());
        assertEquals("alipay", lastOrder().channel);
        assertFalse(lastOrder().paid);

        click(a, R.id.btn_submit);
        click(pay, R.id.lyt_way);
        click(popup(), R.id.lyt_wx);
        click(pay, R.id.btn_pay);
        // For WeChat no toast is awaited. The test waits until an order with channel "wxpay" is
        // recorded.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "wxpay".equals(lastOrder().channel);
            }
        });
        assertEquals(3, w.state);
        assertEquals("待支付", text(a, R.id.tv_status));
        // 支付平台的异步通知(替身不会发, 这里由测试做)到达后, 定时刷新显示新状态
        synchronized (store) {
            lastOrder().paid = w.freightPaid = true;
            w.state = 14;
        }
        waitText(a, R.id.tv_status, "待司机交押金");
    }
}
