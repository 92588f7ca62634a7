/*
 * Shows one waybill's carrier and lets the shipper confirm or reject that driver. initParams reads
 * the WayBillBean from the launching Intent; initView and initData both read it, so initParams has
 * to have run first. initView sets up two pager fragments, the tab indicator and three dialogs.
 * initData then requests the carrier detail, and respDetailListener pushes the parsed truck,
 * driver and comment data into the pager fragments and the user fragment. The submit button sends
 * a status request whose success opens a dialog leading to WayBillNewActivity; reject opens a
 * dialog that sends a cancel request and finishes on success.
 */
package com.garvenix.client.freight.business.supply.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.garvenix.client.core.gson.GsonHelper;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.request.result.NullResult;
import com.garvenix.client.freight.base.view.widget.BaseInputDialog;
import com.garvenix.client.freight.business.carrier.model.ConveyanceBean;
import com.garvenix.client.freight.business.carrier.request.api.ConveyanceDetailApi;
import com.garvenix.client.freight.business.mine.model.CarBean;
import com.garvenix.client.freight.business.supply.model.CommentBean;
import com.garvenix.client.freight.business.supply.model.SupplyDic;
import com.garvenix.client.freight.business.supply.request.api.SupplyModifyPriceApi;
import com.garvenix.client.freight.business.supply.view.fragment.SupplyCommentListFragment;
import com.garvenix.client.freight.business.supply.view.fragment.SupplyDetailFragment;
import com.garvenix.client.freight.business.supply.view.fragment.SupplyFragment;
import com.garvenix.client.freight.business.supply.view.fragment.UserFragment;
import com.garvenix.client.freight.business.waybill.model.WayBillBean;
import com.garvenix.client.freight.business.waybill.request.api.WaybillCancelApi;
import com.garvenix.client.freight.business.waybill.request.api.WaybillStatusApi;
import com.garvenix.client.freight.business.waybill.view.activity.WayBillNewActivity;
import com.garvenix.client.freight.utils.UtilMethod;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyWaybillDetailActivity extends BaseActivity implements View.OnClickListener
{
    SupplyFragment supplyFragment;
    UserFragment userFragment;
    WayBillBean wayBillBean;

    @Override
    @OnClick({R.id.btn_submit, R.id.btn_reject})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // 确认司机
            case R.id.btn_submit:
                // The status request carries the current user's id, the waybill's order id and the
                // fixed status "3"; success goes to respWaybillListener, failure to errorListener.
                WaybillStatusApi waybillStatusApi = new WaybillStatusApi(new WaybillStatusApi.WaybillStatusParams(
                        UniApplication.getInstance().getUserInfo().getUserId(),
                        wayBillBean.getOrderid(),
                        "3"

                ), respWaybillListener, errorListener);
                RequestManager.getInstance().call(waybillStatusApi);
                break;

            // 驳回
            case R.id.btn_reject:
                // Reject sends nothing itself; the cancel request is sent only from the confirming
                // button of caneldialog.
                caneldialog.show();
                break;

            case R.id.tv_jia:
                // The price dialog's confirm button reads the entered price and sends it with
                // SupplyModifyPriceApi.
                inputDialog.show();
                break;
        }
    }

    /**
     * Tab titles; their count sets the pager's page count and getPageTitle indexes into them.
     */
    private static final String[] CONTENT = new String[] { "车辆详情", "货主评价" };

    @Bind(R.id.pager) ViewPager pager;
    @Bind(R.id.indicator) TabPageIndicator indicator;
    @Bind(R.id.btn_submit) Button mBtnSubmit;

    FragmentPagerAdapter adapter;
    /**
     * Filled once in initView; getItem reads it only for positions other than 0 and 1.
     */
    List<Fragment> mFragments = new ArrayList<Fragment>();
    SupplyDetailFragment mYJSFragment;
    SupplyCommentListFragment mWJSFragment;
    /**
     * All three dialogs are built at the end of initView, and the listeners and click handlers
     * assume they exist by then.
     */
    NormalDialog caneldialog;
    NormalDialog qrsjDialog;
    BaseInputDialog inputDialog;
    ConveyanceBean conveyanceBean;
    CarBean carBean;
    List<CommentBean> commentBeanList;

    @Override
    public void initData()
    {
        // Asks for the detail of the waybill's car and truck ids; the JSON reply is handled by
        // respDetailListener.
        ConveyanceDetailApi api = new ConveyanceDetailApi(new ConveyanceDetailApi.ConveyanceDetailParams(
                wayBillBean.getCarId(),
                wayBillBean.getTrucksId()

        ), respDetailListener, errorListener);
        RequestManager.getInstance().call(api);
    }

    @Override
    public void initParams()
    {
        // The Intent must carry a Serializable WayBillBean under "data"; without it wayBillBean is
        // null and the first read of it throws.
        wayBillBean = (WayBillBean) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initView()
    {
        initToolbar(R.string.supply_waybill_title);
        commentBeanList = new ArrayList<>();
        mBtnSubmit.setText("确认司机");
        // Both fragments are looked up by tag, not created, so they must already be in the
        // FragmentManager under "user" and "supply"; supplyFragment is used on the very next line.
        userFragment = (UserFragment) getSupportFragmentManager().findFragmentByTag("user");
        supplyFragment = (SupplyFragment) getSupportFragmentManager().findFragmentByTag("supply");
        supplyFragment.setListener(this);
        supplyFragment.setData(wayBillBean);

        // The list is filled only while empty, so running initView again does not add a second
        // pair of fragments.
        if (mFragments != null && mFragments.size() == 0)
        {
            mYJSFragment = SupplyDetailFragment.getInstance();
            mWJSFragment = SupplyCommentListFragment.getInstance();

            mFragments.add(mYJSFragment);
            mFragments.add(mWJSFragment);
        }
        // The adapter is created after the fields are set, so on a fresh start getItem returns
        // these same instances.
        adapter = new GoogleMusicAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        // With only two pages, a limit of 2 keeps both fragments alive, so the setData calls in
        // respDetailListener reach fragments that exist whichever tab is shown.
        pager.setOffscreenPageLimit(2);

        indicator.setVisibility(View.VISIBLE);
        indicator.setViewPager(pager);
        makeCanelDialog();
        makeInputDialog();
        makeqrsjDialog();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_supply_waybill_detail;
    }

    Response.Listener<JSONObject> respDetailListener = new Response.Listener<JSONObject>()
    {
        @Override
        public void onResponse(JSONObject response)
        {
            // requestSuccess takes no arguments, so this check does not read the response object
            // passed in.
            if (HandleCode.requestSuccess())
            {
                try
                {
                    // getString throws JSONException when trucksInfo, driverInfo or replayList is
                    // missing; the catch below then leaves every fragment unfilled.
                    conveyanceBean = GsonHelper.getDeserializer().fromJson(response.getString("trucksInfo"), ConveyanceBean.class);
                    carBean = GsonHelper.getDeserializer().fromJson(response.getString("driverInfo"), CarBean.class);

                    CommentBean[] commentBeans = GsonHelper.getDeserializer().fromJson(response.getString("replayList"), CommentBean[]
                            .class);
                    // The list is refilled in place, so mWJSFragment always receives the same list
                    // object; a JSON null for replayList leaves it empty.
                    commentBeanList.clear();
                    if (commentBeans != null)
                    {
                        for (int i = 0; i < commentBeans.length; i++)
                        {
                            commentBeanList.add(commentBeans[i]);
                        }
                    }

                    // instantiateItem keeps these fields on the pager's fragments, so the data
                    // lands on the fragments being shown.
                    mWJSFragment.setDatas(commentBeanList);
                    mYJSFragment.setData(conveyanceBean, carBean);
                    mYJSFragment.setCar(carBean);
                    // optString yields "" for a missing count, and the rate falls back to "" when
                    // rateInfo is absent, so missing fields show as blanks.
                    userFragment.setData(
                            conveyanceBean.getImage(), conveyanceBean.getNick(),
                            response.optString("xiadanNumber"),
                            response.optString("jiedanNumber"),
                            response.optJSONObject("rateInfo") == null ? "" : response.optJSONObject("rateInfo").optString("rate"),
                            conveyanceBean.getPhone()
                    );
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // On failure only the progress dialog is dismissed; nothing is shown to the user
                // from this branch.
                UtilMethod.dismissProgressDialog(SupplyWaybillDetailActivity.this);
            }
        }
    };

    Response.Listener<String> respPriceListener = new Response.Listener<String>()
    {
        @Override
        public void onResponse(String response)
        {
            if (HandleCode.requestSuccess())
            {
                // A successful price change only closes the input dialog; no view is refreshed
                // with the new price.
                inputDialog.cancel();
            }
            else
            {
                UtilMethod.dismissProgressDialog(SupplyWaybillDetailActivity.this);
            }
        }
    };

    Response.Listener<NullResult> respWaybillListener = new Response.Listener<NullResult>()
    {
        @Override
        public void onResponse(NullResult response)
        {
            if (HandleCode.requestSuccess())
            {
                // Hiding the submit button keeps the driver from being confirmed twice before the
                // dialog is left.
                mBtnSubmit.setVisibility(View.GONE);
                qrsjDialog.show();
            }
            else
            {
                UtilMethod.dismissProgressDialog(SupplyWaybillDetailActivity.this);
            }
        }
    };

    Response.Listener<NullResult> respCancelListener = new Response.Listener<NullResult>()
    {
        @Override
        public void onResponse(NullResult response)
        {
            if (HandleCode.requestSuccess())
            {
                // Closing the dialog before finish releases it while the activity's window still
                // exists.
                caneldialog.cancel();
                finish();
            }
            else
            {
                UtilMethod.dismissProgressDialog(SupplyWaybillDetailActivity.this);
            }
        }
    };

    void makeCanelDialog()
    {
        caneldialog = new NormalDialog(this);
        // The first listener only closes the dialog; the second sends the cancel request.
        caneldialog.content("已经找到车主，您要取消吗？").style(NormalDialog.STYLE_TWO)
                .btnText("取消", "确定")
                .setOnBtnClickL(
                        new OnBtnClickL()
                        {
                            @Override
                            public void onBtnClick()
                            {
                                caneldialog.cancel();
                            }
                        },
                        new OnBtnClickL()
                        {
                            @Override
                            public void onBtnClick()
                            {

                                // The dialog stays open while the request runs and is closed only
                                // by respCancelListener on success.
                                WaybillCancelApi waybillCancelApi = new WaybillCancelApi(new WaybillCancelApi.WaybillCancelParams(
                                        wayBillBean.getOrderid()
                                ), respCancelListener, errorListener);
                                RequestManager.getInstance().call(waybillCancelApi);
                            }
                        }
                );
    }

    void makeInputDialog()
    {
        inputDialog = new BaseInputDialog(this);

        inputDialog.setOnBtnClickL(
                new OnBtnClickL()
                {
                    @Override
                    public void onBtnClick()
                    {
                        inputDialog.cancel();
                    }
                },
                new OnBtnClickL()
                {
                    @Override
                    public void onBtnClick()
                    {

                        // The price is read from the dialog at click time, and the request is
                        // keyed by the waybill's gid rather than its order id.
                        SupplyModifyPriceApi supplyModifyPriceApi = new SupplyModifyPriceApi(new SupplyModifyPriceApi.SupplyModifyPriceParams(
                                wayBillBean.getGid(),
                                inputDialog.getPrice()
                        ), respPriceListener, errorListener);
                        RequestManager.getInstance().call(supplyModifyPriceApi);
                    }
                }
        );
    }

    void makeqrsjDialog()
    {
        qrsjDialog = new NormalDialog(this);
        // The dialog cannot be closed by touching outside it, so the single button is the only way
        // on.
        qrsjDialog.setCanceledOnTouchOutside(false);
        qrsjDialog.title("确认司机成功")
                .content("请在15分钟内支付运费到平台\n在线支付 平台护航 诚信运输")
                .btnText("好的").style(NormalDialog.STYLE_TWO)
                .btnNum(1)
                .dimEnabled(true)
                .setOnBtnClickL(

                        new OnBtnClickL()
                        {
                            @Override
                            public void onBtnClick()
                            {
                                qrsjDialog.cancel();

                                // WayBillNewActivity receives the order id under "data" and the
                                // status SupplyDic.StatusType.DZF_STATUS under "status", and this
                                // activity then closes.
                                Bundle bundle = new Bundle();
                                bundle.putString("data", wayBillBean.getOrderid());
                                bundle.putInt("status", SupplyDic.StatusType.DZF_STATUS);
                                ActivityUtils.startActivity(SupplyWaybillDetailActivity.this, WayBillNewActivity.class, bundle);
                                finish();
                            }
                        }
                );
    }

    /**
     * Shared by all four requests; it only dismisses the progress dialog and shows no error.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener()
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            UtilMethod.dismissProgressDialog(SupplyWaybillDetailActivity.this);
        }
    };

    class GoogleMusicAdapter extends FragmentPagerAdapter
    {
        public GoogleMusicAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // The modulo keeps any position inside CONTENT; for example position 3 maps to index 3
            // % 2 = 1.
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public Fragment getItem(int position)
        {
            // The pager calls getItem only when the FragmentManager holds no fragment for the
            // position; a null field gets a new instance here.
            switch (position)
            {
                case 0:
                    if (mYJSFragment == null) mYJSFragment = SupplyDetailFragment.getInstance();
                    return mYJSFragment;
                case 1:
                    if (mWJSFragment == null) mWJSFragment = SupplyCommentListFragment.getInstance();
                    return mWJSFragment;
            }
            return mFragments.get(position);
        }

        /**
         * After recreation the pager takes its restored fragments from the FragmentManager without
         * calling getItem, so the fields are pointed at the fragments actually shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) mYJSFragment = (SupplyDetailFragment) fragment;
            if (position == 1) mWJSFragment = (SupplyCommentListFragment) fragment;
            return fragment;
        }

        @Override
        public int getCount()
        {
            // Returns 2, the number of tab titles, so only positions 0 and 1 are ever requested.
            return CONTENT.length;
        }
    }
}
