package com.garvenix.client.freight.business.waybill.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.bumptech.glide.Glide;
import com.garvenix.client.core.exception.RegexException;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.request.result.NullResult;
import com.garvenix.client.freight.business.waybill.request.api.WaybillHuidanApi;
import com.garvenix.client.freight.utils.UtilMethod;

import java.io.File;

/**
 * 上传回单
 */
public class HuidanActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;

    @Bind(R.id.iv_pic)
    ImageView mIvPic;

    String waybillId;
    /**选中的回单图片路径*/
    String path;

    @Override
    public void initParams() {
        waybillId = getIntent().getStringExtra("waybillid");
    }

    @Override
    public void initView() {
        initToolbar(R.string.huidan_title);
    }

    @OnClick({R.id.iv_pic, R.id.btn_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pic:
                pickPhoto(REQUEST_CODE_CHOOSE_PHOTO);
                break;
            case R.id.btn_submit:
                try {
                    prepare();
                    UtilMethod.showProgressDialog(this);
                    WaybillHuidanApi request = new WaybillHuidanApi(respHuidanListener, errorListener, "file", new File(path),
                            new WaybillHuidanApi.WaybillHuidanParams(waybillId, ""));
                    RequestManager.getInstance().call(request);
                } catch (RegexException e) {
                    ActivityUtils.toast(e.getMessage());
                }
                break;
        }
    }

    void prepare() throws RegexException {
        if (StringUtils.isEmpty(path)) {
            throw new RegexException("请选择回单图片");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            File file = pickedPhoto(data);
            if (file != null) {
                path = file.getPath();
                Glide.with(this).load(file).centerCrop().into(mIvPic);
            }
        }
    }

    Response.Listener<NullResult> respHuidanListener = new Response.Listener<NullResult>() {
        @Override
        public void onResponse(NullResult response) {
            UtilMethod.dismissProgressDialog(HuidanActivity.this);
            if (HandleCode.requestSuccess()) {
                finish();
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            UtilMethod.dismissProgressDialog(HuidanActivity.this);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_huidan;
    }
}
