/*
 * Publishes a carrier's transport capacity (load time, start, destination and truck) from a form.
 * When opened with a supplyId, it then uses the new capacity to take that supply as a waybill.
 * initParams reads the intent extras. initData builds the form adapter and the single-choice truck
 * list, prefills the start place from saved values or from the supply, and requests the user's
 * cars. Form pickers, map results and truck taps all write through baseAdapter.setFieldvalue.
 * Submit validates response and posts it, and the reply listeners chain to the waybill request,
 * the success dialog or the next screen. initData reads supplyId and supplyBean, so initParams has
 * to run before it.
 */
package com.garvenix.client.freight.business.carrier.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.garvenix.client.core.exception.RegexException;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.RegexUtil;
import com.garvenix.client.core.utils.SPUtil;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.core.utils.SystemUtil;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.model.ProvinceList;
import com.garvenix.client.freight.base.model.TipTemp;
import com.garvenix.client.freight.base.view.activity.MapGdListActivity;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.base.view.widget.CJRow.ARResponse;
import com.garvenix.client.freight.base.view.widget.CJRow.CJRow;
import com.garvenix.client.freight.base.view.widget.CJRow.CJRowListener;
import com.garvenix.client.freight.base.view.widget.CJRow.CustomCJRowAdapter;
import com.garvenix.client.freight.base.view.widget.CJRow.ViewBinder;
import com.garvenix.client.freight.base.view.widget.SpaceItemDecoration;
import com.garvenix.client.freight.base.view.widget.wheelwidget.OptionsPickerView;
import com.garvenix.client.freight.business.carrier.buz.CarrierBuz;
import com.garvenix.client.freight.business.carrier.model.ConveyanceDic;
import com.garvenix.client.freight.business.carrier.request.api.CarListApi;
import com.garvenix.client.freight.business.carrier.request.api.ConveyancePubApi;
import com.garvenix.client.freight.business.carrier.view.adapter.RecyclerChoiceConveyanceAdapter;
import com.garvenix.client.freight.business.mine.model.CarBean;
import com.garvenix.client.freight.business.mine.view.activity.AuthHostActivity;
import com.garvenix.client.freight.business.mine.view.activity.CarCreateActivity;
import com.garvenix.client.freight.business.supply.model.SupplyBean;
import com.garvenix.client.freight.business.waybill.request.api.WaybillTrucksCreateApi;
import com.garvenix.client.freight.utils.UtilMethod;
import com.garvenix.client.freight.utils.dic.IField;
import com.garvenix.client.freight.utils.dic.impl.Field;
import com.garvenix.client.freight.utils.dic.impl.Table;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发布运力
 */
public class ConveyanceCreateActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.cjrow)
	CJRow mRow;
	@Bind(R.id.recycler)
	RecyclerView mRecycler;
	@Bind(R.id.btn_submit)
	Button mBtn;
	
	/**
	 * Form values the adapter was built over; prepare and the publish params both read from this
	 * object.
	 */
	ARResponse response;
	Table table_base;//基础信息
	RecyclerChoiceConveyanceAdapter mAdapter;
	CustomCJRowAdapter baseAdapter;
	/**
	 * Refilled in place, never replaced, so the list given to mAdapter in initData is the one the
	 * car replies update.
	 */
	List<CarBean> carBeanList;
	NormalDialog dialog;//还没有车辆
	NormalDialog tipdialog;//提交成功
	/**
	 * Set by respCreateListener from the waybill reply and read when the success dialog's button
	 * opens the waybill detail.
	 */
	String waybillId;
	
	/**装货时间选择*/
	OptionsPickerView pvOptionsProvince;
	
	/**
	 * Non-empty means take-order mode: a different title and button text, hidden rows, the extra
	 * "1" publish argument and the follow-up waybill request.
	 */
	String supplyId;
	/**
	 * Passed unchanged into the waybill create request.
	 */
	String price;
	/**
	 * Read only when supplyId is non-empty; its route and load time prefill the form.
	 */
	SupplyBean supplyBean;//货源

	@Override
	public void initParams() {
		supplyId=getIntent().getStringExtra("supplyId");
		price=getIntent().getStringExtra("price");
		supplyBean=(SupplyBean) getIntent().getSerializableExtra("supply");
	}
	
	@Override
	public void initView() {
		if(StringUtils.isNotEmpty(supplyId)){
			initToolbar("选择车辆");
		}else{
			initToolbar(R.string.conveyance_create_title);
		}
	}

	@OnClick(R.id.btn_submit)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// prepare throws on the first failed check, and the catch shows that message as a
			// toast, so an incomplete form never reaches the request.
			try {
				prepare();
				ConveyancePubApi.ConveyancePubParams params;
				if(StringUtils.isNotEmpty(supplyId)){
					// In take-order mode the publish params get the extra "1"; respWorkersListener
					// also branches on supplyId to choose the follow-up.
					params=new ConveyancePubApi.ConveyancePubParams(response.getData(),"1");
				}else{
					params=new ConveyancePubApi.ConveyancePubParams(response.getData());
				}
				ConveyancePubApi request = new ConveyancePubApi(params,
						respWorkersListener,
						errorListener);
				RequestManager.getInstance().call(request);
			} catch (RegexException e) {
				ActivityUtils.toast(e.getMessage());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure: identity, then loadTime,
	 * startPlace, endPlace and truckId. With identity verified and both load time and truck empty,
	 * only the load time message appears.
	 */
	void prepare() throws RegexException {
		if (!UniApplication.getInstance().isAuth()) {
			// doAuth runs before isAuthIng is read. If a verification is pending, only the pending
			// message is thrown. Otherwise AuthHostActivity is opened and the submit is still
			// aborted.
			doAuth();
			if (UniApplication.getInstance().isAuthIng()) {
				throw new RegexException("您已提交申请，还在审核当中");
			}
			ActivityUtils.startActivity(this,
					AuthHostActivity.class);
			throw new RegexException("请先验证身份");
		}
		if(!RegexUtil.checkNotNull(response.getValue("loadTime"))){
			throw new RegexException("请选择装货时间");
		}
		if(!RegexUtil.checkNotNull(response.getValue("startPlace"))){
			throw new RegexException("请选择出发地");
		}
		if(!RegexUtil.checkNotNull(response.getValue("endPlace"))){
			throw new RegexException("请选择目的地");
		}
		if(!RegexUtil.checkNotNull(response.getValue("truckId"))){
			throw new RegexException("请选择车辆");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so the form keeps its previous values.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// After a car is added, the whole list is fetched again instead of inserting locally,
			// and respCarListListener then preselects the first car.
			case ConveyanceDic.ResultType.CAR_TYPE://添加车辆界面
				CarListApi.CarListParams params = new CarListApi.CarListParams(
						UniApplication.getInstance().getUserInfo().getUserId());
				CarListApi request = new CarListApi(params, respCarListListener,
					errorListener);
				RequestManager.getInstance().call(request);
				break;
			case ConveyanceDic.ResultType.DEPARTURE_TYPE://起
				// The district string goes into both startPlace and start_ssq. The coordinates are
				// stored as strings through +"".
				TipTemp resultStart=(TipTemp) data.getSerializableExtra("data");
				baseAdapter.setFieldvalue("startPlace",resultStart.getDistrict());
				baseAdapter.setFieldvalue("startLon",resultStart.getLongitude()+"");
				baseAdapter.setFieldvalue("startLat",resultStart.getLatitude()+"");
				baseAdapter.setFieldvalue("start_ssq",resultStart.getDistrict()+"");
				// Without this call the row would keep showing the old start values.
				baseAdapter.notifyDataSetChanged();
				break;
			case ConveyanceDic.ResultType.DESTINATION_TYPE://终
				// Mirrors the departure case but for the end fields.
				TipTemp resultEnd=(TipTemp) data.getSerializableExtra("data");
				baseAdapter.setFieldvalue("endPlace",resultEnd.getDistrict());
				baseAdapter.setFieldvalue("endLon",resultEnd.getLongitude()+"");
				baseAdapter.setFieldvalue("endLat",resultEnd.getLatitude()+"");
				baseAdapter.setFieldvalue("end_ssq",resultEnd.getDistrict()+"");
				baseAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void initData() {
		pvOptionsProvince=new OptionsPickerView(this);
		response = CarrierBuz.getMockBaseResponse();
		table_base = CarrierBuz.getJBXXTable(this);
		baseAdapter = new CustomCJRowAdapter(this, mRow, table_base,
				response);
		// Saved address, region and coordinates are the default start. In take-order mode they are
		// overwritten below by the supply.
		baseAdapter.setFieldvalue("startPlace",SPUtil.getString("address"));
		baseAdapter.setFieldvalue("start_ssq",SPUtil.getString("ssq"));
		baseAdapter.setFieldvalue("startLon",SPUtil.getString("lon"));
		baseAdapter.setFieldvalue("startLat",SPUtil.getString("lat"));
		if(StringUtils.isNotEmpty(supplyId)){
			mBtn.setText("选择车辆");
			// These rows are hidden because the supply fixes them, but their values are still set
			// below, so prepare's loadTime and place checks pass.
			table_base.getField("loadTime").setCanShow(false);
			table_base.getField("start_ssq").setCanShow(false);
			table_base.getField("end_ssq").setCanShow(false);
			findViewById(R.id.tv_top).setVisibility(View.GONE);
			baseAdapter.setFieldvalue("loadTime",supplyBean.getLoadTime());
			baseAdapter.setFieldvalue("start_ssq",supplyBean.getStart_ssq());
			baseAdapter.setFieldvalue("startPlace",supplyBean.getStartPlace());
			baseAdapter.setFieldvalue("startLon",supplyBean.getStartLon());
			baseAdapter.setFieldvalue("startLat",supplyBean.getStartLat());
			baseAdapter.setFieldvalue("end_ssq",supplyBean.getEnd_ssq());
			baseAdapter.setFieldvalue("endPlace",supplyBean.getEndPlace());
			baseAdapter.setFieldvalue("endLon",supplyBean.getEndLon());
			baseAdapter.setFieldvalue("endLat",supplyBean.getEndLat());
			
		}
		mRow.setAdapter(baseAdapter);
		carBeanList = new ArrayList<>();

		mAdapter = new RecyclerChoiceConveyanceAdapter(this, carBeanList);
		GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 1);
		mRecycler.addItemDecoration(new SpaceItemDecoration(SystemUtil
				.dip2px(this, 1.0F)));
		mRecycler.setLayoutManager(mGridLayoutManager);
		mRecycler.setAdapter(mAdapter);
		// Single choice keeps one car checked. Tapping a car writes its id into truckId, which
		// prepare checks and the publish sends.
		mAdapter.setChoiseMode(ListView.CHOICE_MODE_SINGLE);
		mAdapter.setChoiceListener(new RecyclerBaseAdapter.OnItemClickListener<CarBean>() {
			@Override
			public void onItemClick(View view, int position, CarBean data) {
				baseAdapter.setFieldvalue("truckId", data.getId());
				baseAdapter.notifyDataSetChanged();

			}
		});

		baseAdapter.setViewBinder(new ViewBinder() {

			@Override
			public boolean setViewValue(View view, Object data, int position,
					String from) {
				// For the truckId row, this finds the car whose id equals the stored value and
				// shows its model in the value label. For example, a stored truckId equal to a
				// car's id shows that car's model instead of the raw id.
				if ("truckId".equals(from) && carBeanList != null) {
					for (CarBean bean : carBeanList) {
						if (data.equals(bean.getId())) {
							((TextView) view.findViewById(R.id.lablevalue))
									.setText(bean.getModel());
							return false;
						}
					}
				}
				return false;
			}
		});
		baseAdapter.setCJRowListener(new CJRowListener() {

			@Override
			public boolean seedAction(int location, Field field, Object object) {
				// Returns true for the truck row and false for every other row. The add-car prompt
				// appears only when no cars are loaded.
				if ("truckId".equals(field.getFieldName())) {
					if(carBeanList==null||carBeanList.size()==0){
						dialog.show();
					}
					return true;
				}
				return false;
			}

			@Override
			public boolean activityAction(Field field, Object object) {
				// The start row passes the current startPlace as the "address" extra; the end row
				// opens the map with no extras. The method returns true for any field.
				if("start_ssq".equals(field.getFieldName())){
					Bundle bundle=new Bundle();
					bundle.putString("address", response.getValue("startPlace"));
					ActivityUtils.startActivityForResult(ConveyanceCreateActivity.this, MapGdListActivity.class, ConveyanceDic.ResultType.DEPARTURE_TYPE,bundle);
				}else if("end_ssq".equals(field.getFieldName())){
					ActivityUtils.startActivityForResult(ConveyanceCreateActivity.this, MapGdListActivity.class, ConveyanceDic.ResultType.DESTINATION_TYPE);
				}
				return true;
			}

			@Override
			public boolean popupWindowAction(final IField field, Object object) {
				 if("loadTime".equals(field.getFieldName())){
					 // The load time picker reuses the two-level province lists. The chosen text
					 // is the first-level name, a space, then the second-level name at option2
					 // inside the sublist for options1. For example, 2 and 0 give the name at
					 // index 2 plus the first name of its sublist. The third index is not used.
					 pvOptionsProvince.setPicker(ProvinceList.getOptions1Items(),ProvinceList.getOptions2Items(),true);
					 pvOptionsProvince.setCyclic(false,false,false);
					 pvOptionsProvince.setSelectOptions(0,0,0);
					 pvOptionsProvince.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
						
						@Override
						public void onOptionsSelect(int options1, int option2, int options3) {
							//返回的分别是三个级别的选中位置
							String tx = ProvinceList.getOptions1Items().get(options1).getName()
							               + " "
							               + ProvinceList.getOptions2Items().get(options1).get(option2).getName();
							            
						    baseAdapter.setFieldvalue(field.getFieldName(),tx);
						    baseAdapter.notifyDataSetChanged();
												 
						}
					});
					 pvOptionsProvince.show();
				 }
				 
				return true;
			}

		});

		// makeDialog and makeTipDialog run after this request is queued. The reply listeners show
		// dialog and tipdialog, so both must exist before a reply is handled.
		CarListApi.CarListParams params = new CarListApi.CarListParams(
				UniApplication.getInstance().getUserInfo().getUserId());
		CarListApi request = new CarListApi(params, respCarListListener,
				errorListener);
		RequestManager.getInstance().call(request);
		makeDialog();
		makeTipDialog();

	}

	/**
	 * Cancel only closes the prompt. Confirm opens CarCreateActivity with CAR_TYPE, so a
	 * successful return reloads the car list in onActivityResult.
	 */
	void makeDialog() {
		dialog = new NormalDialog(this);
		dialog.title("提示").content("还没有车辆，是否马上去添加车辆")
				.style(NormalDialog.STYLE_TWO).btnText("取消", "确定")
				.setOnBtnClickL(new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.cancel();
					}
				}, new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						ActivityUtils.startActivityForResult(
								ConveyanceCreateActivity.this,
								CarCreateActivity.class, ConveyanceDic.ResultType.CAR_TYPE);
						dialog.cancel();
					}
				});
	}

	/**
	 * Outside taps do not close this dialog. Its single button opens the waybill detail for
	 * waybillId and then finishes this screen.
	 */
	void makeTipDialog() {
		tipdialog = new NormalDialog(this);
		tipdialog.setCanceledOnTouchOutside(false);
		tipdialog.title("恭喜师傅接单成功").content("请耐心等待货主支付运输费用到平台\n保障运输费用的结算安全\n安途物流 全程为您保驾护航")
				.style(NormalDialog.STYLE_TWO)
				.btnNum(1).dimEnabled(true).btnText("好的")
				.setOnBtnClickL(new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						Bundle bundle = new Bundle();
						bundle.putString("waybillId", waybillId);
						ActivityUtils.startActivity(
								ConveyanceCreateActivity.this,
								ConveyanceWaybillDetailActivity.class, bundle);
						finish();
						tipdialog.cancel();
					}
				});
		
	}

	Response.Listener<CarBean[]> respCarListListener = new Response.Listener<CarBean[]>() {
		@Override
		public void onResponse(CarBean[] response) {
			if (HandleCode.requestSuccess()) {
				// The list is cleared only for a non-empty reply. A null or empty reply keeps the
				// current cars: two loaded cars and a reply of [] still leave two.
				if (response != null && response.length != 0) {
					carBeanList.clear();
				}
				if (response != null) {
					for (int i = 0; i < response.length; i++) {
						carBeanList.add(response[i]);
					}
				}
				// The first car is checked and written into truckId, so submitting without tapping
				// a car still passes prepare.
				if (carBeanList.size() > 0) {
					mAdapter.setItemChecked(0, true);
					baseAdapter.setFieldvalue("truckId",
							carBeanList.get(0).getId());
					baseAdapter.notifyDataSetChanged();
				}
				mAdapter.notifyDataSetChanged();
				// In take-order mode with no cars after the reply, the add-car prompt opens at
				// once.
				if (StringUtils.isNotEmpty(supplyId)&&(carBeanList==null||carBeanList.size()==0)) {
					dialog.show();
				}
			} else {
				// A failed status only dismisses the progress dialog; the list and form are
				// unchanged.
				UtilMethod.dismissProgressDialog(ConveyanceCreateActivity.this);

			}
		}
	};
	
	
	Response.Listener<JSONObject> respCreateListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {

			if (HandleCode.requestSuccess()) {
				// The new waybill's id is kept for the success dialog's button.
				waybillId=response.optString("id");
				tipdialog.show();
			} else {
				UtilMethod.dismissProgressDialog(ConveyanceCreateActivity.this);
			}
		}
	};

	/**
	 * 发布运力后，有货源时再以该运力接单
	 */
	Response.Listener<JSONObject> respWorkersListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {

			if (HandleCode.requestSuccess()) {
				// This is the id of the published capacity. In take-order mode it becomes the
				// capacity in the waybill create request, together with supplyId and price.
				// Otherwise it is passed as "data" to ConveyanceWaybillActivity and this screen
				// finishes.
				String conveyanceid=response.optString("id");
				// The server's header message is toasted only in publish-only mode; take-order
				// mode shows tipdialog instead.
				if(StringUtils.isEmpty(supplyId))
					ActivityUtils.toast(HandleCode.headerMessage);
				if (StringUtils.isNotEmpty(supplyId)) {
					//接单
					WaybillTrucksCreateApi p = new WaybillTrucksCreateApi(
							new WaybillTrucksCreateApi.WaybillTrucksCreateParams(conveyanceid,supplyId,
									price), respCreateListener, errorListener);
					RequestManager.getInstance().call(p);
				} else {
					Bundle bundle=new Bundle();
					bundle.putString("data", conveyanceid);
					ActivityUtils.startActivity(
							ConveyanceCreateActivity.this,
							ConveyanceWaybillActivity.class,bundle);
					finish();	
				}
			} else {
				UtilMethod.dismissProgressDialog(ConveyanceCreateActivity.this);

			}
		}
	};


	/**
	 * Shared by every request on this screen. A network error only dismisses the progress dialog
	 * and leaves the form as it was.
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			UtilMethod.dismissProgressDialog(ConveyanceCreateActivity.this);
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.activity_conveyance_create;
	}

}
