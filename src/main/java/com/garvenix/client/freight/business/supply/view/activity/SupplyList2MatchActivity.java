/*
 * Lists supplies so that one can be matched to the conveyance whose id arrives in the intent extra
 * "conveyanceId". initParams reads that id. initView attaches ConveyanceSupplyFragment and starts
 * the first search. Later page requests come back through callbackFun1 into doSearch, and
 * respWorkersListener hands each page of results to the fragment. Tapping an item sends a
 * waybill-create request that pairs the conveyance with that supply; on success the new waybill id
 * is kept in waybillId and WayBillNewActivity opens with it. The menu's create action passes the
 * same conveyance id to SupplyCreateActivity instead.
 */
package com.garvenix.client.freight.business.supply.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.business.carrier.view.fragment.ConveyanceSupplyFragment;
import com.garvenix.client.freight.business.supply.model.SupplyBean;
import com.garvenix.client.freight.business.supply.model.SupplyDic;
import com.garvenix.client.freight.business.supply.request.api.SupplyList2MatchApi;
import com.garvenix.client.freight.business.waybill.request.api.WaybillCreateApi;
import com.garvenix.client.freight.business.waybill.view.activity.WayBillNewActivity;
import com.garvenix.client.freight.utils.UtilMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SupplyList2MatchActivity extends BaseActivity {
    @Override
    public void callbackFun1(Bundle arg) {
        // The bundle's "page" value chooses the page when it is present; if it is absent the
        // current page is reused, so the last request is repeated.
        page=arg.getInt("page",page);
        doSearch(page);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_match,menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Page of the latest search, starting at 1; respWorkersListener passes it to setDatas together
     * with the results.
     */
    int page=1;
    ConveyanceSupplyFragment fragment;
    String conveyanceId;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_create:
                Bundle bundle=new Bundle();
                bundle.putString("conveyanceId",conveyanceId);
                ActivityUtils.startActivity(this,SupplyCreateActivity.class,bundle);
                // finish() removes this matching screen from the back stack once the create screen
                // has been started.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void doSearch(int page){
        // Stored before the request is sent because respWorkersListener reads the field, not this
        // argument, when the reply arrives.
        this.page=page;
        SupplyList2MatchApi p=new SupplyList2MatchApi(new SupplyList2MatchApi.SupplyFindParams(),respWorkersListener,errorListener);
        RequestManager.getInstance().call(p);
    }

    @Override
    public void initParams() {
        conveyanceId=getIntent().getStringExtra("conveyanceId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_supply_pipei;
    }

    @Override
    public void initView() {
        initToolbar("我的货源");
        fragment=ConveyanceSupplyFragment.getInstance();
        fragment.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        fragment.setListener(new RecyclerBaseAdapter.OnItemClickListener<SupplyBean>() {
            @Override
            public void onItemClick(View view, int position, SupplyBean data) {
                // Combines conveyanceId from the intent with the tapped supply's id and its
                // getFreightByType() price; the reply goes to respCreateListener.
                WaybillCreateApi p=new WaybillCreateApi(new WaybillCreateApi.WaybillCreateParams(conveyanceId,data.getId(),data.getFreightByType()),respCreateListener,errorListener);
                RequestManager.getInstance().call(p);
            }
        });
        // Placed into contentFrame before the first search, so the list exists to receive page 1.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),fragment,R.id.contentFrame);
        doSearch(1);
        makePayDialog();
    }


    /**
     * Id of the most recently created waybill. respCreateListener sets it and the pay dialog's
     * confirm button reads it, so that button has an id only after a successful create.
     */
    String waybillId;
    Response.Listener<JSONObject> respCreateListener=new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            // Success is judged by HandleCode.requestSuccess(), not by the JSON itself; on failure
            // only the progress dialog is dismissed.
            if (HandleCode.requestSuccess()){
                waybillId=response.optString("id");
                Bundle bundle=new Bundle();
                bundle.putString("data",waybillId);
                // Same "data" and "status" keys as the pay dialog's confirm button, so both paths
                // open WayBillNewActivity in the same state.
                bundle.putInt("status",SupplyDic.StatusType.YAJIN_STATUS);
                ActivityUtils.startActivity(SupplyList2MatchActivity.this,WayBillNewActivity.class,bundle);
            }else {
                UtilMethod.dismissProgressDialog(SupplyList2MatchActivity.this);
            }

        }
    };

    Response.Listener<SupplyBean[]> respWorkersListener=new Response.Listener<SupplyBean[]>() {
        @Override
        public void onResponse(SupplyBean[] response) {
            if (HandleCode.requestSuccess()) {
                // A null array becomes an empty list, so the fragment is still told about the
                // page; a null reply for page 1 gives setDatas(empty list, 1).
                List<SupplyBean> datas=new ArrayList<SupplyBean>();
                if (response!=null) {
                    for (int i = 0; i < response.length; i++) {
                        datas.add(response[i]);
                    }
                }
                fragment.setDatas(datas,page);
            }else {
                UtilMethod.dismissProgressDialog(SupplyList2MatchActivity.this);
            }
        }
    };

    Response.ErrorListener errorListener=new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A network error only dismisses the progress dialog; the list keeps what it already
            // showed.
            UtilMethod.dismissProgressDialog(SupplyList2MatchActivity.this);
        }
    };

    NormalDialog payDialog;
    /**
     * Two-button dialog. Cancel only closes it. Pay opens WayBillNewActivity for waybillId, closes
     * the dialog and then finishes this screen.
     */
    void makePayDialog(){
        payDialog=new NormalDialog(this);
        payDialog.content("线上支付送货物保险，为了保障您的货物安全，请线上支付。").style(NormalDialog.STYLE_TWO).btnText("取消","支付").setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                payDialog.cancel();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                Bundle bundle=new Bundle();
                bundle.putString("data",waybillId);
                bundle.putInt("status",SupplyDic.StatusType.YAJIN_STATUS);
                ActivityUtils.startActivity(SupplyList2MatchActivity.this,WayBillNewActivity.class,bundle);
                payDialog.cancel();
                finish();
            }
        });
    }
}
