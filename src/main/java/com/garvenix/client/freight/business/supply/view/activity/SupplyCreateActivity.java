package com.garvenix.client.freight.business.supply.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.exception.RegexException;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.RegexUtil;
import com.garvenix.client.core.utils.SPUtil;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.model.DicsBean;
import com.garvenix.client.freight.base.model.ProvinceList;
import com.garvenix.client.freight.base.model.TipTemp;
import com.garvenix.client.freight.base.view.activity.CarLengthActivity;
import com.garvenix.client.freight.base.view.activity.CarModeActivity;
import com.garvenix.client.freight.base.view.activity.MapGdListActivity;
import com.garvenix.client.freight.base.view.widget.CJRow.ARResponse;
import com.garvenix.client.freight.base.view.widget.CJRow.CJRow;
import com.garvenix.client.freight.base.view.widget.CJRow.CJRowListener;
import com.garvenix.client.freight.base.view.widget.CJRow.CustomCJRowAdapter;
import com.garvenix.client.freight.base.view.widget.wheelwidget.OptionsPickerView;
import com.garvenix.client.freight.business.mine.view.activity.AuthHostActivity;
import com.garvenix.client.freight.business.supply.buz.SupplyBuz;
import com.garvenix.client.freight.business.supply.model.SupplyDic;
import com.garvenix.client.freight.business.supply.request.api.SupplyPriceApi;
import com.garvenix.client.freight.business.supply.request.api.SupplyPubApi;
import com.garvenix.client.freight.business.waybill.request.api.WaybillCreateApi;
import com.garvenix.client.freight.business.waybill.view.activity.WayBillNewActivity;
import com.garvenix.client.freight.utils.UtilMethod;
import com.garvenix.client.freight.utils.dic.IField;
import com.garvenix.client.freight.utils.dic.impl.Field;
import com.garvenix.client.freight.utils.dic.impl.Table;

import org.json.JSONObject;

/**
 * 发布货源
 */
public class SupplyCreateActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.cjrow)
    CJRow mRow;
    @Bind(R.id.tv_total)
    TextView mTvTotal;
    @Bind(R.id.btn_submit)
    Button mBtn;

    ARResponse response;
    Table table_base;
    CustomCJRowAdapter baseAdapter;

    /**装货时间选择*/
    OptionsPickerView pvOptionsProvince;

    /**
     * 从车源详情/我的货源进入时带上车源 id, 发布后直接给该车发单
     */
    String conveyanceId;

    @Override
    public void initParams() {
        conveyanceId = getIntent().getStringExtra("conveyanceId");
    }

    @Override
    public void initView() {
        initToolbar(R.string.supply_create_title);
    }

    @OnClick(R.id.btn_submit)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                try {
                    prepare();
                    UtilMethod.showProgressDialog(this);
                    SupplyPubApi request = new SupplyPubApi(new SupplyPubApi.SupplyCreateParams(response.getData()),
                            respPubListener, errorListener);
                    RequestManager.getInstance().call(request);
                } catch (RegexException e) {
                    ActivityUtils.toast(e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    void prepare() throws RegexException {
        if (!UniApplication.getInstance().isAuth()) {
            doAuth();
            if (UniApplication.getInstance().isAuthIng()) {
                throw new RegexException("您已提交申请，还在审核当中");
            }
            ActivityUtils.startActivity(this, AuthHostActivity.class);
            throw new RegexException("请先验证身份");
        }
        if (!RegexUtil.checkNotNull(response.getValue("loadTime"))) {
            throw new RegexException("请选择装货时间");
        }
        if (!RegexUtil.checkNotNull(response.getValue("startPlace"))) {
            throw new RegexException("请选择出发地");
        }
        if (!RegexUtil.checkNotNull(response.getValue("endPlace"))) {
            throw new RegexException("请选择目的地");
        }
        if (!RegexUtil.checkNotNull(response.getValue("carLength"))) {
            throw new RegexException("请选择车长");
        }
        if (!RegexUtil.checkNotNull(response.getValue("carModels"))) {
            throw new RegexException("请选择车型");
        }
        if (!RegexUtil.checkNotNull(response.getValue("goods"))) {
            throw new RegexException("请输入货物名称");
        }
        if (!RegexUtil.checkNotNull(response.getValue("weights"))) {
            throw new RegexException("请输入货物重量");
        }
        if (!RegexUtil.checkNotNull(response.getValue("freight")) || "0".equals(response.getValue("freight"))) {
            throw new RegexException("暂无运费报价，请重新选择路线或车长");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SupplyDic.ResultType.Model_TYPE://车型
                    DicsBean.DicBean model = (DicsBean.DicBean) data.getSerializableExtra("data");
                    baseAdapter.setFieldvalue("carModels", model.getKey());
                    break;
                case SupplyDic.ResultType.Length_TYPE://车长
                    DicsBean.DicBean length = (DicsBean.DicBean) data.getSerializableExtra("data");
                    baseAdapter.setFieldvalue("carLength", length.getKey());
                    getPrice();
                    break;
                case SupplyDic.ResultType.DEPARTURE_TYPE://起
                    TipTemp resultStart = (TipTemp) data.getSerializableExtra("data");
                    baseAdapter.setFieldvalue("startPlace", resultStart.getDistrict());
                    baseAdapter.setFieldvalue("startLon", resultStart.getLongitude() + "");
                    baseAdapter.setFieldvalue("startLat", resultStart.getLatitude() + "");
                    baseAdapter.setFieldvalue("start_ssq", resultStart.getDistrict() + "");
                    getPrice();
                    break;
                case SupplyDic.ResultType.DESTINATION_TYPE://终
                    TipTemp resultEnd = (TipTemp) data.getSerializableExtra("data");
                    baseAdapter.setFieldvalue("endPlace", resultEnd.getDistrict());
                    baseAdapter.setFieldvalue("endLon", resultEnd.getLongitude() + "");
                    baseAdapter.setFieldvalue("endLat", resultEnd.getLatitude() + "");
                    baseAdapter.setFieldvalue("end_ssq", resultEnd.getDistrict() + "");
                    getPrice();
                    break;
            }
            baseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        pvOptionsProvince = new OptionsPickerView(this);
        response = SupplyBuz.getMockBaseResponse();
        table_base = SupplyBuz.getJBXXTable(this);
        baseAdapter = new CustomCJRowAdapter(this, mRow, table_base, response);
        baseAdapter.setFieldvalue("userId", UniApplication.getInstance().getUserInfo().getUserId());
        // 出发地默认为当前定位
        baseAdapter.setFieldvalue("startPlace", SPUtil.getString("address"));
        baseAdapter.setFieldvalue("start_ssq", SPUtil.getString("ssq"));
        baseAdapter.setFieldvalue("startLon", SPUtil.getString("lon"));
        baseAdapter.setFieldvalue("startLat", SPUtil.getString("lat"));
        mRow.setAdapter(baseAdapter);

        baseAdapter.setCJRowListener(new CJRowListener() {

            @Override
            public boolean seedAction(int location, Field field, Object object) {
                return false;
            }

            @Override
            public boolean activityAction(Field field, Object object) {
                switch (field.getFieldName()) {
                    case "start_ssq":
                        Bundle bundle = new Bundle();
                        bundle.putString("address", response.getValue("startPlace"));
                        ActivityUtils.startActivityForResult(SupplyCreateActivity.this, MapGdListActivity.class,
                                SupplyDic.ResultType.DEPARTURE_TYPE, bundle);
                        break;
                    case "end_ssq":
                        ActivityUtils.startActivityForResult(SupplyCreateActivity.this, MapGdListActivity.class,
                                SupplyDic.ResultType.DESTINATION_TYPE);
                        break;
                    case "carLength":
                        ActivityUtils.startActivityForResult(SupplyCreateActivity.this, CarLengthActivity.class,
                                SupplyDic.ResultType.Length_TYPE);
                        break;
                    case "carModels":
                        ActivityUtils.startActivityForResult(SupplyCreateActivity.this, CarModeActivity.class,
                                SupplyDic.ResultType.Model_TYPE);
                        break;
                    case "message":
                        showMessageDialog();
                        break;
                }
                return true;
            }

            @Override
            public boolean popupWindowAction(final IField field, Object object) {
                if ("loadTime".equals(field.getFieldName())) {
                    pvOptionsProvince.setPicker(ProvinceList.getOptions1Items(), ProvinceList.getOptions2Items(), true);
                    pvOptionsProvince.setCyclic(false, false, false);
                    pvOptionsProvince.setSelectOptions(0, 0, 0);
                    pvOptionsProvince.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            String tx = ProvinceList.getOptions1Items().get(options1).getName()
                                    + " "
                                    + ProvinceList.getOptions2Items().get(options1).get(option2).getName();
                            baseAdapter.setFieldvalue(field.getFieldName(), tx);
                            baseAdapter.notifyDataSetChanged();
                        }
                    });
                    pvOptionsProvince.show();
                }
                return true;
            }
        });
    }

    /**
     * 留言: 输入框对话框
     */
    void showMessageDialog() {
        final EditText editText = new EditText(this);
        editText.setText(response.getValue("message"));
        new AlertDialog.Builder(this)
                .setTitle(R.string.supply_create_leave)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        baseAdapter.setFieldvalue("message", editText.getText().toString());
                        baseAdapter.notifyDataSetChanged();
                    }
                })
                .show();
    }

    /**
     * 车长和起止坐标齐全时询价, 车长的字典 key 作为 key 发送
     */
    void getPrice() {
        String carLength = response.getValue("carLength");
        String startLon = response.getValue("startLon");
        String startLat = response.getValue("startLat");
        String endLon = response.getValue("endLon");
        String endLat = response.getValue("endLat");
        if (StringUtils.isNotEmpty(carLength) && StringUtils.isNotEmpty(startLon) && StringUtils.isNotEmpty(endLon)) {
            SupplyPriceApi request = new SupplyPriceApi(new SupplyPriceApi.SupplyPriceParams(carLength, startLon, startLat, endLon, endLat),
                    respPriceListener, errorListener);
            RequestManager.getInstance().call(request);
        }
    }

    void showPrice() {
        String freight = response.getValue("freight");
        if (StringUtils.isEmpty(freight) || "0".equals(freight)) {
            mTvTotal.setText(R.string.supply_create_price_hint);
        } else {
            mTvTotal.setText(String.format(getResources().getString(R.string.supply_create_price), freight));
        }
    }

    /**
     * 报价: freight 为货主运费, sj_price 为司机运费
     */
    Response.Listener<JSONObject> respPriceListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject result) {
            if (HandleCode.requestSuccess()) {
                baseAdapter.setFieldvalue("freight", result.optString("freight"));
                baseAdapter.setFieldvalue("sj_price", result.optString("sj_price"));
                showPrice();
            } else {
                UtilMethod.dismissProgressDialog(SupplyCreateActivity.this);
            }
        }
    };

    /**
     * 发布货源: 指定了车源则直接生成运单, 否则进入派单中
     */
    Response.Listener<JSONObject> respPubListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject result) {
            if (HandleCode.requestSuccess()) {
                String supplyId = result.optString("id");
                if (StringUtils.isNotEmpty(conveyanceId)) {
                    WaybillCreateApi request = new WaybillCreateApi(new WaybillCreateApi.WaybillCreateParams(conveyanceId,
                            supplyId, response.getValue("freight")), respCreateListener, errorListener);
                    RequestManager.getInstance().call(request);
                } else {
                    UtilMethod.dismissProgressDialog(SupplyCreateActivity.this);
                    ActivityUtils.toast(HandleCode.headerMessage);
                    Bundle bundle = new Bundle();
                    bundle.putString("data", supplyId);
                    ActivityUtils.startActivity(SupplyCreateActivity.this, SupplyWaybillActivity.class, bundle);
                    finish();
                }
            } else {
                UtilMethod.dismissProgressDialog(SupplyCreateActivity.this);
            }
        }
    };

    /**
     * 生成运单
     */
    Response.Listener<JSONObject> respCreateListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject result) {
            UtilMethod.dismissProgressDialog(SupplyCreateActivity.this);
            if (HandleCode.requestSuccess()) {
                Bundle bundle = new Bundle();
                bundle.putString("data", result.optString("id"));
                bundle.putInt("status", SupplyDic.StatusType.YAJIN_STATUS);
                ActivityUtils.startActivity(SupplyCreateActivity.this, WayBillNewActivity.class, bundle);
                finish();
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            UtilMethod.dismissProgressDialog(SupplyCreateActivity.this);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_supply_create;
    }

}
