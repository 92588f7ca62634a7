/*
 * Runs phone-number login with an SMS code. initView sends a user who is already logged in on to
 * HostActivity. Otherwise it sets up the shared CountDownUtil so that a countdown begun earlier
 * keeps showing on the code button. The code button validates the number and sends
 * RegisterCodeApi, and success starts the countdown thread, which reports to handler. The login
 * button validates the number and code, then sends LoginApi. On success it stores the user and
 * phone and opens HostActivity. Both requests share errorListener.
 */
package com.garvenix.client.freight.base.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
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
import com.garvenix.client.core.utils.CountDownUtil;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.core.utils.RegexUtil;
import com.garvenix.client.core.utils.SPUtil;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.request.api.LoginApi;
import com.garvenix.client.freight.base.request.api.RegisterCodeApi;
import com.garvenix.client.freight.base.request.result.NullResult;
import com.garvenix.client.freight.base.request.result.UserResult;
import com.garvenix.client.freight.base.view.widget.PhoneNumberTextWatcher;
import com.garvenix.client.freight.service.DicSyncService;
import com.garvenix.client.freight.utils.UserUtils;
import com.garvenix.client.freight.utils.UtilMethod;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_mobile)
    EditText mEtMobile;
    @Bind(R.id.et_verifiy)
    EditText mEtVerifiy;
    @Bind(R.id.et_invite)
    EditText mEtInvite;
    @Bind(R.id.tv_verifiy)
    TextView mTvVerifiy;
    @Bind(R.id.tv_protocol)
    TextView mTvProtocol;

    /**
     * Assigned in initView only when nobody is logged in; the handler and both code-related
     * listeners dereference it.
     */
    CountDownUtil countDownUtil;
    /**
     * Created on the main thread, so messages are handled there. what 0 disables the code button
     * and shows the remaining time, and what 1 re-enables it with the tip text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mTvVerifiy.setEnabled(false);
                    // The shown value is duration minus the current count. With a duration of 60
                    // and a count of 15, the formatted string receives "45".
                    mTvVerifiy.setText(String.format(getResources().getString(R.string.login_verifiy_reciprocal), countDownUtil.getDuration(CountDownUtil.VERIFIY_TYPE) - countDownUtil.getCountDown(CountDownUtil.VERIFIY_TYPE) + ""));
                    break;
                case 1:
                    mTvVerifiy.setEnabled(true);
                    mTvVerifiy.setText(R.string.login_verifiy_tip);
                    break;
            }
        }
    };

    @OnClick({R.id.tv_verifiy,R.id.tv_protocol,R.id.btn_login})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verifiy:
                try {
                    // prepareCode throws before the dialog or the disabling below, so an invalid
                    // number leaves the button usable and only toasts the message.
                    prepareCode();
                    UtilMethod.showProgressDialog(this);
                    // Disabled before sending so a second request cannot start; respCodeListener
                    // or errorListener turns it back on.
                    mTvVerifiy.setEnabled(false);
                    RequestManager.getInstance().call(
                            new RegisterCodeApi(
                                    new RegisterCodeApi.RegisterCodeParams(mEtMobile.getText().toString().replace(" ", "")),
                                    respCodeListener,
                                    errorListener
                            )
                    );
                } catch (RegexException e) {
                    ActivityUtils.toast(e.getMessage());
                }
                break;
            case R.id.tv_protocol:
                Bundle bundle = new Bundle();
                // The "reg" type makes WebActivity load reg.html with the registration title and
                // rule text.
                bundle.putString("type", "reg");
                ActivityUtils.startActivity(this, WebActivity.class,bundle);
                break;
            case R.id.btn_login:
                try {
                    // Checks run in order, phone first and then a non-empty code. The first
                    // failure's message is toasted and no request is sent.
                    prepare();
                    // The mobile number loses its spaces as in prepare; the invite text is sent as
                    // typed and is not validated.
                    RequestManager.getInstance().call(
                            new LoginApi(
                                    new LoginApi.LoginParams(
                                            mEtMobile.getText().toString().replace(" ", ""),
                                            mEtVerifiy.getText().toString(),
                                            mEtInvite.getText().toString()
                                    ),
                                    respLoginListener,
                                    errorListener
                            )
                    );
                } catch (RegexException e) {
                    ActivityUtils.toast(e.getMessage());
                }
                break;
        }
    }

    /**
     * Each failure throws a RegexException whose message callers show directly as a toast.
     */
    void prepare() throws RegexException{
        if(!RegexUtil.isPhone(mEtMobile.getText().toString().replace(" ", ""))){
            throw new RegexException("请输入正确的手机号");
        }
        if (!RegexUtil.checkNotNull(mEtVerifiy.getText().toString())) {
            throw new RegexException("请输入验证码");
        }
    }
    /**
     * Checks only the phone, so a code can be requested while the code field is still empty.
     */
    void prepareCode() throws RegexException{
        if(!RegexUtil.isPhone(mEtMobile.getText().toString().replace(" ", ""))){
            throw new RegexException("请输入正确的手机号");
        }
    }
    Response.Listener<NullResult> respCodeListener = new Response.Listener<NullResult>() {
        @Override
        public void onResponse(NullResult response) {
            // Success is read from HandleCode.requestSuccess() rather than from the response
            // object, which this listener ignores.
            if (HandleCode.requestSuccess()) {
                ActivityUtils.toast("验证码已发送");
                new Thread(countDownUtil.getRunnable(CountDownUtil.VERIFIY_TYPE)).start();
            } else {
                // 请求失败，恢复获取验证码按钮
                mTvVerifiy.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvVerifiy.setEnabled(true);
                    }
                });
            }
            UtilMethod.dismissProgressDialog(LoginActivity.this);
        }
    };
    Response.Listener<UserResult> respLoginListener = new Response.Listener<UserResult>() {
        @Override
        public void onResponse(UserResult response) {
            // On success, UserUtils.makeUser builds the user from the response. The space-free
            // phone is saved under "phone" for prefilling on the next visit, and HostActivity
            // replaces this screen. On failure only the dialog is dismissed.
            if (HandleCode.requestSuccess()) {
                UserUtils.makeUser(response);

                SPUtil.putString("phone", mEtMobile.getText().toString().replace(" ",""));
                ActivityUtils.toast("登录成功");
                ActivityUtils.startActivity(LoginActivity.this, HostActivity.class);
                finish();
            } else {
                UtilMethod.dismissProgressDialog(LoginActivity.this);
            }
        }
    };

    /**
     * Shared by both requests; it logs, dismisses the dialog and, unless a countdown is running,
     * re-enables the code button.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.i("error.getMessage(): " + error.getMessage());
            UtilMethod.dismissProgressDialog(LoginActivity.this);
            // A nonzero count means the countdown thread still drives the button. Enabling it here
            // would allow a new code request in the middle of the countdown.
            if (countDownUtil.getCountDown(CountDownUtil.VERIFIY_TYPE) == 0) {
                mTvVerifiy.setEnabled(true);
            }

        }
    };

    @Override
    public void initView() {
        // Started on every creation of this screen, on both branches below.
        Intent intent = new Intent(this, DicSyncService.class);
        startService(intent);

        if (!UniApplication.getInstance().hasLogin()){
            countDownUtil = CountDownUtil.getInstance();
            // The shared VERIFIY_TYPE runnable is handed this activity's handler before
            // getRunnable is used here or in respCodeListener.
            countDownUtil.initRunnable(handler, CountDownUtil.VERIFIY_TYPE);
            // A nonzero count on the singleton means a countdown from an earlier visit is still
            // active. The button therefore shows its counting state at once, and the runnable is
            // run on a new thread.
            if (countDownUtil.getCountDown(CountDownUtil.VERIFIY_TYPE) != 0) {
                mTvVerifiy.setEnabled(false);
                mTvVerifiy.setText(String.format(getResources().getString(R.string.login_verifiy_reciprocal), countDownUtil.getDuration(CountDownUtil.VERIFIY_TYPE) - countDownUtil.getCountDown(CountDownUtil.VERIFIY_TYPE) + ""));
                new Thread(countDownUtil.getRunnable(CountDownUtil.VERIFIY_TYPE)).start();
            }

            setStatusColor();
            // 输入框监听
            new PhoneNumberTextWatcher(mEtMobile);
        } else {
            ActivityUtils.startActivity(this, HostActivity.class);
            finish();
        }


        // Runs on both branches and prefills the phone last saved by respLoginListener.
        String phone = SPUtil.getString("phone");

        mEtMobile.setText(phone);
        mTvProtocol.setText(Html.fromHtml(getResources().getString(R.string.login_protocol_lable)));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_login;
    }
}
