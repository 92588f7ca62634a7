/*
 * Screen for filing a complaint. It reads the source id and fk_id from the launching intent, lets
 * the user type a reason, and on the confirm menu action validates the text and sends a
 * ComplainApi request. A successful reply closes the screen. A rejected or failed one only
 * dismisses the progress dialog, which leaves the typed text in place for another try.
 */
package com.garvenix.client.freight.business.supply.view.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;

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
import com.garvenix.client.freight.business.mine.request.api.ComplainApi;
import com.garvenix.client.freight.utils.UtilMethod;

/**
 * 描 述：投诉
 */
public class ComplaintsActivity extends BaseActivity {

    @Bind(R.id.et_content)
    EditText mEtContent;
    /**
     * sourceId and fk_id are filled by initParams from intent extras. They stay null when those
     * extras are absent, because getStringExtra returns null in that case.
     */
    String sourceId;//源数据id
    String fk_id;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.map_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_define:
                try {
                    // When the text is empty, prepare throws before the request is built, so no
                    // call is made and the catch shows the message as a toast.
                    prepare();
                    RequestManager.getInstance().call(new ComplainApi(
                            new ComplainApi.ComplainParams(
                                    sourceId,
                                    fk_id,
                                    mEtContent.getText().toString()
                            ),respRespListener,errorListener
                    ));
                } catch (RegexException e) {
                    ActivityUtils.toast(e.getMessage());
                }
                // The confirm item is reported as handled whether or not validation passed.
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    void prepare() throws RegexException {
        if(!RegexUtil.checkNotNull(mEtContent.getText().toString())){
            throw new RegexException("请输入投诉原因");
        }
    }

    /**
     * 请求响应回调
     */
    Response.Listener<NullResult> respRespListener = new Response.Listener<NullResult>() {
        @Override
        public void onResponse(NullResult response) {
            // Success is judged by HandleCode; the NullResult body itself is never inspected.
            if (HandleCode.requestSuccess()) {
                finish();
            } else {
                UtilMethod.dismissProgressDialog(ComplaintsActivity.this);
            }
        }
    };

    /**
     * 操作失败回调
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        // Any Volley error only dismisses the dialog and keeps the screen open, so the user can
        // send the complaint again.
        @Override
        public void onErrorResponse(VolleyError error) {
            UtilMethod.dismissProgressDialog(ComplaintsActivity.this);
        }
    };

    @Override
    public void initParams() {
        sourceId = getIntent().getStringExtra("sourceId");
        fk_id = getIntent().getStringExtra("fk_id");
    }

    @Override
    public void initView() {
        initToolbar("投诉");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaints;
    }
}
