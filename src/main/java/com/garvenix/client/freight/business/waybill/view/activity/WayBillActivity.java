/*
 * Shows one waybill's details, logistics timeline and the action for its current status, and
 * drives payments and status changes through server calls. A WaybillDetail request is sent from
 * onResume and every five seconds by the timer. Its reply lands in respWaybillListener, which
 * stores bean and status, refills the timeline and calls initData to redraw labels, buttons and
 * one-time prompts. The submit button and the dialogs either send a status change or open the pay
 * popups. Wallet (password keyboard) and Alipay payments end in updateStatus, whose reply triggers
 * another detail refresh; payType and payWay are shared by the popups and the payment calls.
 */
package com.garvenix.client.freight.business.waybill.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.reflect.TypeToken;
import com.garvenix.client.core.gson.GsonHelper;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.pay.DoAlipay;
import com.garvenix.client.core.pay.alipay.util.OrderInfoUtil2_0;
import com.garvenix.client.core.pay.wxpay.WxpayHelper;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.KeyboardUtil;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.request.result.NullResult;
import com.garvenix.client.freight.base.view.activity.HostActivity;
import com.garvenix.client.freight.base.view.activity.MapGdActivity;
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
import com.garvenix.client.freight.business.waybill.request.api.WaybillCancelApi;
import com.garvenix.client.freight.business.waybill.request.api.WaybillDetailApi;
import com.garvenix.client.freight.business.waybill.request.api.WaybillPayAliApi;
import com.garvenix.client.freight.business.waybill.request.api.WaybillPayQianbaoApi;
import com.garvenix.client.freight.business.waybill.request.api.WaybillStatusApi;
import com.garvenix.client.freight.business.waybill.view.adapter.RecyclerWaybillAdapter;
import com.garvenix.client.freight.utils.UtilMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the popups built below can pass this activity as their
 * listener and route their taps into the same onClick switch.
 */
public class WayBillActivity extends BaseActivity implements View.OnClickListener {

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
    RecyclerWaybillAdapter mLvAdapter;
    /**
     * Backing list of the timeline adapter; respWaybillListener clears and refills this same
     * instance, so the adapter's reference stays valid across refreshes.
     */
    List<LogisticsBean> lsNews;
    PopupWindow popupWindowPay;
    PopupWindow popupWindowPayWay;
    PopupWindow popupWindowKeyword;
    SupplyFragment supplyFragment;
    UserFragment userFragment;

    /**
     * Waybill state code; it starts from the "status" extra and is replaced by the server's
     * waystate on each detail reply; initData and onClick branch on it.
     */
    int status;
    String waybillId;
    WayBillDetailBean bean;
    NormalDialog caneldialog;
    NormalDialog cashdialog;
    NormalDialog payDialog;
    NormalDialog payResultDialog;
    NormalDialog defineDialog;
    NormalDialog complateDialog;
    /**
     * Selects which method the pay button runs; the pay-way popup rows change it together with the
     * label shown in the pay popup.
     */
    String payWay = "yue";  // ali wx yue
    /**
     * "1" is set when the submit button opens the pay popup, "3" when the cash dialog opens it for
     * the 100 amount; payWayYE picks the price and updateStatus the next status from it.
     */
    String payType = "1";

    /**
     * Digits typed on the password keyboard popup, shared with its adapter; payWayYE clears it
     * before each entry.
     */
    List<String> pwdDatas = new ArrayList<>();

    Timer timer = new Timer();
    boolean isrun = false;
    /**
     * Counts initData runs that had a bean, so the pay and cash prompts appear on the first
     * refresh only, not on every five-second poll.
     */
    int showcount;

    /**
     * Set when the receive confirmation is sent, so the next detail reply showing the completed
     * status opens the completion dialog once and then resets it.
     */
    boolean isComplate = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_waybill;
    }

    @OnClick({R.id.btn_submit, R.id.tv_local, R.id.btn_pic})
    @Override
    public void onClick(View view) {
        // The switch also handles ids from popup content views, because those popups were built
        // with this activity as their click listener.
        switch (view.getId()) {
            case R.id.tv_status:
                caneldialog.show();
                break;

            case R.id.btn_submit:
                // Checks run in order: awaiting online payment opens the pay popup, deposit status
                // for user type "2" opens the cash dialog, a button label of "评论" opens the reply
                // screen, SH_STATUS asks for receive confirmation, and anything else advances the
                // status.
                if (status == SupplyDic.StatusType.DZF_STATUS) {
                    if (null != popupWindowPay) {
                        payType = "1";
                        // The tip line is shown for the freight payment; the deposit path through
                        // the cash dialog does not touch it.
                        popupWindowPay.getContentView().findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
                        popupWindowPay.showAtLocation(getWindow().getDecorView(),
                                Gravity.BOTTOM, 0, 0);
                        // Dims the activity window behind the popup; the dismiss listener set in
                        // makePayPopup restores alpha 1.0.
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 0.5f;
                        getWindow().setAttributes(lp);
                    }
                } else if (status == SupplyDic.StatusType.YAJIN_STATUS && "2".equals(UniApplication.getInstance().getType())) {
                    cashdialog.show();
                } else if (SupplyDic.getStatusBtn(status).equals("评论")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("waybillid", waybillId);
                    ActivityUtils.startActivity(this, ReplyActivity.class, bundle);
                } else if (status == SupplyDic.StatusType.SH_STATUS) {
                    defineDialog.show();
                } else {
                    UtilMethod.showProgressDialog(this);
                    // initData stored the next status as the button's tag; it is turned into text
                    // and parsed back, e.g. an Integer tag 6 becomes "6" and then 6, and is sent
                    // as the target state.
                    int nextStatus = StringUtils.parseInt(view.getTag().toString());
                    WaybillStatusApi p = new WaybillStatusApi(
                            new WaybillStatusApi.WaybillStatusParams(UniApplication.getInstance().getUserInfo().getUserId(), bean.getOrderid(), nextStatus + ""),
                            respWaybillStatusListener,
                            errorListener);
                    RequestManager.getInstance().call(p);
                }
                break;

            case R.id.tv_local:
                // bean is null until the first detail reply, so taps on the location before then
                // do nothing.
                if (null == bean) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("lng", bean.getSjlng());
                bundle.putString("lat", bean.getSjlat());
                bundle.putString("title", bean.getSjnick());
                ActivityUtils.startActivity(this, MapGdActivity.class, bundle);
                break;

            case R.id.btn_pic:
                bundle = new Bundle();
                bundle.putString("waybillid", waybillId);
                ActivityUtils.startActivity(this, HuidanActivity.class, bundle);
                break;

            case R.id.iv_close:
                // Closing the pay popup also closes the password keyboard popup in case it is open
                // above it.
                popupWindowPay.dismiss();
                popupWindowKeyword.dismiss();
                break;

            case R.id.lyt_way:
                popupWindowPayWay.showAtLocation(getWindow().getDecorView(),
                        Gravity.BOTTOM, 0, 0);
                break;

            case R.id.btn_pay:
                // A payWay value other than the three listed leaves the tap without effect.
                switch (payWay) {
                    case "yue":
                        payWayYE();
                        break;
                    case "ali":
                        payWayAli();
                        break;
                    case "wx":
                        payWayWx();
                        break;
                }
                break;

            case R.id.iv_close_way:
                popupWindowPayWay.dismiss();
                break;

            case R.id.lyt_wx:
                ((TextView) popupWindowPay.getContentView().findViewById(R.id.tv_pay)).setText("微信");
                payWay = "wx";
                popupWindowPayWay.dismiss();
                break;

            case R.id.lyt_zfb:
                ((TextView) popupWindowPay.getContentView().findViewById(R.id.tv_pay)).setText("支付宝");
                payWay = "ali";
                popupWindowPayWay.dismiss();
                break;

            case R.id.lyt_qb:
                ((TextView) popupWindowPay.getContentView().findViewById(R.id.tv_pay)).setText("我的钱包");
                payWay = "yue";
                popupWindowPayWay.dismiss();
                break;

            case R.id.tv_forget:
                ActivityUtils.startActivity(this, PasswordPayActivity.class);
                break;
        }
    }

    void payWayWx() {
        ActivityUtils.toast("暂不支持");
    }

    void payWayYE() {
        // Clears earlier digits so the keyboard popup starts empty on every attempt.
        pwdDatas.clear();
        String price = "";

        // Price shown on the keyboard popup: with payType "1" and a cost of "350" the text gets
        // "350"; with "3" it gets "100"; any other payType leaves it empty.
        if ("1".equals(payType)) {
            if (null != bean) {
                price = bean.getCostByType();
            }
        } else if ("3".equals(payType)) {
            price = "100";
        }
        ((TextView) popupWindowKeyword.getContentView().findViewById(R.id.tv_total))
                .setText(String.format(getResources().getString(R.string.tixian_popup_total), price));
        popupWindowKeyword.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }

    void payWayAli() {
        // Uses bean's order id, so this needs a detail reply to have arrived first.
        WaybillPayAliApi pay = new WaybillPayAliApi(
                new WaybillPayAliApi.WaybillPayParams(payType, bean.getOrderid()),
                respAliPayListener,
                errorListener);
        RequestManager.getInstance().call(pay);
    }

    /**
     * Called after a successful wallet or Alipay payment; it sends the status that follows the
     * payment and lets respWaybillPayListener refresh the details.
     */
    void updateStatus() {
        // DTH_STATUS stays as the target for any payType other than "1" or "3".
        int status = SupplyDic.StatusType.DTH_STATUS;
        if ("1".equals(payType)) {
            status = SupplyDic.StatusType.YAJIN_STATUS;
        } else if ("3".equals(payType)) {
            status = SupplyDic.StatusType.DTH_STATUS;
            // Deposit payments also show the pay-success dialog right away, before the status
            // request returns.
            showPayResultYJ();
        }
        WaybillStatusApi pay = new WaybillStatusApi(
                new WaybillStatusApi.WaybillStatusParams(
                        UniApplication.getInstance().getUserInfo().getUserId(),
                        waybillId,
                        status + ""
                ),
                respWaybillPayListener,
                errorListener);
        RequestManager.getInstance().call(pay);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the five-second polling; without this the timer thread keeps sending detail
        // requests after the activity is gone.
        timer.cancel();
    }

    @Override
    public void initData() {
        // With no bean yet nothing is redrawn and showcount is not advanced, so the one-time
        // prompts still wait for the first real reply.
        if (null != bean) {
            // User
            userFragment.setData(bean.getSjimg(), bean.getSjnick(), bean.getXiadanNumber(), bean.getJiedanNumber(), bean.getScore(), bean.getSjmobile());

            supplyFragment.setData(bean);
            supplyFragment.setListener(this);

            mTvTotal2.setText(Html.fromHtml(String.format(getResources().getString(R.string.waybill_total_lable), bean.getCostByType())));

            // User type "1" takes titles, texts and the next-status tag from SupplyDic, type "2"
            // from ConveyanceDic; other types leave the toolbar and button unchanged.
            switch (UniApplication.getInstance().getType()) {
                case "1":
                    initToolbar(SupplyDic.getStatusTitle(status));
                    mTvStatus.setText(SupplyDic.getStatusStr(status));
                    String btnStr = SupplyDic.getStatusBtn(status);
                    // An empty button label for a status hides the submit button.
                    if (StringUtils.isEmpty(btnStr)) {
                        mBtnSubmit.setVisibility(View.GONE);
                    } else {
                        mBtnSubmit.setVisibility(View.VISIBLE);
                        mBtnSubmit.setText(btnStr);
                        mBtnSubmit.setTag(SupplyDic.getNextStatus(status));
                    }

                    break;
                case "2":
                    mTvLocal.setVisibility(View.GONE);
                    initToolbar(ConveyanceDic.getStatusTitle(status));
                    mTvStatus.setText(ConveyanceDic.getStatusStr(status));

                    btnStr = ConveyanceDic.getStatusBtn(status);
                    if (StringUtils.isEmpty(btnStr)) {
                        mBtnSubmit.setVisibility(View.GONE);
                    } else {
                        mBtnSubmit.setVisibility(View.VISIBLE);
                        mBtnSubmit.setText(btnStr);
                        mBtnSubmit.setTag(ConveyanceDic.getNextStatus(status));
                    }

                    // In the road, SH and completed states the receipt button is hidden once
                    // is_huidan is "1" and shown otherwise; in other states its visibility is left
                    // alone.
                    if (status == SupplyDic.StatusType.ROAD_STATUS
                            || status == SupplyDic.StatusType.SH_STATUS
                            || status == SupplyDic.StatusType.COMPLATE_STATUS) {

                        if ("1".equals(bean.getIs_huidan())) {
                            mBtnPic.setVisibility(View.GONE);
                        } else {
                            mBtnPic.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
            }

            if (status == SupplyDic.StatusType.COMPLATE_STATUS) {  //完成
                // Once a completed waybill has been commented on, the submit button is hidden even
                // if a label was set above.
                if ("1".equals(bean.getIs_comment())) {
                    mBtnSubmit.setVisibility(View.GONE);
                }
            }

            if (status == SupplyDic.StatusType.DZF_STATUS) {     //线上支付
                mTvTotal2.setVisibility(View.GONE);
                // The online-payment prompt appears only on the first redraw; e.g. poll replies 2,
                // 3 and so on find showcount at 1 or more and skip it.
                if (showcount == 0) {
                    payDialog.show();
                }
            } else {
                mTvTotal2.setVisibility(View.VISIBLE);
            }

            if (status == SupplyDic.StatusType.YAJIN_STATUS
                    && "2".equals(UniApplication.getInstance().getType())) {
                if (showcount == 0) {
                    cashdialog.show();
                }
            }

            showcount++;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches fresh details each time the activity returns to the foreground, in addition to
        // the timer's polling.
        WaybillDetailApi p = new WaybillDetailApi(new WaybillDetailApi.WaybillDetailParams(waybillId), respWaybillListener, errorListener);
        RequestManager.getInstance().call(p);
    }

    @Override
    public void initParams() {
        // The value 8 is used when the intent carries no "status" extra; waybillId comes from the
        // "data" extra.
        status = getIntent().getIntExtra("status", 8);
        waybillId = getIntent().getStringExtra("data");
    }

    @Override
    public void initView() {
        lsNews = new ArrayList<>();
        mLvAdapter = new RecyclerWaybillAdapter(this, lsNews);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mLvAdapter);

        // Both fragments are looked up by tag and must already be in the layout, because initData
        // calls them without a null check.
        supplyFragment = (SupplyFragment) getSupportFragmentManager().findFragmentByTag("supply");
        userFragment = (UserFragment) getSupportFragmentManager().findFragmentByTag("user");

        findViewById(R.id.tv_jia).setVisibility(View.GONE);

        // All popups and dialogs are built here, before any detail reply arrives, because
        // respWaybillListener and initData use them without null checks.
        makePayWayPopup();
        makeCanelDialog();
        makeCashDialog();
        makePayDialog();
        makePayPopup();
        makeKeywordPopup();
        makeResultDialog();
        makeDefineDialog();
        makeComplateDialog();

        // poll the waybill detail periodically
        if (!isrun) {
            // First poll after 500 ms, then every 5000 ms; isrun turns true once the task has run,
            // and a later initView call then skips scheduling.
            timer.schedule(task, 500, 5 * 1000);
        }
    }


    public void makePayPopup() {
        // bean is normally still null here, so the popup starts with an empty price;
        // respWaybillListener writes the real total into tv_total later.
        String price = "";
        if (null != bean) {
            price = bean.getCostByType();
        }

        popupWindowPay = SupplyPopup.makePopupPayOption(this, price, this);

        // Restores the full window alpha set to 0.5 when the popup was shown, whichever path
        // dismissed it.
        popupWindowPay.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    public void makePayWayPopup() {
        popupWindowPayWay = SupplyPopup.makePopupPayWayOption(this, this);
    }

    void makeCanelDialog() {
        caneldialog = new NormalDialog(this);
        caneldialog.content("您找到车子了吗，要不再等等？")
                .style(NormalDialog.STYLE_TWO)
                .btnText("取消", "确定").setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                caneldialog.cancel();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // On success respCancelListener closes the dialog and finishes the activity.
                WaybillCancelApi p = new WaybillCancelApi(new WaybillCancelApi.WaybillCancelParams(waybillId), respCancelListener, errorListener);
                RequestManager.getInstance().call(p);
            }
        });
    }

    void makeCashDialog() {
        // Created only once; later calls keep the existing dialog.
        if (null == cashdialog) {
            cashdialog = new NormalDialog(this);
            cashdialog.content("货主已经支付运费，为了保证货物安全，请您支付100块押金。货主确认货到后，押金将返还到您的钱包。")
                    .style(NormalDialog.STYLE_TWO)
                    .btnText("取消", "确定").setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    cashdialog.cancel();
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    cashdialog.cancel();
                    if (null != popupWindowPay) {
                        // Switches to the deposit payment and sets the shown total to the fixed
                        // 100, which matches the price payWayYE shows for payType "3".
                        payType = "3";
                        ((TextView) popupWindowPay.getContentView().findViewById(R.id.tv_total)).setText("￥100");
                        popupWindowPay.showAtLocation(getWindow().getDecorView(),
                                Gravity.BOTTOM, 0, 0);
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 0.5f;
                        getWindow().setAttributes(lp);
                    }
                }
            });
        }
    }

    void makePayDialog() {
        payDialog = new NormalDialog(this);
        payDialog.isTitleShow(false)
                .content("线上支付送货物保险，为了保障您的货物安全，请线上支付。")
                .style(NormalDialog.STYLE_TWO)
                .btnText("取消", "支付").setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                payDialog.cancel();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // Reuses the submit button's handling, which in the online-payment status opens
                // the pay popup with payType "1".
                findViewById(R.id.btn_submit).performClick();
                payDialog.cancel();
            }
        });
    }

    void makeResultDialog() {
        payResultDialog = new NormalDialog(this);
        payResultDialog.title("成功")
                .content("优质的信誉师傅，上面提货要准时哦，装货完成，记得点击【确认提货】哟")
                .style(NormalDialog.STYLE_TWO)
                .btnText("好滴，记住了")
                .cornerRadius(8)
                .dimEnabled(true).setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                payResultDialog.cancel();
            }
        });
    }

    void makeDefineDialog() {
        defineDialog = new NormalDialog(this);
        defineDialog.title("确认收货")
                .content("确认收货后，平台将运费结算给货运司机")
                .btnText("取消", "确认收货")
                .style(NormalDialog.STYLE_TWO)
                .dimEnabled(true)
                .setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        defineDialog.cancel();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Flags the confirmation so the next detail reply with the completed
                        // status shows the completion dialog; the new status is sent as the
                        // literal "10".
                        isComplate = true;
                        WaybillStatusApi p = new WaybillStatusApi(new WaybillStatusApi.WaybillStatusParams(UniApplication.getInstance().getUserInfo().getUserId(), bean.getOrderid(), "10"), respWaybillStatusListener, errorListener);
                        RequestManager.getInstance().call(p);

                        defineDialog.cancel();
                    }
                });
    }

    void makeComplateDialog() {
        complateDialog = new NormalDialog(this);
        complateDialog.title("运输完成")
                .content("运费已结算给货运司机\n" +
                        "请对本次服务的司机做个评价。")
                .btnText("有空再说", "评价")
                .style(NormalDialog.STYLE_TWO)
                .dimEnabled(true)
                .setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        complateDialog.cancel();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        Bundle bundle = new Bundle();
                        bundle.putString("waybillid", waybillId);
                        ActivityUtils.startActivity(WayBillActivity.this, ReplyActivity.class, bundle);
                        complateDialog.cancel();
                    }
                });
    }


    /**
     * Runs on the Timer's own thread and only queues a detail request; the reply goes to the same
     * listener as the onResume refresh.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            isrun = true;

            WaybillDetailApi p = new WaybillDetailApi(new WaybillDetailApi.WaybillDetailParams(waybillId),
                    respWaybillListener,
                    errorListener);
            RequestManager.getInstance().call(p);
        }
    };


    void showPayResultYJ() {
        // payResultDialog is shared by the three show methods, each replacing its title, text and
        // button label before showing it.
        payResultDialog.title("支付成功")
                .content("优质的信誉师傅，上面提货要准时哦，装货完成，记得点击【确认提货】哟")
                .btnText("好滴，记住了");
        payResultDialog.show();
    }

    void showTH() {
        payResultDialog.title("起程运输咯")
                .content("运输交给师傅您，我们很放心\n" +
                        "速拉回程车将竭诚为您服务！")
                .btnText("好的");
        payResultDialog.show();
    }

    void showHD() {
        payResultDialog.title("谢谢师傅辛苦了")
                .content("稍后货主确认后，运费打到您的钱包里，日常运输多注意身体！")
                .btnText("好的");

        payResultDialog.show();
    }


    public void makeKeywordPopup() {
        // The adapter shares pwdDatas, so digits the keyboard adds there are what it displays and
        // what getData returns on completion.
        RecyclerKeyboardAdapter mAdapter = new RecyclerKeyboardAdapter(this, pwdDatas);
        popupWindowKeyword = MinePopup.makePopupPayTxOption(this, mAdapter, this, new KeyboardUtil.KeyBoardListener() {
            @Override
            public void onChange() {
                // Redraws the dots only while at most six digits are entered.
                if (mAdapter.getDatas().size() <= 6) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onComplete() {
                // Sends the payment with the current payType, the waybill id and the entered
                // password, then closes the keyboard; the reply goes to respQianbaoPayListener.
                WaybillPayQianbaoApi qianbaopay = new WaybillPayQianbaoApi(
                        new WaybillPayQianbaoApi.WaybillPayQianbaoParams(payType, waybillId, mAdapter.getData()),
                        respQianbaoPayListener,
                        errorListener);
                RequestManager.getInstance().call(qianbaopay);

                popupWindowKeyword.dismiss();
            }
        });
    }

    Response.Listener<WayBillDetailBean> respWaybillListener = new Response.Listener<WayBillDetailBean>() {
        @Override
        public void onResponse(WayBillDetailBean response) {
            // Work happens only when HandleCode reports success; otherwise the progress dialog is
            // dismissed and nothing changes.
            if (HandleCode.requestSuccess()) {
                bean = response;
                // The status field follows the server state from here on, so the next initData and
                // onClick use it.
                status = StringUtils.parseInt(bean.getWaystate());

                lsNews.clear();
                // A reply without a logistics list leaves the timeline empty instead of keeping
                // old entries.
                if (null != response && null != response.getWuliulist()) {
                    lsNews.addAll(response.getWuliulist());
                }

                mLvAdapter.notifyDataSetChanged();
                initData();

                String price = "";
                if (null != bean) {
                    price = bean.getCostByType();
                }

                ((TextView) popupWindowPay.getContentView().findViewById(R.id.tv_total)).setText("￥" + price);

                // The completion dialog's text is rebuilt on each reply so it names the current
                // freight amount.
                complateDialog.content("运费" + price + "已结算给货运司机\n" +
                        "请对本次服务的司机做个评价。");

                // Shows the completion dialog once, only after the receive confirmation was sent
                // and the server reports the completed state.
                if (isComplate && status == SupplyDic.StatusType.COMPLATE_STATUS) {
                    isComplate = false;
                    complateDialog.show();
                }
            } else {
                UtilMethod.dismissProgressDialog(WayBillActivity.this);
            }
        }
    };

    Response.Listener<NullResult> respCancelListener = new Response.Listener<NullResult>() {
        @Override
        public void onResponse(NullResult response) {
            if (HandleCode.requestSuccess()) {
                caneldialog.cancel();
                finish();
            } else {
                UtilMethod.dismissProgressDialog(WayBillActivity.this);
            }
        }
    };

    Response.Listener<NullResult> respWaybillStatusListener = new Response.Listener<NullResult>() {
        @Override
        public void onResponse(NullResult response) {
            // status still holds the state from the last detail reply, so the follow-up message
            // describes the step just completed.
            UtilMethod.dismissProgressDialog(WayBillActivity.this);
            if (HandleCode.requestSuccess()) {

                // From DTH_STATUS the pickup message appears, from ROAD_STATUS the delivery
                // message; other states show none.
                switch (status) {
                    case SupplyDic.StatusType.DTH_STATUS:
                        showTH();
                        break;
                    case SupplyDic.StatusType.ROAD_STATUS:
                        showHD();
                        break;
                }

                // Fetches details again so status, labels and button reflect the change.
                WaybillDetailApi p2 = new WaybillDetailApi(new WaybillDetailApi.WaybillDetailParams(waybillId), respWaybillListener, errorListener);
                RequestManager.getInstance().call(p2);
            }
        }
    };


    Response.Listener<JSONObject> respwxPayListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {

            if (HandleCode.requestSuccess()) {
                popupWindowPay.dismiss();

                Map<String, String> wxstr = GsonHelper.jsonToMap(response.toString(), new TypeToken<Map<String, String>>() {
                });
                WxpayHelper.getInstent(WayBillActivity.this);

                WxpayHelper.pay(wxstr, WayBillActivity.this, new WxpayHelper.onWxpayPaylistener() {
                    @Override
                    public void payResult(String result) {
                    }
                });

            } else {
                UtilMethod.dismissProgressDialog(WayBillActivity.this);
            }
        }
    };

    Response.Listener<JSONObject> respAliPayListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {
                popupWindowPay.dismiss();

                // Builds the Alipay order string from the reply: the order parameters and the
                // signature joined with "&".
                Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(response);

                String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
                String sign = OrderInfoUtil2_0.getSign(params);

                final String orderInfo = orderParam + "&" + sign;

                DoAlipay doali = new DoAlipay();
                doali.payAlipay(orderInfo, WayBillActivity.this, new DoAlipay.OnPayCompleteResyltListener() {
                    @Override
                    public void OnResult(String resultStr, String txt, boolean result) {
                        // A successful payment moves the waybill on through updateStatus; a
                        // failure only shows a toast and leaves the status as is.
                        if (result) {
                            updateStatus();
                            ActivityUtils.toast("支付成功");
                        }else {
                            ActivityUtils.toast("支付失败");
                        }
                    }
                });

            } else {
                UtilMethod.dismissProgressDialog(WayBillActivity.this);
            }
        }
    };

    Response.Listener<JSONObject> respQianbaoPayListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {
                // Wallet reply status "1" means paid and moves the waybill on; "2" reopens the
                // pay-way popup so another method can be picked and shows the reply's code text;
                // any other value closes the pay popup and shows that text.
                if ("1".equals(response.optString("status"))) {
                    popupWindowPay.dismiss();
                    updateStatus();
                } else if ("2".equals(response.optString("status"))) {
                    popupWindowPayWay.showAtLocation(getWindow().getDecorView(),
                            Gravity.BOTTOM, 0, 0);
                    ActivityUtils.toast(response.optString("code"));
                } else {
                    popupWindowPay.dismiss();
                    ActivityUtils.toast(response.optString("code"));
                }
            } else {
                UtilMethod.dismissProgressDialog(WayBillActivity.this);
            }
        }
    };

    Response.Listener<NullResult> respWaybillPayListener = new Response.Listener<NullResult>() {
        @Override
        public void onResponse(NullResult response) {
            if (HandleCode.requestSuccess()) {
                // After the post-payment status update succeeds, the pay popup is closed and the
                // details are fetched again.
                popupWindowPay.dismiss();

                WaybillDetailApi p = new WaybillDetailApi(new WaybillDetailApi.WaybillDetailParams(waybillId), respWaybillListener, errorListener);
                RequestManager.getInstance().call(p);
            } else {
                UtilMethod.dismissProgressDialog(WayBillActivity.this);
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Any network error only dismisses the progress dialog; no state is rolled back.
            UtilMethod.dismissProgressDialog(WayBillActivity.this);
        }
    };

    @Override
    public void onBackPressed() {
        // Back opens HostActivity instead of only finishing this screen.
        ActivityUtils.startActivity(this, HostActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press is consumed here and also opens HostActivity; other keys keep their
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            ActivityUtils.startActivity(this, HostActivity.class);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
