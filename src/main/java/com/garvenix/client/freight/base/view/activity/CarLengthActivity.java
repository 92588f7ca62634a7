/*
 * Lets the user pick a vehicle length from the LENGTH_TYPE dictionary, shown in a four-column
 * grid, and returns the choice to the caller. initView loads the entries, binds them to
 * RecyclerLengthAdapter and, on a click, finishes with RESULT_OK and the picked DicBean in the
 * "data" extra, so the caller reads it in onActivityResult.
 */
package com.garvenix.client.freight.base.view.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.garvenix.client.core.utils.SystemUtil;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.model.BaseDic;
import com.garvenix.client.freight.base.model.DicsBean;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.base.view.adapter.RecyclerLengthAdapter;
import com.garvenix.client.freight.base.view.widget.SpaceItemDecoration;

import java.util.List;

public class CarLengthActivity extends BaseActivity {

    @Bind(R.id.recycler)
    RecyclerView mRecyclerView;
    RecyclerLengthAdapter lengthAdapter;

    @Override
    public void initView() {
        initToolbar(R.string.supply_length_title);
        // Loaded here rather than in initData, which stays empty; datas must be set before the
        // adapter is built from it.
        datas = DicsBean.load(BaseDic.DicsType.LENGTH_TYPE).getDics();
        lengthAdapter = new RecyclerLengthAdapter(this, datas);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Both spacing values are 4 dp converted to pixels for this screen.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SystemUtil.dip2px(this, 4), SystemUtil.dip2px(this, 4)));
        mRecyclerView.setAdapter(lengthAdapter);
        lengthAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<DicsBean.DicBean>() {
            @Override
            public void onItemClick(View view, int position, DicsBean.DicBean data) {
                Intent intent = new Intent();
                intent.putExtra("data",data);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    List<DicsBean.DicBean> datas;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        // Shares the activity_car_mode layout, which supplies the recycler view bound by id.
        return R.layout.activity_car_mode;
    }
}
