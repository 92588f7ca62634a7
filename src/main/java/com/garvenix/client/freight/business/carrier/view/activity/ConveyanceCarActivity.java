/*
 * Shows the signed-in user's cars in a single-choice list and returns the chosen one to the
 * caller. initView builds the list, adapter and RecyclerView, then initData posts CarListApi,
 * whose listener refills the list the adapter holds. The confirm menu item reads the adapter's
 * checked positions into result and validates it with prepare. It then finishes with RESULT_OK and
 * the car under the "data" extra, or toasts and stays open when nothing is chosen.
 */
package com.garvenix.client.freight.business.carrier.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.exception.RegexException;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.RegexUtil;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.view.widget.DividerItemDecoration;
import com.garvenix.client.freight.business.carrier.request.api.CarListApi;
import com.garvenix.client.freight.business.carrier.view.adapter.RecyclerChoiceConveyanceAdapter;
import com.garvenix.client.freight.business.mine.model.CarBean;
import com.garvenix.client.freight.utils.UtilMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 运货选择车型
 */

public class ConveyanceCarActivity extends BaseActivity {

    @Bind(R.id.recycler)
    RecyclerView mRecyclerView;
    //结果
    CarBean result;
    //适配器
    RecyclerChoiceConveyanceAdapter carAdapter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<CarBean> datas;


    /***
     * 网络请求回调监听
     */
    Response.Listener<CarBean[]> respWorkersListener = new Response.Listener<CarBean[]>() {
        @Override
        public void onResponse(CarBean[] response) {

            // The list is replaced only on success with a non-empty response; an empty or null
            // array leaves the previous cars shown, yet the adapter is still notified.
            if (HandleCode.requestSuccess()) {
                if (null != response && response.length > 0) {
                    datas.clear();
                    for (int i = 0; i < response.length; i++) {
                        datas.add(response[i]);
                    }
                }
                carAdapter.notifyDataSetChanged();
            } else {
                UtilMethod.dismissProgressDialog(ConveyanceCarActivity.this);
            }
        }
    };

    /***
     * 访问网络失败回调监听器
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // On network failure only the progress dialog is dismissed, and the list keeps
            // whatever it had.
            UtilMethod.dismissProgressDialog(ConveyanceCarActivity.this);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.map_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_define: {
                try {
                    SparseBooleanArray spa = carAdapter.getSp();
                    // Each checked position inside the data range is copied to result, so if
                    // several are checked the last key wins. For example, checks {2: true} over
                    // five cars pick the third car, while a checked position 7 over three cars is
                    // skipped.
                    for (int i = 0; i < spa.size(); i++) {
                        int position = spa.keyAt(i);
                        if (spa.get(position)) {
                            if (carAdapter.getDatas().size() > position) {
                                result = carAdapter.getDatas().get(position);
                            }
                        }
                    }

                    // prepare throws before the intent is built when no car was chosen, so the
                    // catch below keeps the activity open and shows the message.
                    prepare();


                    Intent intent = new Intent();
                    intent.putExtra("data", result);
                    setResult(RESULT_OK, intent);
                    finish();

                } catch (RegexException e) {
                    ActivityUtils.toast(e.getMessage());
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    void prepare() throws RegexException {


        // result stays null until a valid checked position has been copied into it.
        if (!RegexUtil.checkNotNull(result)) {

            throw new RegexException("请选择车辆");
        }

    }

    @Override
    public void initView() {
        initToolbar(R.string.conveyance_create_car);

        // The list must exist before the adapter is built, because the adapter keeps this
        // reference.
        datas = new ArrayList<>();
        //初始化适配器
        carAdapter = new RecyclerChoiceConveyanceAdapter(this, datas);

        //设置选择模式（单选）
        carAdapter.setChoiseMode(ListView.CHOICE_MODE_SINGLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(carAdapter);
    }

    @Override
    public void initData() {
        // Requests cars for the current user; the response arrives in respWorkersListener, which
        // fills the list created in initView.
        RequestManager.getInstance().call(new CarListApi(new CarListApi.CarListParams(
                UniApplication.getInstance().getUserInfo().getUserId()), respWorkersListener, errorListener));
    }

    @Override
    public int getLayoutId() {
        return R.layout.universal_recycler;
    }

}
