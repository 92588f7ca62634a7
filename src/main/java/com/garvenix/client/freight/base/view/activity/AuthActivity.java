/*
 * Builds the identity verification screen: one row per required photo, chosen by whether the
 * stored user type equals the driving type (seven rows) or not (three rows). Tapping a row
 * remembers its position and opens a picker, and onActivityResult writes the picked file's
 * absolute path into that row. Submitting checks the rows in order and stops at the first one
 * without a photo. Otherwise it sends the row ids and files, in row order, through the driver or
 * shipper verify API. On success the local auth status becomes in-review and is saved, and the
 * activity finishes with RESULT_OK.
 */
package com.garvenix.client.freight.base.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.model.BaseDic;
import com.garvenix.client.freight.base.model.UserBean;
import com.garvenix.client.freight.base.request.api.DriverVerifyApi;
import com.garvenix.client.freight.base.request.api.ShipperVerifyApi;
import com.garvenix.client.freight.base.request.result.NullResult;
import com.garvenix.client.freight.base.view.adapter.RecyclerAuthAdapter;
import com.garvenix.client.freight.base.view.adapter.RecyclerBaseAdapter;
import com.garvenix.client.freight.base.view.widget.DividerItemDecoration;
import com.garvenix.client.freight.utils.UtilMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 上传认证资料: 按用户类型列出要传的照片, 点行选图, 全部选好后提交审核
 */
public class AuthActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to pickPhoto and matched in onActivityResult, so results from other
     * requests are ignored here.
     */
    static final int PICK_TYPE = 10;

    RecyclerView mRecyclerView;
    RecyclerAuthAdapter mAdapter;
    /** 每行 {name, image(本地文件路径), id} */
    List<HashMap<String, String>> datas = new ArrayList<>();
    /**
     * Set once in initView; it decides both which rows exist and which verify API is called on
     * submit.
     */
    boolean driver;
    /** 正在选照片的行 */
    int pickPosition;

    @Override
    public void initView() {
        initToolbar(R.string.auth_title);
        // equals is called on the constant, so a null user type gives false and the three shipper
        // rows.
        driver = BaseDic.IdentityType.DRIVING_TYPE.equals(UniApplication.getInstance().getType());
        if (driver) {
            addRow(BaseDic.AuthType.IDCARD_TYPE, R.string.auth_photo_idcard);
            addRow(BaseDic.AuthType.DRIVING_TYPE, R.string.auth_photo_driving);
            addRow(BaseDic.AuthType.GROUP_TYPE, R.string.auth_photo_group);
            // These rows use literal ids rather than BaseDic constants; whatever id a row holds is
            // what submit sends as that file's name.
            addRow("14", R.string.auth_photo_xsz);
            addRow("15", R.string.auth_photo_head);
            addRow("16", R.string.auth_photo_body);
            addRow("17", R.string.auth_photo_tail);
        } else {
            addRow(BaseDic.AuthType.IDCARD_TYPE, R.string.auth_photo_idcard);
            addRow(BaseDic.AuthType.GROUP_TYPE, R.string.auth_photo_group);
            addRow(BaseDic.AuthType.YYZZ_TYPE, R.string.auth_photo_yyzz);
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mAdapter = new RecyclerAuthAdapter(this, datas);
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<HashMap<String, String>>() {
            @Override
            public void onItemClick(View view, int position, HashMap<String, String> data) {
                // The picker result carries no row information, so the row is remembered here; a
                // later tap overwrites it before any result arrives.
                pickPosition = position;
                pickPhoto(PICK_TYPE);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    /**
     * The image starts as an empty string, so submit's emptiness check rejects the row until a
     * photo is picked.
     */
    void addRow(String id, int nameRes) {
        HashMap<String, String> row = new HashMap<>();
        row.put("id", id);
        row.put("name", getString(nameRes));
        row.put("image", "");
        datas.add(row);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_TYPE && resultCode == RESULT_OK) {
            HashMap<String, String> row = datas.get(pickPosition);
            // When no file comes back the row keeps its previous path, and nothing is redrawn.
            File file = pickedPhoto(data);
            if (file != null) {
                row.put("image", file.getAbsolutePath());
                // Only the changed row is rebound, not the whole list.
                mAdapter.notifyItemChanged(pickPosition);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // names and files are parallel lists: index i of each belongs to row i, in the order
        // addRow built them.
        List<String> names = new ArrayList<>();
        List<File> files = new ArrayList<>();
        for (HashMap<String, String> row : datas) {
            // One missing photo aborts the whole submit before any dialog or request. Example: a
            // shipper with ID card and group photos but no business licence gets a toast naming
            // only the licence row.
            if (StringUtils.isEmpty(row.get("image"))) {
                ActivityUtils.toast("请上传" + row.get("name"));
                return;
            }
            names.add(row.get("id"));
            files.add(new File(row.get("image")));
        }
        String userId = UniApplication.getInstance().getUserInfo().getUserId();
        // The progress dialog opens only after validation passes; whichever listener fires closes
        // it.
        UtilMethod.showProgressDialog(this);
        if (driver) {
            RequestManager.getInstance().call(new DriverVerifyApi(respVerifyListener, errorListener, names, files,
                    new DriverVerifyApi.DriverVerifyParams(userId)));
        } else {
            RequestManager.getInstance().call(new ShipperVerifyApi(respVerifyListener, errorListener, names, files,
                    new ShipperVerifyApi.ShipperVerifyParams(userId)));
        }
    }

    Response.Listener<NullResult> respVerifyListener = new Response.Listener<NullResult>() {
        @Override
        public void onResponse(NullResult response) {
            UtilMethod.dismissProgressDialog(AuthActivity.this);
            // When the request is not reported as successful, only the dialog is closed and the
            // screen stays open with its picked photos, so the user can submit again.
            if (HandleCode.requestSuccess()) {
                ActivityUtils.toast(getString(R.string.auth_submit_success));
                UserBean user = UniApplication.getInstance().getUserInfo();
                // The cached user is updated locally instead of being fetched again, so other
                // screens read the in-review status from it.
                user.setAuthStatus(BaseDic.AuthStatus.AUTH_ING_STATUS);
                user.save();
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Failures are only logged; the rows keep their paths, so a retry does not need new
            // photos.
            LogUtils.i("error.getMessage(): " + error.getMessage());
            UtilMethod.dismissProgressDialog(AuthActivity.this);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth;
    }
}
