/*
 * Lists goods supplies for a vehicle, filtered by departure, destination, loading date and vehicle
 * length and model. Each filter change updates its field and label, then calls doSearch(1). A
 * change is either a place returned from MapGdListActivity through onActivityResult or a choice in
 * one of two wheel pickers. doSearch builds a SupplySearchApi from all current filter fields and
 * sends it through RequestManager. respWorkersListener hands the returned list and the shared page
 * field to ConveyanceSupplyFragment, so the page it reports is the one last set by doSearch.
 */
package com.garvenix.client.freight.business.carrier.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.exception.RegexException;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.DateUtil;
import com.garvenix.client.core.utils.SPUtil;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.model.DicsBean;
import com.garvenix.client.freight.base.model.ProvinceBean;
import com.garvenix.client.freight.base.model.ProvinceList;
import com.garvenix.client.freight.base.model.ProvinceTimeList;
import com.garvenix.client.freight.base.model.TipTemp;
import com.garvenix.client.freight.base.view.activity.MapGdListActivity;
import com.garvenix.client.freight.base.view.widget.wheelwidget.OptionsPickerView;
import com.garvenix.client.freight.base.view.widget.wheelwidget.Time2PickerView;
import com.garvenix.client.freight.business.carrier.model.ConveyanceDic;
import com.garvenix.client.freight.business.carrier.view.fragment.ConveyanceSupplyFragment;
import com.garvenix.client.freight.business.supply.model.SupplyMyList;
import com.garvenix.client.freight.business.supply.request.api.SupplySearchApi;
import com.garvenix.client.freight.utils.UtilMethod;

import java.util.ArrayList;

/**
 * 车找货  列表
 */
public class ConveyanceSupplyListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Start coordinates first come from the saved "lon" and "lat" values in initView and are
     * replaced when a departure is picked.
     */
    String startLon;        //起始经度
    String startLat;        //起始纬度
    String endLon;    //目标经度
    String endLat;    //目标纬度
    /**
     * Filled either from the length picker's item name or from the key of a CAR_TYPE result; both
     * forms are sent the same way.
     */
    String carLength;       //车型长度
    String carModel;        //车型
    /**
     * Holds the raw picker text, not the month-day label shown in mTvDate.
     */
    String loadTime;        //装货时间

    @Bind(R.id.tv_departure)
    TextView mTvDeparture;
    @Bind(R.id.tv_destination)
    TextView mTvDestination;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.tv_length)
    TextView mTvLength;

    /**
     * Both pickers are created in initView; onClick reloads their items and listener every time
     * before showing them.
     */
    OptionsPickerView pvOptionsProvince;
    Time2PickerView pvOptisonsProvinceCar;
    ConveyanceSupplyFragment fragment;

    /**
     * Written by every doSearch and read when a reply arrives. If two requests are pending, both
     * replies are tagged with the newest request's page.
     */
    int page = 1;
    /**
     * The last search sent. A new search from page 1 cancels it, so an older reply still pending
     * is not read with the new page.
     */
    SupplySearchApi searchApi;


    @Override
    @OnClick({R.id.lyt_filter_departure, R.id.lyt_filter_destination, R.id.lyt_filter_date, R.id.lyt_filter_length})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyt_filter_departure:
                ActivityUtils.startActivityForResult(this, MapGdListActivity.class, ConveyanceDic.ResultType.DEPARTURE_TYPE);
                break;
            case R.id.lyt_filter_destination:
                ActivityUtils.startActivityForResult(this, MapGdListActivity.class, ConveyanceDic.ResultType.DESTINATION_TYPE);
                break;
            case R.id.lyt_filter_date:
                // Only the first two levels are read on selection; the third index is ignored.
                pvOptionsProvince.setPicker(ProvinceList.getOptions1Items(), ProvinceList.getOptions2Items(), true);
                pvOptionsProvince.setCyclic(false, false, false);
                pvOptionsProvince.setSelectOptions(0, 0, 0);
                pvOptionsProvince.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // The second-level list is indexed by the first-level choice. Picking (2,
                        // 1) joins the name at first-level index 2 and the name at second-level
                        // [2][1] with a space.
                        String tx = ProvinceList.getOptions1Items().get(options1).getName() + " "
                                + ProvinceList.getOptions2Items().get(options1).get(option2).getName();
                        // The label shows the text reformatted with DateUtil.dateFormatMD, while
                        // loadTime keeps the unformatted text that goes into the search.
                        mTvDate.setText(DateUtil.getStringByFormat(tx, DateUtil.dateFormatMD));
                        loadTime = tx;
                        doSearch(1);
                    }
                });
                pvOptionsProvince.show();
                break;
            case R.id.lyt_filter_length:
                // 二级选择器
                pvOptisonsProvinceCar.setPicker(ProvinceTimeList.getOptionsLengthItems(), ProvinceTimeList.getOptionsModelItems());
                pvOptisonsProvinceCar.setCyclic(false, false, false);
                pvOptisonsProvinceCar.setSelectOptions(0, 0, 0);
                pvOptisonsProvinceCar.setOnoptionsSelectListener(new Time2PickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3) {
                        // options1 indexes the length list and options2 the model list. These are
                        // separate flat lists, and the label shows the model's description rather
                        // than its name.
                        carModel = ProvinceTimeList.getOptionsModelItems().get(options2).getName();
                        carLength = ProvinceTimeList.getOptionsLengthItems().get(options1).getName();
                        mTvLength.setText(ProvinceTimeList.getOptionsModelItems().get(options2).getDescription());
                        doSearch(1);
                    }
                });
                pvOptisonsProvinceCar.show();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK returns are handled. After any of them the search restarts from page 1,
        // even for a request code none of the cases match.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ConveyanceDic.ResultType.CAR_TYPE:
                    // A CAR_TYPE result stores the dictionary key in carLength but leaves
                    // mTvLength unchanged.
                    DicsBean.DicBean lengthDic = (DicsBean.DicBean) data.getSerializableExtra("data");
                    carLength = lengthDic.getKey();
                    break;
                case ConveyanceDic.ResultType.DEPARTURE_TYPE:
                    TipTemp result = (TipTemp) data.getSerializableExtra("data");
                    startLon = result.getLongitude();
                    startLat = result.getLatitude();
                    mTvDeparture.setText(result.getName());
                    break;
                case ConveyanceDic.ResultType.DESTINATION_TYPE:
                    TipTemp destination = (TipTemp) data.getSerializableExtra("data");
                    endLon = destination.getLongitude();
                    endLat = destination.getLatitude();
                    mTvDestination.setText(destination.getName());
                    break;
            }
            doSearch(1);
        }

    }


    public void doSearch(int pageIndex) {
        page = pageIndex;
        try {
            // If prepare throws RegexException, no request is built or sent and the exception
            // message is shown as a toast.
            prepare();
            SupplySearchApi api = new SupplySearchApi(
                    new SupplySearchApi.SupplySearchParams(startLon, startLat, endLon, endLat, carLength, carModel, loadTime, pageIndex + ""),
                    respWorkersListener, errorListener);
            // Only a page-1 search cancels the previous request. A later-page request leaves the
            // older one running but still replaces searchApi.
            if (pageIndex == 1 && searchApi != null) {
                searchApi.cancel();
            }
            searchApi = api;
            RequestManager.getInstance().call(api);
        } catch (RegexException e) {
            ActivityUtils.toast(e.getMessage());
        }
    }


    @Override
    public void callbackFun1(Bundle args) {
        // The local page hides the field. When the Bundle has no "page" entry it falls back to the
        // current page, so the same page is reloaded.
        int page = args.getInt("page", this.page);
        doSearch(page);
    }


    void prepare() throws RegexException {

    }

    Response.Listener<SupplyMyList> respWorkersListener = new Response.Listener<SupplyMyList>() {
        @Override
        public void onResponse(SupplyMyList response) {
            // requestSuccess takes no argument, so success is judged by HandleCode's own state
            // rather than read from this response here.
            if (HandleCode.requestSuccess()) {
                fragment.setDatas(response.getList(), page);
            } else {
                // On a failed request or an error reply the fragment is not updated; only the
                // progress dialog is dismissed.
                UtilMethod.dismissProgressDialog(ConveyanceSupplyListActivity.this);
            }
        }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            UtilMethod.dismissProgressDialog(ConveyanceSupplyListActivity.this);
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_supply_car;
    }


    @Override
    public void initView() {
        startLon = SPUtil.getString("lon");
        startLat = SPUtil.getString("lat");
        initToolbar(R.string.conveyance_supply_title);
        // The fragment must be added before the first doSearch, because respWorkersListener calls
        // fragment.setDatas when the reply arrives.
        fragment = ConveyanceSupplyFragment.getInstance();
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        doSearch(1);
        pvOptionsProvince = new OptionsPickerView(this);
        pvOptisonsProvinceCar = new Time2PickerView(this);
    }


}
