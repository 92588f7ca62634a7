/*
 * Shows the wallet balance and a list of account records, with buttons for top-up and withdrawal.
 * initView first shows the balance cached in user info. onResume requests MineWalletApi on every
 * visit, and respWalletListener writes the new balance back into the user info and saves it. The
 * listener then parses the list into datas and refreshes the adapter, so returning from top-up or
 * withdrawal shows current figures.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.gson.GsonHelper;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.model.UserBean;
import com.garvenix.client.freight.base.view.widget.DividerItemDecoration;
import com.garvenix.client.freight.base.view.widget.EmptyRecyclerView;
import com.garvenix.client.freight.business.mine.model.WalletBean;
import com.garvenix.client.freight.business.mine.request.api.MineWalletApi;
import com.garvenix.client.freight.business.mine.view.adapter.RecyclerWalletAdapter;
import com.garvenix.client.freight.utils.UtilMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的钱包: 余额、收支明细, 充值与提现入口
 */
public class MineWalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Balance label; it is set from cached user info in initView and replaced when a reply
     * arrives.
     */
    TextView mTvBalance;
    /**
     * Backing list for walletAdapter; it is cleared and refilled in place on each reply.
     */
    List<WalletBean> datas;
    RecyclerWalletAdapter walletAdapter;

    /**
     * 回复: {"balance":"…","list":[{"account","detail","date"}]}; 余额写回用户信息, 提现页读它
     */
    Response.Listener<JSONObject> respWalletListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {
                UserBean user = UniApplication.getInstance().getUserInfo();
                // The balance is written into the shared UserBean, so other screens that read it
                // see the same value as this one.
                user.setBalance(response.optString("balance"));
                // Saving before the label is updated keeps the stored copy and the shown value the
                // same.
                user.save();
                mTvBalance.setText(user.getBalance());

                // The list field is read as JSON text and parsed by Gson into an array. A null
                // result, such as from an absent list, skips the addAll and leaves the records
                // empty.
                WalletBean[] list = GsonHelper.getDeserializer().fromJson(response.optString("list"), WalletBean[].class);
                // Clearing first means each onResume reload replaces the records instead of
                // appending them again.
                datas.clear();
                if (list != null) {
                    datas.addAll(Arrays.asList(list));
                }
                walletAdapter.notifyDataSetChanged();
            } else {
                UtilMethod.dismissProgressDialog(MineWalletActivity.this);
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.i("error.getMessage(): " + error.getMessage());
            UtilMethod.dismissProgressDialog(MineWalletActivity.this);
        }
    };

    @Override
    public void initView() {
        initToolbar(R.string.wallet_title);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        // The cached balance shows immediately, so the screen is not blank while the request runs.
        mTvBalance.setText(UniApplication.getInstance().getUserInfo().getBalance());
        findViewById(R.id.btn_chongzhi).setOnClickListener(this);
        findViewById(R.id.btn_tixian).setOnClickListener(this);

        datas = new ArrayList<>();
        walletAdapter = new RecyclerWalletAdapter(this, datas);
        EmptyRecyclerView recyclerView = (EmptyRecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(walletAdapter);
        recyclerView.setEmptyView(findViewById(R.id.id_empty_view));
    }

    /**
     * 充值、提现回来后刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        RequestManager.getInstance().call(new MineWalletApi(new MineWalletApi.MineWalletParams(), respWalletListener, errorListener));
    }

    @Override
    public void onClick(View v) {
        // Only the top-up and withdrawal buttons have this listener; any other id falls through
        // doing nothing.
        switch (v.getId()) {
            case R.id.btn_chongzhi:
                ActivityUtils.startActivity(this, ChongzhiActivity.class);
                break;
            case R.id.btn_tixian:
                ActivityUtils.startActivity(this, TixianActivity.class);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_wallet;
    }
}
