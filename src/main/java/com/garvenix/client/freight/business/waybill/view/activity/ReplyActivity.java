package com.garvenix.client.freight.business.waybill.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.exception.RegexException;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.RegexUtil;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.request.result.NullResult;
import com.garvenix.client.freight.business.waybill.request.api.WaybillReplyApi;
import com.garvenix.client.freight.utils.UtilMethod;

/**
 * 运单评价
 */
public class ReplyActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.rating)
    RatingBar mRatingBar;
    @Bind(R.id.et_content)
    EditText mEtContent;

    String waybillId;

    @Override
    public void initParams() {
        waybillId = getIntent().getStringExtra("waybillid");
    }

    @Override
    public void initView() {
        initToolbar(R.string.reply_title);
    }

    @OnClick(R.id.btn_submit)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                try {
                    prepare();
                    RequestManager.getInstance().call(new WaybillReplyApi(
                            new WaybillReplyApi.WaybillReplyParams(
                                    waybillId,
                                    mEtContent.getText().toString(),
                                    String.valueOf((int) mRatingBar.getRating())
                            ), respReplyListener, errorListener));
                } catch (RegexException e) {
                    ActivityUtils.toast(e.getMessage());
                }
                break;
        }
    }

    void prepare() throws RegexException {
        if (mRatingBar.getRating() < 1) {
            throw new RegexException("请评分");
        }
        if (!RegexUtil.checkNotNull(mEtContent.getText().toString())) {
            throw new RegexException("请输入评价内容");
        }
    }

    Response.Listener<NullResult> respReplyListener = new Response.Listener<NullResult>() {
        @Override
        public void onResponse(NullResult response) {
            if (HandleCode.requestSuccess()) {
                finish();
            } else {
                UtilMethod.dismissProgressDialog(ReplyActivity.this);
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            UtilMethod.dismissProgressDialog(ReplyActivity.this);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_reply;
    }
}
