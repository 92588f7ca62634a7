/*
 * Nickname editor. The options menu's confirm item checks that the text field is not empty, then
 * sends an update-nickname request. A successful reply writes the new nickname into the cached
 * user info, saves it, and finishes with RESULT_OK for the caller. An empty field only shows a
 * toast and sends nothing.
 */
package com.garvenix.client.freight.business.mine.view.activity;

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
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.core.utils.RegexUtil;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.request.result.NullResult;
import com.garvenix.client.freight.business.mine.request.api.UpdateNickApi;
import com.garvenix.client.freight.utils.UtilMethod;

public class EditActivity extends BaseActivity {

    @Bind(R.id.et_content) EditText mEtContent;

    @Override
    public void initView() {
        initToolbar(R.string.setting_nickname_lable);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses map_menu for its action_define item, which serves as the confirm button on this
        // screen.
        getMenuInflater().inflate(R.menu.map_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_define:
                // prepare throws before the request is built, so an empty field never reaches the
                // server.
                try {
                    prepare();
                    RequestManager.getInstance().call(new UpdateNickApi(new UpdateNickApi.UpdateNickParams(mEtContent.getText().toString()),respNickListener,errorListener));
                } catch (RegexException e) {
                    ActivityUtils.toast(e.getMessage());
                }
                // Returns true so the confirm item counts as handled even when validation fails.
                return true;
            default:return super.onOptionsItemSelected(item);
        }
    }

    //请求前参数检查
    void prepare() throws RegexException {
        // Fails when RegexUtil.checkNotNull rejects the text, and the exception message becomes
        // the toast in onOptionsItemSelected.
        if (!RegexUtil.checkNotNull(mEtContent.getText().toString())) {
            throw new RegexException("请输入昵称");
        }
    }

    //提交更新昵称信息
    Response.Listener<NullResult> respNickListener=new Response.Listener<NullResult>() {
        @Override
        public void onResponse(NullResult response) {
            if (HandleCode.requestSuccess()){
                // The field is read again here, so the saved nickname is whatever text the field
                // holds when the reply arrives.
                UniApplication.getInstance().getUserInfo().setNickname( mEtContent.getText().toString());
                UniApplication.getInstance().getUserInfo().save();
                // RESULT_OK tells the calling screen that the nickname changed before this one
                // closes.
                setResult(RESULT_OK);
                finish();
            }else {
                UtilMethod.dismissProgressDialog(EditActivity.this);
            }

        }
    };


    /**
     * Logs the Volley message and closes the progress dialog. The screen stays open, so the user
     * can confirm again.
     */
    Response.ErrorListener errorListener=new Response.ErrorListener()  {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.i("error.getMessage(): "+error.getMessage());
            UtilMethod.dismissProgressDialog(EditActivity.this);
        }
    };
}
