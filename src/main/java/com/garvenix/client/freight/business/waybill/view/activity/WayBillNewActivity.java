/*
 * Shows one waybill's details and runs its status actions, payments and prompts. initParams reads
 * a starting status and the waybill id from the intent, and initView builds the list, popups and
 * dialogs and starts a timer that asks the presenter to reload every five seconds; onResume
 * reloads as well. Each load comes back through doShow, which stores the bean, takes status from
 * it, refills the logistics list and calls initData to set texts, buttons and visibility by user
 * type and status. Clicks and the presenter's requests go through onClick and the string keys of
 * showDialog and hideDialog, while payWay and payType carry the payment choice between popups.
 */
package com.garvenix.client.freight.business.waybill.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.KeyboardUtil;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.view.activity.HostActivity;
import com.garvenix.client.freight.base.view.activity.MapGdActivity;
import com.garvenix.client.freight.base.view.widget.BaseInputDialog;
import com.garvenix.client.freight.base.view.widget.DividerItemDecoration;
import com.garvenix.client.freight.business.carrier.model.ConveyanceDic;
import com.garvenix.client.freight.business.mine.view.activity.PasswordPayActivity;
import com.garvenix.client.freight.business.mine.view.adapter.RecyclerKeyboardAdapter;
import com.garvenix.client.freight.business.mine.view.popup.MinePopup;
import com.garvenix.client.freight.business.supply.model.SupplyDic;
import com.garvenix.client.freight.business.supply.view.fragment.SupplyFragment;
import com.garvenix.client.freight.business.supply.view.fragment.UserFragment;
import com.garvenix.client.freight.business.supply.view.popup.SupplyPopup;
import com.garvenix.client.freight.business.waybill.model.LogisticsBean;
import com.garvenix.client.freight.business.waybill.model.WayBillDetailBean;
import com.garvenix.client.freight.business.waybill.view.adapter.RecyclerWaybillAdapter;
import com.garvenix.client.freight.business.waybill.view.mvp.QuestionContract;
import com.garvenix.client.freight.business.waybill.view.mvp.QuestionPresenter;
import com.garvenix.client.freight.utils.UtilMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 订单详情
 */

public class WayBillNewActivity extends BaseActivity implements View.OnClickListener, QuestionContract.View<WayBillDetailBean> {
    /**
     * The fields below are filled by the generated view binder. They are null before bind and
     * after unbind.
     */
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;
    @Bind(R.id.btn_pic)
    Button mBtnPic;
    @Bind(R.id.tv_status)
    TextView mTvStatus;
    @Bind(R.id.tv_total_2)
    TextView mTvTotal2;
    @Bind(R.id.tv_local)
    TextView mTvLocal;
    @Bind(R.id.recycler)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_total_3)
    TextView mTvTotal3;
    @Bind(R.id.id_urp_tk)
    RelativeLayout rl_ts;//提示界面
    @Bind(R.id.id_urp_tupian)
    ImageView iv_tps;//图片揭示旁边右边的那个小图标
    @Bind(R.id.id_urp_tv_zfcg)
    TextView tv_biaoshi;//支付成功标识
    @Bind(R.id.id_urp_dywz)
    TextView tv_diyi;//第一为主
    @Bind(R.id.id_urp_drwz)
    TextView tv_dier;//第二为主
    @Bind(R.id.id_urp_tv_zbtx)
    TextView tv_zbtx;//再不提醒
    @Bind(R.id.id_urp_tv_qwtx)
    TextView tv_qwtx;//去完善
    @Bind(R.id.id_urp_iv_haode)
    ImageView iv_haode;//第一次进入点击后的那个图标
    /**
     * Holds the password entries typed on the keyboard popup. The same list backs that popup's
     * adapter, and it is cleared each time the popup opens for wallet payment.
     */
    List<String> pwdDatas = new ArrayList<>();
    /**
     * Takes "yue", "wx" or "ali" from the pay-way popup, and btn_pay switches on it. Any other
     * value would make btn_pay do nothing.
     */
    String payWay = "yue";//付款方式,默认是余额支付
    /**
     * Sent with every payment call. It is "1" when paying from the submit button in the to-pay
     * state and "3" after the deposit dialog is confirmed; setPayType lets the presenter change
     * it.
     */
    String payType = "1";
    /**
     * One timer thread per activity, cancelled in onDestroy. Its task runs on that thread, not on
     * the main thread.
     */
    Timer timer = new Timer();
    NormalDialog caneldialog, cashdialog, payDialog, payResultDialog, defineDialog, complateDialog;
    PopupWindow popupWindowKeyword;//键盘
    BaseInputDialog inputDialog;
    RecyclerWaybillAdapter mLvAdapter;
    WayBillDetailBean bean;
    List<LogisticsBean> lsNews;
    SupplyFragment supplyFragment;
    UserFragment userFragment;
    PopupWindow popupWindowPay;
    PopupWindow popupWindowPayWay;
    /**
     * Status code compared with the SupplyDic constants. It starts from the intent extra and is
     * replaced by each loaded bean's waystate.
     */
    int status;
    String waybillId;
    QuestionContract.Presenter presenter;
    /**
     * Set by the first timer run. initView schedules the task only while this flag is still false.
     */
    boolean isrun = false;
    /**
     * Set when the receipt confirmation is sent. The next load that reports the complete status
     * then shows the rating dialog, once.
     */
    boolean isComplate = false;//是否完成
    /**
     * Counts the initData runs that had a bean, so beginDialog fires only on the first load.
     */
    int showcount;


    /**
     * Runs first 500 ms after initView and then every 5000 ms (at 0.5 s, 5.5 s, 10.5 s and so on)
     * until onDestroy cancels the timer. Each run asks the presenter to reload, and the result
     * comes back through doShow.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isrun = true;
            presenter.refreshWaybill(waybillId);
        }
    };

    /**
     * One handler for the bound views and for the popup and dialog views built with this activity
     * as their listener argument; the view id picks the action. The btn_submit branch tries its
     * status checks in order. So a to-pay status opens payment before the label and tag checks are
     * tried.
     */
    @OnClick({R.id.btn_submit, R.id.tv_add, R.id.tv_local, R.id.btn_pic})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (status == SupplyDic.StatusType.DZF_STATUS) {//待付款
                    // payType is reset to "1" here, so a deposit choice made earlier does not
                    // carry into a freight payment. The popup shows the freight cost and its tip.
                    payType = "1";
                    String price = "";
                    if (bean != null) {
                        price = bean.getCostByType();
                    }
                    ((TextView) popupWindowPay.getContentView().findViewById(R.id.tv_total)).setText("￥" + price);
                    popupWindowPay.getContentView().findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
                    showDialog("popupWindowPay");
                } else if (status == SupplyDic.StatusType.YAJIN_STATUS && "2".equals(UniApplication.getInstance().getType())) {
                    // The deposit path applies only to user type "2"; type "1" falls through to
                    // the later checks.
                    showDialog("cashdialog");
                } else if (SupplyDic.getStatusBtn(status).equals("评论")) {
                    // This case is matched on the button label from SupplyDic, not on a status
                    // code. A status whose label is "评论" opens the reply screen instead of
                    // changing status.
                    jumpReply();
                } else if (status == SupplyDic.StatusType.SH_STATUS) {
                    // This branch confirms receipt through a dialog, and that dialog's confirm
                    // button sends the status change itself.
                    showDialog("defineDialog");
                } else if (view.getTag() != null) {
                    // The tag holds the next status that initData set from the dictionaries; until
                    // the first load sets it, a tap does nothing. The status field stays unchanged
                    // until the next load.
                    int nextStatus = StringUtils.parseInt(view.getTag().toString());
                    presenter.changeStatus("" + nextStatus, waybillId);
                }
                break;

            case R.id.tv_add:
                showDialog("inputDialog");
                break;
            case R.id.tv_local://定位
                jumpMap();
                break;
            case R.id.btn_pic://回单图片
                jumpHuidan();
                break;
            case R.id.tv_status:
                //取消派单
                showDialog("caneldialog");
                break;
            // Closes both the pay popup and the keyboard popup, whichever of them is open.
            case R.id.iv_close:
                hideDialog("popupWindowPay");
                hideDialog("popupWindowKeyword");
                break;
            case R.id.lyt_way:
                showDialog("popupWindowPayWay");
                break;
            case R.id.btn_pay:
                // Ali and WeChat payments go straight to the presenter with the current payType. A
                // wallet payment first needs a pay password; without one it opens the password
                // screen and does not pay.
                switch (payWay) {
                    case "ali":
                        presenter.Alipay(payType, waybillId);
                        break;
                    case "wx":
                        presenter.WxPay(payType, waybillId);
                        break;
                    case "yue":
                        if (StringUtils.isEmpty(UniApplication.getInstance().getUserInfo().getPayPwd())) {
                            ActivityUtils.startActivity(WayBillNewActivity.this, PasswordPayActivity.class);
                        } else {
                            // Clearing the shared list empties the keyboard adapter's data, so
                            // each wallet payment starts with no entries.
                            pwdDatas.clear();
                            String cost = "";
                            // The cost shown matches payType: freight cost for "1" (empty, as in
                            // the pay popup, until the first load brings a bean), the 100
                            // deposit for "3"; any other type leaves it empty.
                            if ("1".equals(payType)) {
                                if (bean != null) cost = bean.getCostByType();
                            } else if ("3".equals(payType)) cost = "100";
                            ((TextView) popupWindowKeyword.getContentView().findViewById(R.id.tv_total)).setText(String.format(getResources().getString(R.string.tixian_popup_total), cost));
                            showDialog("popupWindowKeyword");
                        }
                        break;
                }
                break;
            case R.id.iv_close_way: hideDialog("popupWindowPayWay");break;
            // Each of these choices sets payWay together with the label shown in the pay popup.
            // What the user sees therefore matches what btn_pay will call.
            case R.id.lyt_wx://微信支付
                ((TextView) popupWindowPay.getContentView().findViewById(R.id.tv_pay)).setText("微信");
                payWay = "wx";
                hideDialog("popupWindowPayWay");
                break;
            case R.id.lyt_zfb://支付宝支付
                ((TextView) popupWindowPay.getContentView().findViewById(R.id.tv_pay)).setText("支付宝");
                payWay = "ali";
                hideDialog("popupWindowPayWay");
                break;
            case R.id.lyt_qb://我的钱包支付
                ((TextView) popupWindowPay.getContentView().findViewById(R.id.tv_pay)).setText("我的钱包");
                payWay = "yue";
                hideDialog("popupWindowPayWay");
                break;
            case R.id.tv_forget://忘记支付密码
                jumpForgot();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the refresh timer, so no reloads are requested for a destroyed activity.
        timer.cancel();
    }

    /**
     * Does nothing until a bean has loaded. Type "1" reads the title, the status text, the button
     * label and the next status from SupplyDic, and type "2" reads them from ConveyanceDic. The
     * submit button is hidden when the dictionary gives no label. The checks after the switch
     * override it: a completed waybill that already has a comment hides the submit button whatever
     * the type.
     */
    @Override
    public void initData() {
        if (bean != null) {
            supplyFragment.setData(bean);
            supplyFragment.setListener(this);
            mTvTotal2.setText(Html.fromHtml(String.format(getResources().getString(R.string.waybill_total_lable), bean.getCostByType())));
            mTvTotal3.setText(String.format(getResources().getString(R.string.supply_waybill_total), bean.getCostByType()));

            switch (UniApplication.getInstance().getType()) {
                case "1":
                    initToolbar(SupplyDic.getStatusTitle(status));
                    mTvStatus.setText(SupplyDic.getStatusStr(status));
                    String btnStr = SupplyDic.getStatusBtn(status);
                    if (StringUtils.isEmpty(btnStr)) {
                        mBtnSubmit.setVisibility(View.GONE);
                    } else {
                        mBtnSubmit.setVisibility(View.VISIBLE);
                        mBtnSubmit.setText(btnStr);
                        // The tag holds the next status code, and onClick parses it back from the
                        // tag's string form to send to the presenter.
                        mBtnSubmit.setTag(SupplyDic.getNextStatus(status));
                    }

                    userFragment.setData(bean.getSjimg(), bean.getSjnick(), bean.getXiadanNumber(), bean.getJiedanNumber(), bean.getScore(),bean.getSjmobile());
                    break;
                case "2":

                    // Type "2" hides the location button, so only type "1" reaches jumpMap.
                    mTvLocal.setVisibility(View.GONE);
                    initToolbar(ConveyanceDic.getStatusTitle(status));
                    mTvStatus.setText(ConveyanceDic.getStatusStr(status));
                    String btnStr2 = ConveyanceDic.getStatusBtn(status);
                    if (StringUtils.isEmpty(btnStr2)) {
                        mBtnSubmit.setVisibility(View.GONE);
                    } else {
                        mBtnSubmit.setVisibility(View.VISIBLE);
                        mBtnSubmit.setText(btnStr2);
                        mBtnSubmit.setTag(ConveyanceDic.getNextStatus(status));
                    }

                    // The receipt-picture button's visibility is set only in these three statuses;
                    // in any other status it keeps its previous state. An Is_huidan value of "1"
                    // hides it.
                    if (status == SupplyDic.StatusType.ROAD_STATUS || status == SupplyDic.StatusType.SH_STATUS || status == SupplyDic.StatusType.COMPLATE_STATUS) {
                        if ("1".equals(bean.getIs_huidan())) {
                            mBtnPic.setVisibility(View.GONE);
                        } else mBtnPic.setVisibility(View.VISIBLE);
                    }
                    userFragment.setData(bean.getHzimg(), bean.getHznick(), bean.getXiadanNumber(), bean.getJiedanNumber(), bean.getScore(),bean.getHzmobile());
                    break;
            }

            if (status == SupplyDic.StatusType.COMPLATE_STATUS && "1".equals(bean.getIs_comment())) {
                mBtnSubmit.setVisibility(View.GONE);
            }

            // In the to-pay status the add-price row replaces the total line; in every other
            // status the total line shows and the row is hidden.
            if (status == SupplyDic.StatusType.DZF_STATUS) {
                findViewById(R.id.lyt_add).setVisibility(View.VISIBLE);
                mTvTotal2.setVisibility(View.GONE);
            } else {
                findViewById(R.id.lyt_add).setVisibility(View.GONE);
                mTvTotal2.setVisibility(View.VISIBLE);
            }

            // showcount is 0 only on the first load that has a bean. Later timer or onResume
            // reloads leave it at 1, 2 and so on, and show no start dialog again.
            if (showcount == 0) {
                beginDialog();
            }
            showcount++;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen comes back, for example after a payment or the reply
        // screen, on top of the timer reloads.
        presenter.refreshWaybill(waybillId);
    }

    @Override
    public void initParams() {
        // Status defaults to 8 when the extra is missing. It is only a starting value until the
        // first load replaces it.
        status = getIntent().getIntExtra("status", 8);
        waybillId = getIntent().getStringExtra("data");
    }

    @Override
    public void initView() {
        // The presenter field is assigned only through setPresenter; nothing else here stores it.
        // The timer task and the click handlers depend on that call having happened.
        new QuestionPresenter(this);

        // doShow refills this same list in place and then notifies the adapter, rather than
        // handing the adapter a new list.
        lsNews = new ArrayList<>();
        mLvAdapter = new RecyclerWaybillAdapter(this, lsNews);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mLvAdapter);

        // Both fragments are looked up by tag, and initData calls into them. The tags "supply" and
        // "user" must therefore exist in the layout.
        supplyFragment = (SupplyFragment) getSupportFragmentManager().findFragmentByTag("supply");
        userFragment = (UserFragment) getSupportFragmentManager().findFragmentByTag("user");

        findViewById(R.id.tv_jia).setVisibility(View.GONE);
        // All popups and dialogs are built before the first load, while bean is still null, so the
        // pay popup starts with an empty price. onClick fills in the price each time the popup
        // opens.
        makePayWayPopup();
        makeCanelDialog();
        makeCashDialog();
        makePayDialog();
        makePayPopup();
        makeKeywordPopup();
        makeResultDialog();
        makeDefineDialog();
        makeComplateDialog();
        makeInputDialog();

        // Schedules the task shown above: a 500 ms delay, then a 5000 ms period.
        if (!isrun) {
            timer.schedule(task, 500, 5000);
        }

        tv_qwtx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the prompt, then passes the waybill id and the gid through the static
                // ApiUrl.baoDanIds joined by "-" (for example "W1-G2") rather than as intent
                // extras. bean is read here, so this needs a finished load, and the prompt itself
                // appears only through showDialog("showBD").
                rl_ts.setVisibility(View.GONE);
                //完善保单信息
                ApiUrl.baoDanIds = waybillId + "-" + bean.getGid();
                Intent intent = new Intent(WayBillNewActivity.this,BaoDanActivity.class);
                startActivity(intent);

                // Records in prefs file "Tcbd" that the prompt was followed, so it is not shown again;
                // the "再不提醒" button hides the prompt without writing this.
                SharedPreferences sp=getSharedPreferences("Tcbd",MODE_PRIVATE);
                sp.edit().putString("sftg","shi").commit();
            }
        });
        tv_zbtx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_ts.setVisibility(View.GONE);
            }
        });



    }

    /**
     * Called from initView before any load, so the price is normally empty here. The dismiss
     * listener restores the window alpha that showDialog dims to 0.5 while this popup is shown.
     */
    public void makePayPopup() {
        String price = "";
        if (bean != null) {
            price = bean.getCostByType();
        }
        popupWindowPay = SupplyPopup.makePopupPayOption(this, price, this);
        popupWindowPay.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    public void makePayWayPopup() {
        popupWindowPayWay = SupplyPopup.makePopupPayWayOption(this,this);
    }
    /**
     * 取消派单的Dialog
     */
    void makeCanelDialog() {
        // The left button cancels the dialog directly rather than through hideDialog, so it does
        // not finish the activity. The right button asks the presenter to cancel the waybill.
        caneldialog = new NormalDialog(this);
        caneldialog.content("您找到车子了吗，要不再等等？").style(NormalDialog.STYLE_TWO)
                .btnText("取消", "确定")
                .setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                caneldialog.cancel();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                presenter.cancel(waybillId);
                            }
                        });

    }

    /**
     * 支付押金的Dialog
     */
    void makeCashDialog() {
        // The null check keeps a single instance, and both onClick and beginDialog show that same
        // dialog.
        if (cashdialog == null) {
            cashdialog = new NormalDialog(this);
            cashdialog.content("货主已经支付运费，为了保证货物安全，请您支付100块押金。货主确认货到后，押金将返还到您的钱包。")
                    .style(NormalDialog.STYLE_TWO)
                    .btnText("取消", "确定")
                    .setOnBtnClickL(
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    hideDialog("cashdialog");
                                }
                            },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    hideDialog("cashdialog");
                                    if (popupWindowPay != null) {
                                        // Confirming switches the payment to the deposit: payType
                                        // becomes "3", the total is a fixed ￥100 and the tip is
                                        // hidden. It then opens the same pay popup used for
                                        // freight.
                                        payType = "3";
                                        ((TextView) popupWindowPay.getContentView().findViewById(R.id.tv_total)).setText("￥100");
                                        popupWindowPay.getContentView().findViewById(R.id.tv_tip).setVisibility(View.GONE);
                                        showDialog("popupWindowPay");
                                    }
                                }
                            });
        }
    }

    void makePayDialog() {
        payDialog = new NormalDialog(this);
        payDialog.isTitleShow(false)
                .content("线上支付送货物保险，为了保障您的货物安全，请线上支付。").style(NormalDialog.STYLE_TWO)
                .btnText("取消", "支付")
                .setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                hideDialog("payDialog");
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                // The pay button reuses the submit button's click. With a to-pay
                                // status it goes through onClick to the pay popup; under any other
                                // status it does whatever that status's button does.
                                findViewById(R.id.btn_submit).performClick();
                                hideDialog("payDialog");
                            }
                        });

    }


    void makeResultDialog() {
        payResultDialog = new NormalDialog(this);
        // showDialog replaces this title and content for the "showPayResultYJ", "showTH" and
        // "showHD" keys, which all reuse this one dialog.
        payResultDialog
                .title("成功")
                .content("优质的信誉师傅，上面提货要准时哦，装货完成，记得点击【确认提货】哟")
                .style(NormalDialog.STYLE_TWO).btnText("好滴，记住了").cornerRadius(8)
                .btnNum(1).setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        hideDialog("payResultDialog");
                    }
                });
    }

    void makeDefineDialog() {
        defineDialog = new NormalDialog(this);
        defineDialog.title("确认收货")
                .content("确认收货后，平台将运费结算给货运司机")
                .btnText("取消", "确认收货").style(NormalDialog.STYLE_TWO)
                .dimEnabled(true).setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                hideDialog("defineDialog");
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // isComplate is set before the request, so the doShow that follows shows the
                // rating dialog once the status comes back as complete. The fixed code "10" is
                // sent here, not the button tag.
                isComplate = true;
                presenter.changeStatus("10", waybillId);
                hideDialog("defineDialog");
            }
        });
    }

    void makeComplateDialog() {
        complateDialog = new NormalDialog(this);
        complateDialog.title("运输完成")
                .content("运费已结算给货运司机\n请对本次服务的司机做个评价。")
                .btnText("有空再说", "评价").style(NormalDialog.STYLE_TWO)
                .dimEnabled(true).setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                hideDialog("complateDialog");
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                jumpReply();
                hideDialog("complateDialog");
            }
        });
    }

    public void makeKeywordPopup() {
        // The adapter shares pwdDatas with this activity, so clearing that list in onClick also
        // empties the keyboard display.
        RecyclerKeyboardAdapter mAdapter = new RecyclerKeyboardAdapter(this, pwdDatas);
        popupWindowKeyword = MinePopup.makePopupPayTxOption(this, mAdapter, this
                , new KeyboardUtil.KeyBoardListener() {
                    @Override
                    public void onChange() {
                        // The display is redrawn only while at most 6 entries are held, so input
                        // beyond six is not shown.
                        if (mAdapter.getDatas().size() <= 6)
                            mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        // Sends the entered data with the current payType, so deposit and freight
                        // payments share this keyboard. The popup is hidden right after the
                        // request is made.
                        presenter.QianbaoPay(payType, waybillId, mAdapter.getData(), WayBillNewActivity.this);
                        hideDialog("popupWindowKeyword");
                    }
                });
    }

    void makeInputDialog() {
        inputDialog = new BaseInputDialog(this);
        inputDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                inputDialog.cancel();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // Sends the entered price with the waybill id. The dialog is left open here.
                presenter.jiajia(inputDialog.getPrice(), waybillId);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens the host screen instead of finishing this one, and onKeyDown does the same
        // for the back key press.
        ActivityUtils.startActivity(this, HostActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Only the back key's press is consumed; every other key event goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ActivityUtils.startActivity(this, HostActivity.class);
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_waybill;
    }

    @Override
    public void doShow(WayBillDetailBean bean) {
        // A null bean is ignored, which leaves the previous data on screen. The order matters:
        // status and the list are updated before initData, which reads both.
        if (bean != null) {
            this.bean = bean;
            status = StringUtils.parseInt(bean.getWaystate());
            lsNews.clear();
            if (bean != null && bean.getWuliulist() != null) {
                lsNews.addAll(bean.getWuliulist());
            }
            mLvAdapter.notifyDataSetChanged();

            initData();

            String price = "";
            if (bean != null) {
                price = bean.getCostByType();
            }
            // The rating text is rebuilt on every load so it shows the latest cost; a cost of 120
            // gives "运费120已结算给货运司机…".
            complateDialog.content("运费" + price + "已结算给货运司机\n请对本次服务的司机做个评价。");
            // Shows at most once per confirmation, because isComplate is cleared as soon as the
            // complete status is seen.
            if (isComplate && status == SupplyDic.StatusType.COMPLATE_STATUS) {
                isComplate = false;
                complateDialog.show();
            }
        }
    }

    @Override
    public void refreshView() {
        initData();
    }


    /**
     * An unknown key does nothing. Popups are dismissed and dialogs cancelled, and "caneldialog"
     * also finishes the activity.
     */
    @Override
    public void hideDialog(String type) {
        if (type.equals("popupWindowPay")) {
            popupWindowPay.dismiss();
        } else if (type.equals("popupWindowPayWay")) {
            popupWindowPayWay.dismiss();
        } else if (type.equals("popupWindowKeyword")) {
            popupWindowKeyword.dismiss();
        } else if (type.equals("caneldialog")) {
            caneldialog.cancel();
            finish();
        } else if (type.equals("payDialog")) {
            payDialog.cancel();
        } else if (type.equals("cashdialog")) {
            cashdialog.cancel();
        } else if (type.equals("payResultDialog")) {
            payResultDialog.cancel();
        } else if (type.equals("defineDialog")) {
            defineDialog.cancel();
        } else if (type.equals("complateDialog")) {
            complateDialog.cancel();
        } else if (type.equals("inputDialog")) {
            inputDialog.cancel();
        }
    }

    /**
     * The keys are exact strings, and an unknown key does nothing. Only the pay popup dims the
     * window, and its dismiss listener undoes that.
     */
    @Override
    public void showDialog(String type) {
        if (type.equals("caneldialog")) {
            caneldialog.show();
        } else if (type.equals("payDialog")) {
            payDialog.show();
        } else if (type.equals("cashdialog")) {
            cashdialog.show();
        } else if (type.equals("popupWindowPay")) {
            if (popupWindowPay != null) {
                popupWindowPay.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
            }
        } else if (type.equals("popupWindowPayWay")) {
            popupWindowPayWay.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else if (type.equals("popupWindowKeyword")) {
            popupWindowKeyword.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else if (type.equals("showPayResultYJ")) {
            payResultDialog.title("支付成功")
                    .content("优质的信誉师傅，上面提货要准时哦，装货完成，记得点击【确认提货】哟");
            payResultDialog.btnText("好滴，记住了");
            payResultDialog.show();
        } else if (type.equals("showBD")) {
            // 货主支付运费后提示完善保单, 选过"去完善"后不再提示
            if (!"shi".equals(getSharedPreferences("Tcbd", MODE_PRIVATE).getString("sftg", ""))) {
                rl_ts.setVisibility(View.VISIBLE);
            }
        } else if (type.equals("showTH")) {
            payResultDialog.title("起程运输咯")
                    .content("运输交给师傅您，我们很放心\n速拉回程车将竭诚为您服务！");
            payResultDialog.btnText("好的");
            payResultDialog.show();
        } else if (type.equals("showHD")) {
            payResultDialog.title("谢谢师傅辛苦了")
                    .content("稍后货主确认后，运费打到您的钱包里，日常运输多注意身体！");
            payResultDialog.btnText("好的");
            payResultDialog.show();
        } else if (type.equals("defineDialog")) {
            defineDialog.show();
        } else if (type.equals("complateDialog")) {
            complateDialog.show();
        } else if (type.equals("inputDialog")) {
            inputDialog.show();
        }
    }

    /**
     * 首次加载运单时按状态弹出的Dialog
     */
    @Override
    public void beginDialog() {
        // Runs only from the first load. A to-pay status opens the online-pay prompt, and a
        // deposit status for type "2" opens the deposit dialog; other statuses open nothing.
        if (status == SupplyDic.StatusType.DZF_STATUS) {
            showDialog("payDialog");
        } else if (status == SupplyDic.StatusType.YAJIN_STATUS && "2".equals(UniApplication.getInstance().getType())) {
            showDialog("cashdialog");
        } else if (status == SupplyDic.StatusType.DZF_STATUS && "2".equals(UniApplication.getInstance().getType())) {

        }
    }

    @Override
    public void complateLoaded() {
        UtilMethod.dismissProgressDialog(this);
    }

    @Override
    public String getStatus() {
        // Hands status over as a decimal string, so 3 becomes "3". setStatus parses the string
        // form back into the field.
        return status + "";
    }

    @Override
    public void setStatus(String status) {
        this.status = StringUtils.parseInt(status);
    }

    @Override
    public String getPayType() {
        return payType;
    }

    @Override
    public void setPayType(String paytype) {
        payType = paytype;
    }

    @Override
    public String getWayBillid() {
        return waybillId;
    }

    @Override
    public void jumpMap() {
        // Does nothing until the first load brings a bean; always uses the sj coordinates and
        // nickname. The button that leads here is hidden for type "2".
        if (bean == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("lng", bean.getSjlng());
        bundle.putString("lat", bean.getSjlat());
        bundle.putString("title", bean.getSjnick());
        ActivityUtils.startActivity(this, MapGdActivity.class, bundle);
    }

    @Override
    public void jumpTel() {

    }

    @Override
    public void jumpHuidan() {
        // Both jump screens get the waybill id under the key "waybillid", unlike the "data" extra
        // this activity reads.
        Bundle bundle = new Bundle();
        bundle.putString("waybillid", waybillId);
        ActivityUtils.startActivity(this, HuidanActivity.class, bundle);
    }

    @Override
    public void jumpReply() {
        Bundle bundle = new Bundle();
        bundle.putString("waybillid", waybillId);
        ActivityUtils.startActivity(this, ReplyActivity.class, bundle);
    }

    @Override
    public void jumpForgot() {
        ActivityUtils.startActivity(this, PasswordPayActivity.class);
    }

    @Override
    public void setPresenter(QuestionContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
