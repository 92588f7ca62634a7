/*
 * Base activity that fixes the setup order and adds shared helpers. onCreate sets the layout from
 * getLayoutId, binds ButterKnife views, then calls initParams, initView and initData in that
 * order. Bound views are therefore ready in initView and initData. It also installs a toolbar
 * whose back arrow finishes the activity, starts a one-photo picker, and sends the auth-status
 * request. On success that request stores authStatus on the cached user and calls onAuth.
 */
package com.garvenix.client.freight.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;

import butterknife.ButterKnife;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.model.UserBean;
import com.garvenix.client.freight.base.request.api.IsAuthApi;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity implements FragmentCallBack {

    private Toolbar mToolbar;

    public abstract int getLayoutId();

    public void initParams() {
    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife looks the views up in the layout
        // just set.
        ButterKnife.bind(this);
        initParams();
        initView();
        initData();
    }

    public void initToolbar(int titleRes) {
        initToolbar(getString(titleRes));
    }

    /** 布局中的 toolbar 作为 ActionBar，带返回键 */
    public void initToolbar(String title) {
        // The toolbar is installed once; later calls only change the title.
        if (mToolbar == null) {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(mToolbar);
            // getSupportActionBar is non-null here because setSupportActionBar has just installed
            // the toolbar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the back arrow enabled in initToolbar; pressing it finishes the
        // activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** 透明状态栏 */
    public void setStatusColor() {
        // FLAG_TRANSLUCENT_STATUS exists from KITKAT on; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** 向服务器查询认证状态，保存后回调 onAuth() */
    public void doAuth() {
        // The listeners are fields of this activity, so the response is handled here and reaches
        // this instance's onAuth.
        RequestManager.getInstance().call(new IsAuthApi(new IsAuthApi.IsAuthParams(), authListener, authErrorListener));
    }

    /**
     * Hook run after the auth status has been stored; empty by default.
     */
    public void onAuth() {
    }

    /** 从相册选一张图片, 结果用 pickedPhoto 取 */
    public void pickPhoto(int requestCode) {
        startActivityForResult(BGAPhotoPickerActivity.newIntent(this, null, 1, null, false), requestCode);
    }

    /** 选中图片的文件; 没有选中为 null */
    public static File pickedPhoto(Intent data) {
        ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedImages(data);
        return photos == null || photos.isEmpty() ? null : new File(photos.get(0));
    }

    @Override
    public void callbackFun1(Bundle args) {
    }

    private Response.Listener<JSONObject> authListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            // The response is applied only when HandleCode.requestSuccess() also holds; otherwise
            // nothing is stored and onAuth is skipped.
            if (HandleCode.requestSuccess() && response != null) {
                UserBean user = UniApplication.getInstance().getUserInfo();
                // optString gives an empty string for a missing authStatus, which then overwrites
                // the stored value and makes isAuth false.
                user.setAuthStatus(response.optString("authStatus"));
                // Stored before onAuth, so the override already sees the new status through
                // UniApplication.
                user.save();
                onAuth();
            }
        }
    };

    private Response.ErrorListener authErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Failures are only logged; the stored status stays as it was and onAuth is not
            // called.
            LogUtils.e("doAuth: " + error.getMessage());
        }
    };
}
