/*
 * Shows a vertical list of CkBdBean entries for the signed-in user. initData posts the user id
 * through zzkHttpUtils.doPostAsyn, and the callback parses the JSON reply with Gson into ckBdBeen.
 * The callback does not touch views; it sends what 1 or 2 to handler, which builds the CKBbAdapter
 * from ckBdBeen and dismisses the progress dialog. ckBdBeen is the state shared between the
 * callback and the handler.
 */
package com.garvenix.client.freight.base.view.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.model.CkBdBean;
import com.garvenix.client.freight.base.view.adapter.CKBbAdapter;
import com.garvenix.client.freight.utils.dic.zzkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class CKTBActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;

    private CKBbAdapter ckBbAdapter;
    private ProgressDialog mProgress;

    /**
     * Replaced wholesale by the parsed reply, so the adapter built for what 1 gets whatever list
     * the latest reply held.
     */
    private List<CkBdBean> ckBdBeen = new ArrayList<CkBdBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mRecyclerView = (RecyclerView) findViewById(R.id.ckbd_rlv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Must run before initData, which calls show on mProgress and would hit null otherwise.
        initUpdateProgress();
        initData();
    }


    public void initUpdateProgress() {
        mProgress = new ProgressDialog(this);
        mProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        mProgress.setMessage("请稍后...");
    }

    private void initData() {
        String url = "http://203.0.113.10:8080/sula/appserver/pay/getBdList";
        String uid = UniApplication.getInstance().getUserInfo().getUserId();
        // Form-encoded body with the single field uid; a user id of 42 gives uid=42.
        String params = "uid=" + uid;
        mProgress.show();
        try {
            zzkHttpUtils.doPostAsyn(url, params, new zzkHttpUtils.CallBack() {
                @Override
                public void onRequestComplete(String result) {
                    Gson gson = new Gson();//创建Gson
                    ckBdBeen = gson.fromJson(result, new TypeToken<List<CkBdBean>>() {
                    }.getType());//解析

                    // A null parse result or an empty array both send what 2, so the dialog closes
                    // and the list gets no adapter.
                    if (ckBdBeen != null && ckBdBeen.size() > 0) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the activity, so messages run on that thread's looper, where views may be
     * changed; what 1 attaches the list, what 2 only closes the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ckBbAdapter = new CKBbAdapter(CKTBActivity.this, ckBdBeen);
                    mRecyclerView.setAdapter(ckBbAdapter);
                    mProgress.dismiss();
                    break;
                case 2:
                    mProgress.dismiss();
                    break;
            }
        }
    };

}
