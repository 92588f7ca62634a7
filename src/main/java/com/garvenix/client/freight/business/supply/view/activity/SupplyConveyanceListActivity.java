/*
 * Shows vehicles matching a freight search and lets the user narrow the search by departure,
 * destination, load date and vehicle length and model. initView seeds the departure coordinates
 * from the stored "lon" and "lat" values, adds the list fragment and runs the first search. Each
 * filter change, whether from a wheel picker or from a result returned by the map screen, updates
 * the shared filter fields and calls doSearch(1). doSearch records the page, builds one request
 * from all filter fields and sends it through RequestManager, and a successful reply goes to the
 * fragment together with that page. callbackFun1 searches again with the page given in its bundle.
 */
package com.garvenix.client.freight.business.supply.view.activity;

import android.app.Activity;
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
import com.garvenix.client.freight.business.carrier.model.ConveyanceList;
import com.garvenix.client.freight.business.carrier.request.api.ConveyanceSearchApi;
import com.garvenix.client.freight.business.supply.model.SupplyDic;
import com.garvenix.client.freight.business.supply.view.fragment.SupplyConveyanceFragment;
import com.garvenix.client.freight.utils.UtilMethod;

/**
 * 货源车辆搜索数据展示
 */

public class SupplyConveyanceListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_departure)
    TextView mTvDeparture;
    @Bind(R.id.tv_destination)
    TextView mTvDestination;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.tv_length)
    TextView mTvLength;

    /**
     * Departure coordinates as strings, read from stored preferences in initView and replaced by
     * the map screen's result.
     */
    String startLon;
    String startLat;

    /**
     * Destination coordinates; they stay null until a destination is picked and are passed into
     * the search parameters as they are.
     */
    String endLon;
    String endLat;

    /**
     * Load date text that the date picker builds as the first column's name, a space, then the
     * second column's name; it is null until a date is chosen.
     */
    String loadTime;
    String carLength;
    String carModel;

    /**
     * Page of the most recent doSearch; onResponse passes it with the list to the fragment.
     */
    int page = 1;
    /**
     * The last search sent. A new search from page 1 cancels it, so an older reply still pending
     * is not read with the new page.
     */
    ConveyanceSearchApi searchApi;

    SupplyConveyanceFragment fragment;
    OptionsPickerView pvOptionsProvince;
    Time2PickerView pvOptisonsProvinceCar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_supply_car;
    }

    /**
     * The list reaches the fragment only when HandleCode reports success; otherwise the listener
     * only dismisses the progress dialog.
     */
    Response.Listener<ConveyanceList> respWorkersListener = new Response.Listener<ConveyanceList>() {
        @Override
        public void onResponse(ConveyanceList response) {
            if (HandleCode.requestSuccess()) {
                fragment.setDatas(response.getList(), page);
            } else {
                UtilMethod.dismissProgressDialog(SupplyConveyanceListActivity.this);
            }
        }
    };

    /**
     * A network failure only closes the progress dialog, leaving the shown list and page as they
     * were.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            UtilMethod.dismissProgressDialog(SupplyConveyanceListActivity.this);
        }
    };


    @Override
    @OnClick({R.id.lyt_filter_departure, R.id.lyt_filter_destination,
            R.id.lyt_filter_date, R.id.lyt_filter_length})
    public void onClick(View v) {
        // Departure and destination open the map screen for a result, which onActivityResult
        // handles. Date and length open wheel pickers whose selection starts a new search
        // directly.
        switch (v.getId()) {

            case R.id.lyt_filter_departure:
                ActivityUtils.startActivityForResult(this, MapGdListActivity.class, SupplyDic.ResultType.DEPARTURE_TYPE);
                break;
            case R.id.lyt_filter_destination:
                ActivityUtils.startActivityForResult(this, MapGdListActivity.class, SupplyDic.ResultType.DESTINATION_TYPE);
                break;
            case R.id.lyt_filter_date:
                // The picker's data and listener are set again on every open, and its selection is
                // reset to the first entries.
                pvOptionsProvince.setPicker(ProvinceList.getOptions1Items(), ProvinceList.getOptions2Items(), true);
                pvOptionsProvince.setCyclic(false, false, false);
                pvOptionsProvince.setSelectOptions(0, 0, 0);
                pvOptionsProvince.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // The second list is indexed by the first choice, so option2 is a position
                        // inside the sub-list for options1. For example, choices 2 and 0 join item
                        // 2's name, a space, and the first name in sub-list 2.
                        String tx = ProvinceList.getOptions1Items().get(options1).getName() + " "
                                + ProvinceList.getOptions2Items().get(options1).get(option2).getName();
                        // The full joined text is what the request sends, while the view shows it
                        // reformatted with the month-day format.
                        loadTime = tx;
                        mTvDate.setText(DateUtil.getStringByFormat(tx, DateUtil.dateFormatMD));
                        doSearch(1);
                    }
                });

                pvOptionsProvince.show();

                break;
            case R.id.lyt_filter_length:
                pvOptisonsProvinceCar.setPicker(ProvinceTimeList.getOptionsLengthItems(), ProvinceTimeList.getOptionsModelItems());
                pvOptisonsProvinceCar.setCyclic(false, false, false);
                pvOptisonsProvinceCar.setSelectOptions(0, 0, 0);
                pvOptisonsProvinceCar.setOnoptionsSelectListener(new Time2PickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // Model and length come from separate wheel columns, and the label shows
                        // only the model's description.
                        carModel = ProvinceTimeList.getOptionsModelItems().get(option2).getName();
                        carLength = ProvinceTimeList.getOptionsLengthItems().get(options1).getName();
                        mTvLength.setText(ProvinceTimeList.getOptionsModelItems().get(option2).getDescription());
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
        // A cancelled result leaves every filter unchanged and starts no search.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SupplyDic.ResultType.Length_TYPE:
                    // A length result stores the dictionary entry's key as the length filter.
                    DicsBean.DicBean lengthDic = (DicsBean.DicBean) data.getSerializableExtra("data");
                    carLength = lengthDic.getKey();
                    break;
                case SupplyDic.ResultType.DEPARTURE_TYPE:

                    TipTemp result = (TipTemp) data.getSerializableExtra("data");
                    startLon = result.getLongitude();
                    startLat = result.getLatitude();
                    mTvDeparture.setText(result.getDistrict());
                    break;
                case SupplyDic.ResultType.DESTINATION_TYPE:
                    result = (TipTemp) data.getSerializableExtra("data");
                    endLon = result.getLongitude();
                    endLat = result.getLatitude();
                    mTvDestination.setText(result.getDistrict());
                    break;
            }
            // Runs after any OK result, including request codes that no case above matches.
            doSearch(1);
        }
    }

    /**
     * The page parameter shadows the field. The field is set first so that the response listener,
     * which reads it, sees this request's page.
     */
    void doSearch(int page) {
        this.page = page;
        try {
            prepare();
            ConveyanceSearchApi api =
                    new ConveyanceSearchApi
                            (new ConveyanceSearchApi.ConveyanceSearchParams
                                    (startLon, startLat, endLon,
                                            endLat, carLength, carModel, loadTime, page + ""), respWorkersListener, errorListener);
            // Only a fresh search cancels the previous request. For example, asking for page 3
            // while page 2 is still pending lets both requests reply.
            if (page == 1 && searchApi != null) {
                searchApi.cancel();
            }
            searchApi = api;
            RequestManager.getInstance().call(api);
        } catch (RegexException ex) {
            ActivityUtils.toast(ex.getMessage());
        }
    }


    @Override
    public void callbackFun1(Bundle arg) {
        // Falls back to the current page when the bundle has no "page" key.
        page = arg.getInt("page", page);
        doSearch(page);
    }

    /**
     * Runs before each request is built; a RegexException thrown here stops doSearch and shows its
     * message as a toast.
     */
    void prepare() throws RegexException {
    }

    @Override
    public void initView() {
        startLon = SPUtil.getString("lon");
        startLat = SPUtil.getString("lat");

        initToolbar(R.string.supply_conveyance_title);

        fragment = SupplyConveyanceFragment.getInstance();
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                fragment, R.id.contentFrame);
        // The first search starts before the pickers are created; the pickers are only used from
        // onClick, after initView has returned.
        doSearch(1);

        pvOptionsProvince = new OptionsPickerView<>(this);
        pvOptisonsProvinceCar = new Time2PickerView<>(this);
    }
}
