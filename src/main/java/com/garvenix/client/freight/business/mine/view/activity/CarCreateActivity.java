/*
 * Builds a car-registration form from a field table and response object supplied by CarBuz and
 * renders it in a CJRow through CustomCJRowAdapter. Taps on the address, length and model rows
 * open picker activities, and onActivityResult writes their results back into the form. The photo
 * row asks which of four photo kinds to add, then picks an image and stores it in photos by kind.
 * Submitting validates every shown field and all four photos, then uploads the form values with
 * the files as img1..img4; success returns RESULT_OK and closes.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.exception.RegexException;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.core.utils.RegexUtil;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.model.DicsBean;
import com.garvenix.client.freight.base.model.TipTemp;
import com.garvenix.client.freight.base.request.result.NullResult;
import com.garvenix.client.freight.base.view.activity.CarLengthActivity;
import com.garvenix.client.freight.base.view.activity.CarModeActivity;
import com.garvenix.client.freight.base.view.activity.MapGdListActivity;
import com.garvenix.client.freight.base.view.widget.CJRow.ARResponse;
import com.garvenix.client.freight.base.view.widget.CJRow.CJRow;
import com.garvenix.client.freight.base.view.widget.CJRow.CJRowListener;
import com.garvenix.client.freight.base.view.widget.CJRow.CustomCJRowAdapter;
import com.garvenix.client.freight.business.mine.buz.CarBuz;
import com.garvenix.client.freight.business.mine.model.CarDic;
import com.garvenix.client.freight.business.mine.request.api.CarCreateApi;
import com.garvenix.client.freight.utils.UtilMethod;
import com.garvenix.client.freight.utils.dic.IField;
import com.garvenix.client.freight.utils.dic.impl.Field;
import com.garvenix.client.freight.utils.dic.impl.Table;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加车辆: 车辆信息与四张照片, 成功后 RESULT_OK
 */
public class CarCreateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 照片类型, 依次上传为 img1..img4
     */
    static final String[] PHOTO_TYPES = {CarDic.PhotoType.DRIVING_TYPE, CarDic.PhotoType.HEAD_TYPE,
            CarDic.PhotoType.BODY_TYPE, CarDic.PhotoType.TAIL_TYPE};

    /**
     * Holds the form's values; the adapter edits it, and its getData() is what gets submitted.
     */
    ARResponse response;
    Table table;
    CustomCJRowAdapter baseAdapter;
    /** 照片类型 → 文件 */
    Map<String, File> photos = new HashMap<>();
    /** 正在选的照片类型 */
    String photoType;
    /**
     * Display names in the same order as PHOTO_TYPES; the dialog index and the validation message
     * both rely on position i matching in the two arrays.
     */
    String[] photoNames;

    @Override
    public void initView() {
        initToolbar(R.string.car_create_title);
        photoNames = new String[]{getString(R.string.car_create_photo_driving), getString(R.string.car_create_photo_head),
                getString(R.string.car_create_photo_body), getString(R.string.car_create_photo_tail)};

        CJRow mRow = (CJRow) findViewById(R.id.cjrow);
        response = CarBuz.getMockBaseResponse();
        table = CarBuz.getCarTable(this);
        baseAdapter = new CustomCJRowAdapter(this, mRow, table, response);
        // The owner id comes from the signed-in user rather than from a row the user edits.
        baseAdapter.setFieldvalue("userId", UniApplication.getInstance().getUserInfo().getUserId());
        mRow.setAdapter(baseAdapter);
        baseAdapter.setCJRowListener(new CJRowListener() {
            @Override
            public boolean activityAction(Field field, Object data) {
                // Field names not listed here do nothing; each listed row starts a picker whose
                // request code onActivityResult matches.
                switch (field.getFieldName()) {
                    case "address":
                        ActivityUtils.startActivityForResult(CarCreateActivity.this, MapGdListActivity.class, CarDic.ResultType.ADDRESS_TYPE);
                        break;
                    case "carLength":
                        ActivityUtils.startActivityForResult(CarCreateActivity.this, CarLengthActivity.class, CarDic.ResultType.Length_TYPE);
                        break;
                    case "carModels":
                        ActivityUtils.startActivityForResult(CarCreateActivity.this, CarModeActivity.class, CarDic.ResultType.Model_TYPE);
                        break;
                    case "photo":
                        choosePhoto();
                        break;
                }
                return true;
            }

            @Override
            public boolean popupWindowAction(IField field, Object data) {
                return false;
            }

            @Override
            public boolean seedAction(int index, Field field, Object data) {
                return false;
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    /**
     * 先选照片类型, 再从相册选图
     */
    void choosePhoto() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.car_create_photo)
                .setItems(photoNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen kind is stored before the image picker opens because the
                        // picked file only arrives later in onActivityResult, which files it under
                        // photoType.
                        photoType = PHOTO_TYPES[which];
                        pickPhoto(CarDic.ResultType.PHOTO_TYPE);
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing; each picker returns its choice in the "data" extra, cast
        // to the type expected for that request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CarDic.ResultType.ADDRESS_TYPE:
                    baseAdapter.setFieldvalue("address", ((TipTemp) data.getSerializableExtra("data")).getDistrict());
                    break;
                case CarDic.ResultType.Length_TYPE:
                    baseAdapter.setFieldvalue("carLength", ((DicsBean.DicBean) data.getSerializableExtra("data")).getKey());
                    break;
                case CarDic.ResultType.Model_TYPE:
                    baseAdapter.setFieldvalue("carModels", ((DicsBean.DicBean) data.getSerializableExtra("data")).getKey());
                    break;
                case CarDic.ResultType.PHOTO_TYPE:
                    File file = pickedPhoto(data);
                    if (file != null) {
                        // Picking the same kind again replaces its file, so the count stays at
                        // most four; picking head twice and tail once shows 2.
                        photos.put(photoType, file);
                        baseAdapter.setFieldvalue("photo", getString(R.string.car_create_photo_count, photos.size()));
                    }
                    break;
            }
            // Runs after any accepted result so the CJRow shows the new value.
            baseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Validation throws before any request is built, so the lists below never hold a null
            // file.
            prepare();
            List<String> names = new ArrayList<>();
            List<File> files = new ArrayList<>();
            // names and files are parallel lists: img1 carries PHOTO_TYPES[0], img2 the next, and
            // so on.
            for (int i = 0; i < PHOTO_TYPES.length; i++) {
                names.add("img" + (i + 1));
                files.add(photos.get(PHOTO_TYPES[i]));
            }
            RequestManager.getInstance().call(new CarCreateApi(respCreateListener, errorListener, names, files,
                    new CarCreateApi.CarCreateParams(response.getData())));
        } catch (RegexException e) {
            // The exception message is the user-facing prompt built in prepare().
            ActivityUtils.toast(e.getMessage());
        }
    }

    /**
     * 显示的每一行都要填, 四张照片都要有
     */
    void prepare() throws RegexException {
        // Hidden fields are skipped, and the photo row is checked below against the photos map
        // instead of its display text. Only the first empty field found is reported.
        for (Field field : table.getFieldList()) {
            if (field.canShow() && !"photo".equals(field.getFieldName())
                    && !RegexUtil.checkNotNull(response.getValue(field.getFieldName()))) {
                throw new RegexException("请填写" + field.getLabel());
            }
        }
        // Photos are checked in PHOTO_TYPES order, so with head and tail both missing only the
        // head prompt appears.
        for (int i = 0; i < PHOTO_TYPES.length; i++) {
            if (photos.get(PHOTO_TYPES[i]) == null) {
                throw new RegexException("请上传" + photoNames[i]);
            }
        }
    }

    Response.Listener<NullResult> respCreateListener = new Response.Listener<NullResult>() {
        @Override
        public void onResponse(NullResult response) {
            // Inside this method the parameter name hides the form field response; success reports
            // RESULT_OK to the caller before closing.
            if (HandleCode.requestSuccess()) {
                setResult(RESULT_OK);
                finish();
            } else {
                UtilMethod.dismissProgressDialog(CarCreateActivity.this);
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Errors are only logged and the progress dialog closed; the form stays filled for
            // another attempt.
            LogUtils.i("error.getMessage(): " + error.getMessage());
            UtilMethod.dismissProgressDialog(CarCreateActivity.this);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_create;
    }
}
