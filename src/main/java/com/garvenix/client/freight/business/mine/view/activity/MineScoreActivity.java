/*
 * Shows the user's score balance and a list of score entries. initView reads the balance from the
 * cached user info and builds a recycler adapter over the datas list. Each onResume fetches the
 * entries again, and the response listener refills that same list and notifies the adapter.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.view.widget.DividerItemDecoration;
import com.garvenix.client.freight.business.mine.model.ScoreBean;
import com.garvenix.client.freight.business.mine.request.api.MineScoreApi;
import com.garvenix.client.freight.business.mine.view.adapter.RecyclerScoreAdapter;
import com.garvenix.client.freight.utils.UtilMethod;

import java.util.ArrayList;
import java.util.List;

public class MineScoreActivity extends BaseActivity {

  /**
   * Shared with scoreAdapter, which keeps the reference it was given, so the listener changes this
   * list in place rather than replacing it.
   */
  List<ScoreBean> datas;
  @Bind(R.id.tv_balance)   TextView mTvBalance;
  @Bind(R.id.recycler)     RecyclerView mRecyclerView;
  RecyclerScoreAdapter     scoreAdapter;
  Response.Listener<ScoreBean[]> respScoreListener = new Response.Listener<ScoreBean[]>() {
    @Override public void onResponse(ScoreBean[] response) {
      if (HandleCode.requestSuccess()) {
        // A successful response with a null array leaves the list cleared, so the screen shows no
        // rows.
        datas.clear();
        if (response != null) {
          for (int i = 0; i < response.length; i++) {
            datas.add(response[i]);
          }
        } else {
          UtilMethod.dismissProgressDialog(MineScoreActivity.this);
        }
        scoreAdapter.notifyDataSetChanged();
      }
    }
  };
  Response.ErrorListener errorListener = new Response.ErrorListener() {
    @Override public void onErrorResponse(VolleyError error) {
      LogUtils.i("error.getMessage(): " + error.getMessage());
      UtilMethod.dismissProgressDialog(MineScoreActivity.this);
    }
  };

  @Override public void onResume() {
    super.onResume();

    // Runs on every resume, so returning to the screen reloads the list; the listener depends on
    // datas and scoreAdapter having been created in initView.
    RequestManager.getInstance()
                  .call(new MineScoreApi(new MineScoreApi.MineScoreParams(), respScoreListener, errorListener));
  }

  @Override public void initView() {
    initToolbar(R.string.score_title);

    datas = new ArrayList<>();
    scoreAdapter = new RecyclerScoreAdapter(this, datas);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    mRecyclerView.setAdapter(scoreAdapter);

    // The balance comes from locally stored user info, not from the score request, so it does not
    // change when the list reloads.
    mTvBalance.setText(UniApplication.getInstance().getUserInfo().getIntegral());
  }

  @Override public int getLayoutId() {
    return R.layout.activity_score_host;
  }
}
