/*
 * Shows one supply, whose id comes from the intent extra "data", together with the conveyances
 * found for it, and lets the user change its price or cancel it. initView attaches
 * SupplyConveyanceFragment and looks up the header fragment tagged "supply", registering this
 * activity as its click listener; initData then fetches page 1. respWorkersListener splits each
 * reply into goodInfo for the header and driverInfos for the list. The tv_jia click opens a price
 * input dialog whose confirm sends a price change, and tv_status opens a confirm dialog whose OK
 * sends a cancel request and finishes the screen on success. Every request shares errorListener,
 * which only dismisses the progress dialog.
 */
package com.garvenix.client.freight.business.supply.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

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
import com.garvenix.client.freight.base.view.widget.BaseInputDialog;
import com.garvenix.client.freight.business.carrier.model.ConveyanceBean;
import com.garvenix.client.freight.business.carrier.model.ConveyanceList;
import com.garvenix.client.freight.business.carrier.request.api.ConveyanceFindApi;
import com.garvenix.client.freight.business.supply.model.SupplyBean;
import com.garvenix.client.freight.business.supply.request.api.SupplyCancelApi;
import com.garvenix.client.freight.business.supply.request.api.SupplyModifyPriceApi;
import com.garvenix.client.freight.business.supply.view.fragment.SupplyConveyanceFragment;
import com.garvenix.client.freight.business.supply.view.fragment.SupplyFragment;
import com.garvenix.client.freight.utils.UtilMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyWaybillActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Found by the tag "supply" rather than created here, so it must already be registered under
     * that tag when initView runs, or setListener is called on null.
     */
    SupplyFragment supplyFragment;
    SupplyConveyanceFragment fragment;

    @Override
    public void onClick(View v) {
        // Only tv_jia and tv_status are handled; any other click is ignored.
        switch (v.getId()){
            case R.id.tv_jia:
                inputDialog.show();
                break;
            case R.id.tv_status:
                dialog.show();
                break;
        }
    }
    @Override
    public void callbackFun1(Bundle arg) {
        // The bundle's "page" value chooses the page when it is present; otherwise the current
        // page is fetched again.
        page=arg.getInt("page",page);
        doFind(page);
    }

    /**
     * Supply id from the intent's "data" extra; the find, cancel and price change requests all
     * send it.
     */
    String goodsid;
    int page=1;
    void doFind(int page){
        this.page=page;
        // The page is sent as a string, so page 2 becomes "2".
        ConveyanceFindApi p=new ConveyanceFindApi(new ConveyanceFindApi.SupplyFindDriverParams(goodsid,page+""),respWorkersListener,errorListener);
        RequestManager.getInstance().call(p);
    }

    @Override
    public void initData() {
        doFind(1);
    }

    @Override
    public void initParams() {
        goodsid=getIntent().getStringExtra("data");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_supply_waybill;
    }

    @Override
    public void initView() {
        // The keyboard starts hidden, and the window neither resizes nor pans when it opens, so
        // the layout stays fixed while the price is typed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        initToolbar(R.string.supply_waybill_title);
        // Created once here and reused by every response, which clears and refills it, so it must
        // exist before the first reply arrives.
        conveyanceBeanList=new ArrayList<>();
        fragment=SupplyConveyanceFragment.getInstance(goodsid);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        supplyFragment= (SupplyFragment) getSupportFragmentManager().findFragmentByTag("supply");
        supplyFragment.setListener(this);
        makeDialog();
        makeInputDialog();
    }


    SupplyBean supplyBean;
    Response.Listener<JSONObject> respWorkersListener=new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {
                try {
                    // Both parts arrive as JSON strings inside the reply. A missing key throws
                    // JSONException, which is caught below, and nothing after that point is
                    // updated for that reply.
                    supplyBean= GsonHelper.getDeserializer().fromJson(response.getString("goodInfo"),SupplyBean.class);
                    ConveyanceList conveyanceList=GsonHelper.getDeserializer().fromJson(response.getString("driverInfos"), ConveyanceList.class);
                    // Cleared first so each page replaces the previous contents; a null list or a
                    // null getList() leaves it empty and gives setDatas(empty list, page).
                    conveyanceBeanList.clear();
                    if (conveyanceList != null && conveyanceList.getList()!=null) {
                        conveyanceBeanList.addAll(conveyanceList.getList());
                    }
                    fragment.setDatas(conveyanceBeanList,page);
                    // Besides the conveyances, the list fragment also receives the supply's price
                    // from getFreightByType().
                    fragment.setPrice(supplyBean.getFreightByType());
                    supplyFragment.setData(supplyBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else {
                UtilMethod.dismissProgressDialog(SupplyWaybillActivity.this);
            }

        }
    };

    Response.ErrorListener errorListener=new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            UtilMethod.dismissProgressDialog(SupplyWaybillActivity.this);
        }
    };

    NormalDialog dialog;
    List<ConveyanceBean> conveyanceBeanList;

    void makeDialog(){
        dialog=new NormalDialog(this);
        dialog.content("您找到车子了吗，要不再等等？").style(NormalDialog.STYLE_TWO).btnText("取消","确定").setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.cancel();
            }
        },new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // Sends the cancel request for goodsid; the dialog stays open until
                // respWaybillListener reports success.
                SupplyCancelApi p=new SupplyCancelApi(new SupplyCancelApi.SupplyCancelParams(goodsid),respWaybillListener,errorListener);
                RequestManager.getInstance().call(p);
            }
        });
    }

    Response.Listener<NullResult> respWaybillListener=new Response.Listener<NullResult>() {
        @Override
        public void onResponse(NullResult response) {
            // On success the confirm dialog closes and the screen finishes; on failure both stay
            // open and only the progress dialog is dismissed.
            if (HandleCode.requestSuccess()) {
                dialog.cancel();
                finish();
            }else {
                UtilMethod.dismissProgressDialog(SupplyWaybillActivity.this);
            }

        }
    };



    Response.Listener<String> respPriceListener=new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            if (HandleCode.requestSuccess()){
                // The response string becomes the new freight. The header and the conveyance list
                // are both updated so the prices they show stay in step. On failure the input
                // dialog stays open. Without a loaded supply (the find failed) only the list is
                // updated.
                if (supplyBean != null) {
                    supplyBean.setFreight(response);
                    supplyFragment.setData(supplyBean);
                }
                fragment.setPrice(response);
                inputDialog.cancel();
            }else {
                UtilMethod.dismissProgressDialog(SupplyWaybillActivity.this);
            }

        }
    };


    /**
     * Price input dialog. Cancel closes it. Confirm sends inputDialog.getPrice() with goodsid, and
     * the dialog stays open until respPriceListener gets a success.
     */
    BaseInputDialog inputDialog;
    void makeInputDialog(){
        inputDialog=new BaseInputDialog(SupplyWaybillActivity.this);
        inputDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                inputDialog.cancel();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                SupplyModifyPriceApi p=new SupplyModifyPriceApi(new SupplyModifyPriceApi.SupplyModifyPriceParams(goodsid,inputDialog.getPrice()),respPriceListener,errorListener);
                RequestManager.getInstance().call(p);
            }
        });
    }
}
