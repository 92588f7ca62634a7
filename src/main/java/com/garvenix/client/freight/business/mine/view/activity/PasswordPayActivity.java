/*
 * Form for setting or changing the payment password, checked with an SMS code, phone number and ID
 * card. The code button validates the phone and requests a code; on success a countdown thread
 * from the shared CountDownUtil starts, and its ticks come back through handler to update the
 * button label. Submit runs prepare, sends the form, and on success writes the phone, ID card and
 * password into the stored user info and closes the screen. Validation failures are toasted from
 * RegexException messages.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;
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
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.request.api.RegisterCodeApi;
import com.garvenix.client.freight.base.request.result.NullResult;
import com.garvenix.client.freight.business.mine.request.api.PasswordPayApi;
import com.garvenix.client.freight.business.mine.view.widget.VisibleView;
import com.garvenix.client.freight.utils.UtilMethod;

public class PasswordPayActivity extends BaseActivity implements View.OnClickListener {

  @Bind(R.id.et_phone)     EditText   mEtPhone;
  @Bind(R.id.et_verifiy)   EditText   mEtVerifiy;
  @Bind(R.id.et_idcard)    EditText   mEtIdcard;
  @Bind(R.id.et_pay)       EditText   mEtPay;
  @Bind(R.id.et_repay)     EditText   mEtRePay;
  @Bind(R.id.tv_verifiy)   TextView   mTvVerifiy;
  @Bind(R.id.vv_pay)       VisibleView mIvVisibleView;
  @Bind(R.id.vv_repay)     VisibleView mIvReVisibleView;

  /**
   * Obtained in initView and keyed by VERIFIY_PASSWORD_TYPE; initView reads its count to resume a
   * running countdown.
   */
  CountDownUtil countDownUtil;
  Response.Listener<NullResult> respPasswordListener = new Response.Listener<NullResult>() {
    @Override public void onResponse(NullResult response) {
      if (HandleCode.requestSuccess()) {
        // Field values are read when the response arrives, not when the request was sent, and are
        // then saved with the user info.
        UniApplication.getInstance().getUserInfo().setPhone(PasswordPayActivity.this.mEtPhone.getText().toString());
        UniApplication.getInstance().getUserInfo().setIdcard(PasswordPayActivity.this.mEtIdcard.getText().toString());
        UniApplication.getInstance().getUserInfo().setPayPwd(PasswordPayActivity.this.mEtPay.getText().toString());
        UniApplication.getInstance().getUserInfo().save();

        ActivityUtils.toast("密码修改成功");
        PasswordPayActivity.this.finish();
      } else {
        // On a failed result only the dialog is dismissed; the activity stays open so the user can
        // try again.
        UtilMethod.dismissProgressDialog(PasswordPayActivity.this);
      }
    }
  };
  Handler                  handler           = new Handler() {
    @Override public void handleMessage(Message msg) {
      // What 0 is a tick and what 1 ends the countdown; initView hands this handler to
      // CountDownUtil, and because it is created on the main thread both cases run there.
      switch (msg.what) {
      case 0:
        mTvVerifiy.setEnabled(false);
        // Shows the remaining time as duration minus count: with a duration of 60 and a count of
        // 15 the label reads 45.
        mTvVerifiy.setText(
            String.format(getResources().getString(R.string.login_verifiy_reciprocal),
                          "" + (countDownUtil.getDuration(CountDownUtil.VERIFIY_PASSWORD_TYPE) - countDownUtil.getCountDown(
                              CountDownUtil.VERIFIY_PASSWORD_TYPE))));
        break;
      case 1:
        mTvVerifiy.setEnabled(true);
        mTvVerifiy.setText(R.string.login_verifiy_tip);
        break;
      }
    }
  };
  Response.Listener<NullResult> respCodeListener    = new Response.Listener<NullResult>() {
    @Override public void onResponse(NullResult response) {
      if (HandleCode.requestSuccess()) {
        ActivityUtils.toast("验证码已发送");
        // The countdown runs on its own thread and reports back only through handler.
        new Thread(countDownUtil.getRunnable(CountDownUtil.VERIFIY_PASSWORD_TYPE)).start();
      } else {
        // A failed code request re-enables the button through post, which queues the change on the
        // UI thread.
        mTvVerifiy.post(new Runnable() {
          @Override public void run() {
            mTvVerifiy.setEnabled(true);
          }
        });
      }
      // Runs for both outcomes, unlike respPasswordListener, which dismisses only on failure.
      UtilMethod.dismissProgressDialog(PasswordPayActivity.this);
    }
  };
  Response.ErrorListener   errorListener            = new Response.ErrorListener() {
    @Override public void onErrorResponse(VolleyError error) {
      LogUtils.i("error.getMessage(): " + error.getMessage());
      UtilMethod.dismissProgressDialog(PasswordPayActivity.this);
    }
  };

  @OnClick({ R.id.tv_verifiy, R.id.vv_pay, R.id.vv_repay, R.id.btn_submit }) @Override public void onClick(View v) {
    switch (v.getId()) {
    case R.id.btn_submit:
      try {
        // prepare throws on the first failed check, so the request is sent only when every field
        // passes.
        prepare();
        RequestManager.getInstance().call(new PasswordPayApi(
            new PasswordPayApi.PasswordPayParams(mEtPhone.getText().toString(), mEtVerifiy.getText().toString(),
                                                 mEtIdcard.getText().toString(), mEtPay.getText().toString()),
            respPasswordListener, errorListener));
      }
      catch (RegexException e) {
        ActivityUtils.toast(e.getMessage());
      }
      break;
    case R.id.tv_verifiy:
      try {
        // Only the phone number is validated before a code is requested.
        prepareCode();
        RequestManager.getInstance().call(new RegisterCodeApi(
            new RegisterCodeApi.RegisterCodeParams(mEtPhone.getText().toString()), respCodeListener, errorListener));
      }
      catch (RegexException e) {
        ActivityUtils.toast(e.getMessage());
      }
      break;
    case R.id.vv_pay:
      mIvVisibleView.toggle();
      if (mIvVisibleView.isChecked()) {
        // setSelection after the input type change keeps the cursor at the end of the entered
        // text.
        mEtPay.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mEtPay.setSelection(mEtPay.length());
      } else {
        mEtPay.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEtPay.setSelection(mEtPay.length());
      }
      break;
    case R.id.vv_repay:
      mIvReVisibleView.toggle();
      if (mIvReVisibleView.isChecked()) {
        mEtRePay.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mEtRePay.setSelection(mEtRePay.length());
      } else {
        mEtRePay.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEtRePay.setSelection(mEtRePay.length());
      }
      break;
    }
  }

  /**
   * Checks run in a fixed order and stop at the first failure: phone format, non-empty code,
   * non-empty then valid ID card, non-empty password, a length check with both bounds set to 6,
   * digits only, non-empty confirmation, then equality of the two passwords.
   */
  void prepare() throws RegexException {
    if (!RegexUtil.isPhone(mEtPhone.getText().toString())) {
      throw new RegexException("请输入正确的手机号");
    }
    if (!RegexUtil.checkNotNull(mEtVerifiy.getText().toString())) {
      throw new RegexException("请输入验证码");
    }
    if (!RegexUtil.checkNotNull(mEtIdcard.getText().toString())) {
      throw new RegexException("请输入身份证号");
    }
    if (!RegexUtil.checkIDCard(mEtIdcard.getText().toString())) {
      throw new RegexException("请输入正确的身份证号");
    }
    if (!RegexUtil.checkNotNull(mEtPay.getText().toString())) {
      throw new RegexException("请输入密码");
    }
    if (!RegexUtil.checkStringLengthLess(mEtPay.getText().toString(), 6, 6)) {
      throw new RegexException("请输入6位数字密码");
    }
    if (!RegexUtil.checkIsDigital(mEtPay.getText().toString())) {
      throw new RegexException("请输入6位数字密码");
    }
    if (!RegexUtil.checkNotNull(mEtRePay.getText().toString())) {
      throw new RegexException("请再输入密码");
    }
    if (!mEtPay.getText().toString().equals(mEtRePay.getText().toString())) {
      throw new RegexException("两次输入密码不一致");
    }
  }

  void prepareCode() throws RegexException {
    if (!RegexUtil.isPhone(mEtPhone.getText().toString())) {
      throw new RegexException("请输入正确的手机号");
    }
  }

  @Override public void initData() {
  }

  @Override public void initView() {
    // An empty stored payment password selects the set-password title, otherwise the modify title.
    if (StringUtils.isEmpty(UniApplication.getInstance().getUserInfo().getPayPwd())) {
      initToolbar(R.string.setting_password_title);
    } else {
      initToolbar(R.string.setting_password_modify);
    }

    countDownUtil = CountDownUtil.getInstance();
    // The handler is registered before any thread starts, so ticks from a resumed or new countdown
    // reach this activity's button.
    countDownUtil.initRunnable(handler, CountDownUtil.VERIFIY_PASSWORD_TYPE);

    // A nonzero count means an earlier countdown is still running, so the button is disabled,
    // labelled with the remaining time, and a new thread is started from the same runnable.
    if (countDownUtil.getCountDown(CountDownUtil.VERIFIY_PASSWORD_TYPE) != 0) {
      mTvVerifiy.setEnabled(false);
      mTvVerifiy.setText(
          String.format(getResources().getString(R.string.login_verifiy_reciprocal),
                        "" + (countDownUtil.getDuration(CountDownUtil.VERIFIY_PASSWORD_TYPE) - countDownUtil.getCountDown(
                            CountDownUtil.VERIFIY_PASSWORD_TYPE))));
      new Thread(countDownUtil.getRunnable(CountDownUtil.VERIFIY_PASSWORD_TYPE)).start();
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_password;
  }
}
