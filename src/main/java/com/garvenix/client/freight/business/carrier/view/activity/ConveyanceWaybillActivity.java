/*
 * Shows a waiting vehicle with a page of goods supplies for it, using the vehicle id taken from
 * the intent's "data" extra. That id is read in initParams and is needed by the fragment created
 * in initView and by every request. doFind sends a SupplyFindApi. Its JSON reply carries
 * "trucksInfo", parsed into a ConveyanceBean for SupplyFragment, and "goodsInfos", parsed into the
 * list shown by ConveyanceSupplyFragment. A tap on tv_status opens a confirm dialog whose second
 * button sends ConveyanceCancelApi.
 */
package com.garvenix.client.freight.business.carrier.view.activity;

import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.garvenix.client.core.gson.GsonHelper;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.request.result.NullResult;
import com.garvenix.client.freight.business.carrier.model.ConveyanceBean;
import com.garvenix.client.freight.business.carrier.request.api.ConveyanceCancelApi;
import com.garvenix.client.freight.business.carrier.view.fragment.ConveyanceSupplyFragment;
import com.garvenix.client.freight.business.supply.model.SupplyBean;
import com.garvenix.client.freight.business.supply.model.SupplyMyList;
import com.garvenix.client.freight.business.supply.request.api.SupplyFindApi;
import com.garvenix.client.freight.business.supply.view.fragment.SupplyFragment;
import com.garvenix.client.freight.utils.UtilMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车等待  页面
 */
public class ConveyanceWaybillActivity extends BaseActivity implements View.OnClickListener {

    int page = 1;
    /**
     * One list object is reused for every reply. It is cleared each time, so the fragment receives
     * only the latest page's items.
     */
    List<SupplyBean> supplyBeanList;
    ConveyanceBean conveyanceBean;
    String conveyanceid;
    NormalDialog dialog;
    SupplyFragment supplyFragment;
    ConveyanceSupplyFragment fragment;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_status:
                // The dialog is built in initView by makeDialog, so it exists before any click can
                // reach here.
                dialog.show();
                break;
        }
    }

    @Override
    public void callbackFun1(Bundle args) {
        // Without a "page" entry the current page is fetched again.
        page = args.getInt("page", page);
        doFind(page);
    }

    void doFind(int pageIndex) {
        page = pageIndex;
        SupplyFindApi api = new SupplyFindApi(new SupplyFindApi.SupplyFindParams(conveyanceid, pageIndex + ""),
                respWorkersListener, errorListener);
        RequestManager.getInstance().call(api);
    }

    Response.Listener<JSONObject> respWorkersListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {
                try {
                    // getString throws JSONException when a key is missing. Then the catch skips
                    // the rest, so conveyanceBean may already be replaced while neither fragment
                    // is updated.
                    conveyanceBean = GsonHelper.getDeserializer().fromJson(response.getString("trucksInfo"), ConveyanceBean.class);
                    SupplyMyList supplyList = GsonHelper.getDeserializer().fromJson(response.getString("goodsInfos"), SupplyMyList.class);
                    supplyBeanList.clear();
                    // A null list or a null inner list leaves supplyBeanList empty, so the
                    // fragment is handed an empty page.
                    if (supplyList != null && supplyList.getList() != null) {
                        supplyBeanList.addAll(supplyList.getList());
                    }
                    // page is the field set by the latest doFind, not a value carried in the
                    // reply.
                    fragment.setDatas(supplyBeanList, page);
                    supplyFragment.setData(conveyanceBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                UtilMethod.dismissProgressDialog(ConveyanceWaybillActivity.this);
            }
        }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            UtilMethod.dismissProgressDialog(ConveyanceWaybillActivity.this);
        }
    };

    @Override
    public void initData() {
        doFind(1);
    }

    @Override
    public void initParams() {
        conveyanceid = getIntent().getStringExtra("data");
    }

    @Override
    public void initView() {
        initToolbar(R.string.conveyance_waybill_title);
        supplyBeanList = new ArrayList<SupplyBean>();
        fragment = ConveyanceSupplyFragment.getInstance(conveyanceid);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);

        // SupplyFragment must already be in the fragment manager under the tag "supply". Otherwise
        // the lookup returns null and setListener fails.
        supplyFragment = (SupplyFragment) getSupportFragmentManager().findFragmentByTag("supply");
        supplyFragment.setListener(this);

        makeDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_conveyance_waybill;
    }

    /**
     * The first button only closes the dialog. The second sends the cancel request; the screen
     * closes once it succeeds.
     */
    void makeDialog() {
        dialog = new NormalDialog(this);
        dialog.content(getResources().getString(R.string.conveyance_supply_dialog_content))
                .style(NormalDialog.STYLE_TWO)
                .btnText("取消", "确定")
                .setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.cancel();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                // The cancel request shares doFind's errorListener. A network
                                // error therefore only dismisses the progress dialog and leaves
                                // the confirm dialog open.
                                ConveyanceCancelApi api = new ConveyanceCancelApi(
                                        new ConveyanceCancelApi.ConveyanceCancelParams(conveyanceid),
                                        respWaybillListener, errorListener);
                                RequestManager.getInstance().call(api);
                            }
                        }
                );
    }

    Response.Listener<NullResult> respWaybillListener = new Response.Listener<NullResult>() {
        @Override
        public void onResponse(NullResult response) {
            if (HandleCode.requestSuccess()) {
                // On failure the confirm dialog stays open so the user can retry or dismiss it.
                dialog.cancel();
                finish();
            } else {
                UtilMethod.dismissProgressDialog(ConveyanceWaybillActivity.this);
            }
        }
    };


}
