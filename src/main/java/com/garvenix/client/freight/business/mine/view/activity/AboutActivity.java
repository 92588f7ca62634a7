/*
 * Shows the about page: it requests the about data through AboutApi, puts the returned title into
 * one TextView and, when it is long enough, the returned content into the other. initData starts
 * the request, and the two listener fields receive its outcome; the views they write to are the
 * ones bound by AboutActivity$$ViewBinder.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.business.mine.request.api.AboutApi;
import com.garvenix.client.freight.utils.UtilMethod;

import org.json.JSONObject;

/**
 * Description : 关于页面
 */
public class AboutActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_content)
    TextView mTvContent;


    @Override
    public void initView() {
        initToolbar(R.string.setting_about_lable);
    }

    @Override
    public void initData() {
        // The request is queued with RequestManager, and the result arrives later in
        // respAboutListener or errorListener.
        RequestManager.getInstance().call(new AboutApi(new AboutApi.AboutParams(), respAboutListener, errorListener));
    }

    Response.Listener<JSONObject> respAboutListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            // Success is judged by HandleCode.requestSuccess(), not by inspecting the response
            // object itself.
            if (HandleCode.requestSuccess()) {
                mTvTitle.setText(response.optString("title"));
                // Content is shown only when it is longer than ten characters; for example a
                // seven-character string leaves the view as the layout set it, and a missing key
                // gives "" from optString and is skipped too.
                if (StringUtils.isNotEmpty(response.optString("content")) && response.optString("content").length() > 10) {
                    mTvContent.setText(response.optString("content"));
                }
            } else {
                UtilMethod.dismissProgressDialog(AboutActivity.this);

            }

        }

    };
    /**
     * Network or parse failures are logged and any progress dialog for this activity is dismissed;
     * nothing is shown to the user here.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.i("error.getMessage(): " + error.getMessage());
            UtilMethod.dismissProgressDialog(AboutActivity.this);

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
