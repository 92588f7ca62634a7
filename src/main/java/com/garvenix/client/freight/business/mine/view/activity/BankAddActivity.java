/*
 * Lets the user bind a bank card: it prefills the form from the stored user info, validates name,
 * card number, card type and mobile on submit, sends them through BindCardApi, and on success
 * writes the same values back into the user info and saves it. prepare must pass before the
 * request is built, because its RegexException aborts the submit and its message is toasted.
 * Tapping the protocol tip opens WebActivity with type "pay".
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.os.Bundle;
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
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.core.utils.RegexUtil;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.request.result.NullResult;
import com.garvenix.client.freight.base.view.activity.WebActivity;
import com.garvenix.client.freight.business.mine.request.api.BindCardApi;
import com.garvenix.client.freight.utils.UtilMethod;

/**
 * 描述：绑定银行卡
 */
public class BankAddActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.et_name)
    EditText mEtName;
    @Bind(R.id.et_bank)
    EditText mEtBank;
    @Bind(R.id.et_type)
    EditText mEtType;
    @Bind(R.id.et_mobile)
    EditText mEtMobile;
    @Bind(R.id.tv_bank_tip)
    TextView mTvBankTip;


    @Override
    @OnClick({R.id.tv_bank_tip, R.id.btn_submit})
    public void onClick(View v) {
        // Both clickable views land here; the switch on the view id picks between opening the
        // protocol page and submitting.
        switch (v.getId()) {
            case R.id.tv_bank_tip:
                Bundle bundle = new Bundle();
                bundle.putString("type", "pay");
                ActivityUtils.startActivity(BankAddActivity.this, WebActivity.class, bundle);
                break;
            case R.id.btn_submit:
                try {
                    // prepare throws on the first failed check, so one message is shown per tap
                    // and the request below is never created for invalid input.
                    prepare();
                    // BindCardParams takes type, card number, mobile and name in that order, which
                    // differs from the order the fields are declared, so the argument positions
                    // must stay aligned with its constructor.
                    RequestManager.getInstance().call(new BindCardApi(new BindCardApi.BindCardParams(mEtType.getText().toString(), mEtBank.getText().toString(), mEtMobile.getText().toString(), mEtName.getText().toString()), respBindCardListener, errorListener));
                } catch (RegexException e) {
                    ActivityUtils.toast(e.getMessage());
                }
                break;
        }
    }

    Response.Listener<NullResult> respBindCardListener = new Response.Listener<NullResult>() {
        @Override
        public void onResponse(NullResult response) {
            // The stored values are read again from the form fields when the response arrives,
            // then saved, so the prefill in initView shows the new card the next time this screen
            // opens.
            if (HandleCode.requestSuccess()) {
                UniApplication.getInstance().getUserInfo().setBanktype(mEtType.getText().toString());
                UniApplication.getInstance().getUserInfo().setBankcard(mEtBank.getText().toString());
                UniApplication.getInstance().getUserInfo().setBankphone(mEtMobile.getText().toString());
                UniApplication.getInstance().getUserInfo().setRealname(mEtName.getText().toString());
                UniApplication.getInstance().getUserInfo().save();
                ActivityUtils.toast("绑定银行卡成功。");
                // The form closes only after the success toast; on failure it stays open for
                // another attempt.
                finish();
            } else {
                UtilMethod.dismissProgressDialog(BankAddActivity.this);
            }

        }

    };
    /**
     * On a network failure the error is logged and the progress dialog dismissed; the form keeps
     * its input so the user can submit again.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.i("error.getMessage(): " + error.getMessage());
            UtilMethod.dismissProgressDialog(BankAddActivity.this);

        }
    };


    /**
     * Checks run name, card number, card type, mobile present, then mobile format; for example an
     * empty name together with a bad phone reports only the enter-name message, because the first
     * failure throws.
     */
    void prepare() throws RegexException {
        if (!RegexUtil.checkNotNull(mEtName.getText().toString()))
            throw new RegexException("请输入姓名");
        if (!RegexUtil.checkNotNull(mEtBank.getText().toString()))
            throw new RegexException("请输入银行卡号");
        if (!RegexUtil.checkNotNull(mEtType.getText().toString()))
            throw new RegexException("请输入银行卡类型");
        if (!RegexUtil.checkNotNull(mEtMobile.getText().toString()))
            throw new RegexException("请输入手机号");
        if (!RegexUtil.isPhone(mEtMobile.getText().toString()))
            throw new RegexException("请输入正确手机号");
    }

    @Override
    public void initView() {
        initToolbar(R.string.bank_title);
        // The protocol tip resource goes through Html.fromHtml so its markup is rendered as styled
        // text.
        mTvBankTip.setText(Html.fromHtml(String.format(getResources().getString(R.string.bank_protocol_tip))));
        // Prefill happens only when a card number is already stored; the other three fields are
        // copied alongside it, so a stored card with an empty name shows an empty name field.
        if (StringUtils.isNotEmpty(UniApplication.getInstance().getUserInfo().getBankcard())) {
            mEtName.setText(UniApplication.getInstance().getUserInfo().getRealname());
            mEtBank.setText(UniApplication.getInstance().getUserInfo().getBankcard());
            mEtType.setText(UniApplication.getInstance().getUserInfo().getBanktype());
            mEtMobile.setText(UniApplication.getInstance().getUserInfo().getBankphone());
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_addbank;
    }
}
