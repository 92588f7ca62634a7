/*
 * Runs a withdrawal screen. The user picks a bank card from a list dialog, enters an amount or
 * fills in the whole balance, and after validation types a password on a popup keypad that sends a
 * cashout request. initView builds the dialog and the popup once. onResume rebuilds the dialog's
 * bank list each time. Clicks are handled in one onClick switch. The keypad adapter and this
 * activity share the pwdDatas list, which is cleared before each popup is shown.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.garvenix.client.core.exception.RegexException;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.KeyboardUtil;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.core.utils.RegexUtil;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.request.result.NullResult;
import com.garvenix.client.freight.business.mine.request.api.CashoutApi;
import com.garvenix.client.freight.business.mine.view.adapter.RecyclerKeyboardAdapter;
import com.garvenix.client.freight.business.mine.view.popup.MinePopup;
import com.garvenix.client.freight.utils.UtilMethod;

import java.util.ArrayList;
import java.util.List;

public class TixianActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.tv_bank)
    TextView mTvBank;
    @Bind(R.id.et_balance)
    EditText mEtBalance;
    @Bind(R.id.tv_balance_tip)
    TextView mTvBalanceTip;

    @OnClick({R.id.btn_submit, R.id.tv_bank, R.id.tv_all})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // A pay password must already exist; users without one are sent to
                // PasswordPayActivity instead of seeing the keypad.
                if (StringUtils.isNotEmpty(UniApplication.getInstance().getUserInfo().getPayPwd())) {
                    try {
                        // prepare throws on the first check that fails, so the popup only appears
                        // when amount and bank both pass; otherwise the message is toasted.
                        prepare();
                        // The popup is reused, so clearing the shared list and refreshing the grid
                        // wipes characters left from an earlier attempt.
                        pwdDatas.clear();
                        ((RecyclerView) popupWindowPay.getContentView().findViewById(R.id.recycler)).getAdapter().notifyDataSetChanged();
                        ((TextView) popupWindowPay.getContentView().findViewById(R.id.tv_total)).setText(String.format(getResources().getString(R.string.tixian_popup_total), mEtBalance.getText().toString()));
                        popupWindowPay.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

                    } catch (RegexException e) {
                        ActivityUtils.toast(e.getMessage());
                    }
                } else {
                    ActivityUtils.startActivity(this, PasswordPayActivity.class);
                }
                break;
            case R.id.tv_bank:
                dialog.show();
                break;
            case R.id.tv_all:
                mEtBalance.setText(UniApplication.getInstance().getUserInfo().getBalance());
                break;
            // These ids are not in the annotation list; they belong to the pay popup's content,
            // and makePayPopup hands this activity to the popup builder.
            case R.id.iv_close:
                popupWindowPay.dismiss();
                break;
            case R.id.tv_forget:
                ActivityUtils.startActivity(this, PasswordPayActivity.class);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tixian;
    }

    /**
     * Checks run in order: amount present, bank chosen, then amount at least 100. For example "50"
     * parses to 50 and fails the last check, while "100" passes.
     */
    void prepare() throws RegexException {
        if (!RegexUtil.checkNotNull(mEtBalance.getText().toString())) {
            throw new RegexException("请输入提现余额");
        }
        if (!RegexUtil.checkNotNull(mTvBank.getText().toString())) {
            throw new RegexException("请选择提现银行");
        }
        if (StringUtils.parseInt(mEtBalance.getText().toString()) < 100) {
            throw new RegexException("低于100元无法提现哟");
        }
    }


    /**
     * Rebuilds the list in place because the dialog holds this same list. A saved card gets tag 1,
     * and the add-card entry always comes last with tag 0, which the item click relies on.
     */
    void makeBanklist() {
        banks.clear();
        if (StringUtils.isNotEmpty(UniApplication.getInstance().getUserInfo().getBankcard())) {
            String bankStr = StringUtils.getBankStr(UniApplication.getInstance().getUserInfo().getBankcard(), UniApplication.getInstance().getUserInfo().getBanktype());
            banks.add(new DialogMenuItem(bankStr, 1));
        }
        banks.add(new DialogMenuItem("添加银行卡提现", 0));
        dialog.setData(banks);
    }

    ArrayList<DialogMenuItem> banks;

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up a card added in BankAddActivity.
        makeBanklist();
    }

    @Override
    public void initView() {
        initToolbar(R.string.tixian_title);
        // banks must exist before makeDialog runs, because the dialog is built with this list.
        banks = new ArrayList<>();
        // The tip is formatted with the balance and then parsed as HTML, so markup in the string
        // resource shows as styled text.
        mTvBalanceTip.setText(Html.fromHtml(String.format(getResources().getString(R.string.tixian_balance_tip), UniApplication.getInstance().getUserInfo().getBalance())));
        makeDialog();
        makePayPopup();
    }

    NormalListDialog dialog;

    public void makeDialog() {
        dialog = new NormalListDialog(this, banks);
        dialog.title("选择银行卡").layoutAnimation(null).setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tag 0 marks the add-card entry. Any other entry copies its display text into the
                // bank field, which prepare later checks is not empty.
                if (banks.get(position).mResId == 0) {
                    ActivityUtils.startActivity(TixianActivity.this, BankAddActivity.class);
                    dialog.cancel();
                } else {
                    dialog.cancel();
                    mTvBank.setText(banks.get(position).mOperName);
                }
            }
        });
    }

    PopupWindow popupWindowPay;
    /**
     * Holds the typed password characters. It is shared with the keypad adapter and cleared on
     * each submit.
     */
    List<String> pwdDatas = new ArrayList<>();

    public void makePayPopup() {
        final RecyclerKeyboardAdapter mAdapter = new RecyclerKeyboardAdapter(this, pwdDatas);
        popupWindowPay = MinePopup.makePopupPayTxOption(this, mAdapter, this, new KeyboardUtil.KeyBoardListener() {
            @Override
            public void onChange() {
                // The grid is refreshed only while there are at most six entries, matching the six
                // cells the adapter always shows.
                if (mAdapter.getDatas().size() <= 6)
                    mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                // Sends the typed amount and the joined password, then dismisses the popup at
                // once; the outcome arrives in the listeners below.
                RequestManager.getInstance().call(new CashoutApi(new CashoutApi.CashoutParams(mEtBalance.getText().toString(), mAdapter.getData()), respCashoutListener, errorListener));
                popupWindowPay.dismiss();
            }
        });
        popupWindowPay.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Sets the window back to fully opaque when the popup closes.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    Response.Listener<NullResult> respCashoutListener = new Response.Listener<NullResult>() {
        @Override
        public void onResponse(NullResult response) {
            // On success a toast is shown and the screen closes. Otherwise only the progress
            // dialog is dismissed, and the user stays on the form.
            if (HandleCode.requestSuccess()) {
                ActivityUtils.toast("提现成功等待审核");
                TixianActivity.this.finish();
            } else {
                UtilMethod.dismissProgressDialog(TixianActivity.this);
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Errors are only logged and the progress dialog cleared; no message reaches the user
            // here.
            LogUtils.i("error.getMessage(): " + error.getMessage());
            UtilMethod.dismissProgressDialog(TixianActivity.this);
        }
    };
}
