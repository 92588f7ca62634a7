/*
 * Daily check-in screen. It fills the score, streak and tip texts from the cached user info, and
 * initData asks the server for current check-in data to redraw them. Tapping the check-in button
 * sends a check-in request. On success the returned user is stored through UserUtils and initData
 * runs again, so the texts and button state come from a fresh server reply. showMark switches the
 * button between an enabled call to action and a disabled already-checked-in look.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.DateUtil;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.model.UserBean;
import com.garvenix.client.freight.base.request.result.UserResult;
import com.garvenix.client.freight.business.mine.request.api.MarkApi;
import com.garvenix.client.freight.business.mine.request.api.MyMarkApi;
import com.garvenix.client.freight.utils.UserUtils;
import com.garvenix.client.freight.utils.UtilMethod;

import org.json.JSONObject;

public class MarkActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.tv_score) TextView mTvScore;
    @Bind(R.id.tv_continuous) TextView mTvContinuous;
    @Bind(R.id.tv_mark) TextView mTvMark;
    @Bind(R.id.tv_tip) TextView mTvTip;
    @Bind(R.id.tv_rule) TextView mTvRule;

    @Override
    public void initView() {
        initToolbar(R.string.mark_title);

        UserBean bean=UniApplication.getInstance().getUserInfo();
        // The button starts disabled only when the cached mark time equals today's date in
        // year-month-day format. Any other value, including null, leaves it enabled.
        showMark(DateUtil.getCurrentDate(DateUtil.dateFormatYMD).equals(bean.getMarkTime()));

        mTvScore.setText(Html.fromHtml(String.format(getResources().getString(R.string.mark_score),bean.getIntegral())));
        mTvContinuous.setText(String.format(getResources().getString(R.string.mark_continuous),bean.getMarkCount()));
        // The tip shows the fixed values "6" and "300积分" until the server reply replaces them with
        // number_sy and score_jl.
        mTvTip.setText(Html.fromHtml(String.format(getResources().getString(R.string.mark_tip),"6","300积分")));
    }

    @Override
    public void initData() {
         //请求初始化数据，判断能否签到
        RequestManager.getInstance().call(new MyMarkApi(new MyMarkApi.MyMarkParams(),respMyMarkListener,errorListener));


    }

    @Override
    @OnClick({R.id.tv_mark})
    public void onClick(View v) {
        // Only tv_mark is routed here, through the click binding.
        switch (v.getId()){
            case R.id.tv_mark:
                // Each tap sends one check-in request. Once the user has checked in, showMark
                // disables the view, so later taps do nothing.
                RequestManager.getInstance().call(new MarkApi(new MarkApi.MarkParams(),respMarkListener,errorListener));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mark;
    }

    /**
     * Keeps the button's look and enabled state together. Checked in means disabled, with the
     * white background and secondary text; otherwise the button is enabled, with the app-coloured
     * background and white text.
     */
    void showMark(boolean marked){
        if (marked){
            mTvMark.setBackgroundResource(R.drawable.universal_shape_btn_corner_white);
            mTvMark.setTextColor(getResources().getColor(R.color.universal_text_secondary));
            mTvMark.setText(R.string.mark_btn_sel);
            mTvMark.setEnabled(false);
        }else {
            mTvMark.setBackgroundResource(R.drawable.universal_shape_btn_corner_app);
            mTvMark.setTextColor(getResources().getColor(R.color.universal_text_white));
            mTvMark.setText(R.string.mark_btn_nor);
            mTvMark.setEnabled(true);
        }
    }
    /**
     * Overwrites the texts set in initView with the server's values. optString yields an empty
     * string for a missing key, so a reply without is_qiandao leaves the button enabled.
     */
    Response.Listener<JSONObject> respMyMarkListener=new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()){
                mTvScore.setText(Html.fromHtml(String.format(getResources().getString(R.string.mark_score),response.optString("score"))));
                mTvContinuous.setText(String.format(getResources().getString(R.string.mark_continuous),response.optString("number")));
                mTvTip.setText(Html.fromHtml(String.format(getResources().getString(R.string.mark_tip),response.optString("number_sy"),response.optString("score_jl"))));
                // The rule text comes only from this reply, so until it arrives mTvRule keeps
                // whatever the layout gives it.
                mTvRule.setText(response.optString("remark"));
                showMark(response.optString("is_qiandao").equals("1"));
            }else {
                UtilMethod.dismissProgressDialog(MarkActivity.this);
            }
        }
    };


    Response.Listener<UserResult> respMarkListener=new Response.Listener<UserResult>() {
        @Override
        public void onResponse(UserResult response) {
            if (HandleCode.requestSuccess()){
                //签到成功后刷新数据
                UserUtils.makeUser(response);
                // This runs only after the returned user is stored, so both the cached info and
                // the screen reflect the check-in; respMyMarkListener then redraws the button.
                initData();
            }else {
                UtilMethod.dismissProgressDialog(MarkActivity.this);
            }

        }
    };


    /**
     * Shared by both requests: logs the Volley message and closes the progress dialog, leaving the
     * texts as they were.
     */
    Response.ErrorListener errorListener=new Response.ErrorListener()  {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.i("error.getMessage(): "+error.getMessage());
            UtilMethod.dismissProgressDialog(MarkActivity.this);
        }
    };
}
