/*
 * Shows a list of questions fetched from the server as JSON objects. initView builds an adapter
 * over the shared datas list, initData issues the request once, and the response listener replaces
 * the list contents and tells the adapter to redraw. On a failed result or a network error the
 * progress dialog is dismissed.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.view.widget.DividerItemDecoration;
import com.garvenix.client.freight.business.mine.request.api.ProblemApi;
import com.garvenix.client.freight.business.mine.view.adapter.RecyclerProblemAdapter;
import com.garvenix.client.freight.utils.UtilMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProblemActivity extends BaseActivity {

  /**
   * Owned by the activity and handed to the adapter, which reads this same list instance.
   */
  List<JSONObject>        datas;
  @Bind(R.id.recycler)    RecyclerView mRecyclerView;
  RecyclerProblemAdapter  problemAdapter;
  Response.Listener<JSONArray> respProblemListener = new Response.Listener<JSONArray>() {
    @Override public void onResponse(JSONArray response) {
      if (HandleCode.requestSuccess()) {
        // Clearing first means a repeated response replaces the rows rather than appending to
        // them.
        datas.clear();
        if (response != null) {
          for (int i = 0; i < response.length(); i++) {
            // optJSONObject yields null for an entry that is not an object, and that null is added
            // as it is.
            datas.add(response.optJSONObject(i));
          }
        }
        problemAdapter.notifyDataSetChanged();
      } else {
        UtilMethod.dismissProgressDialog(ProblemActivity.this);
      }
    }
  };
  Response.ErrorListener       errorListener      = new Response.ErrorListener() {
    @Override public void onErrorResponse(VolleyError error) {
      LogUtils.i("error.getMessage(): " + error.getMessage());
      UtilMethod.dismissProgressDialog(ProblemActivity.this);
    }
  };

  @Override public void initData() {

    // The listener uses datas and problemAdapter, so it must not fire before initView has created
    // them.
    RequestManager.getInstance()
                  .call(new ProblemApi(new ProblemApi.ProblemParams(), respProblemListener, errorListener));
  }

  @Override public void initView() {
    initToolbar(R.string.nor_app_question);

    datas = new ArrayList<>();
    problemAdapter = new RecyclerProblemAdapter(this, datas);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    mRecyclerView.setAdapter(problemAdapter);

  }

  @Override public int getLayoutId() {
    return R.layout.universal_recycler;
  }
}
