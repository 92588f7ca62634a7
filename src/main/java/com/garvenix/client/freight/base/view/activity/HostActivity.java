/*
 * Hosts the main screen: a FragmentTabHost with home, message and mine tabs, plus background work
 * started from initView and initData. initView builds the tabs, registers myReceiver for the
 * unread badge, sets up continuous location and asks for permissions before starting it; each good
 * fix is saved to SPUtil and posted through LocationApi. initData checks for a newer version and
 * may show the update dialog. On each resume the user id is bound as a push alias through
 * mHandler. Network replies arrive through three shared Volley listeners.
 */
package com.garvenix.client.freight.base.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.core.utils.SPUtil;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.core.utils.SystemUtil;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.request.api.LocationApi;
import com.garvenix.client.freight.base.request.api.UpdateReadApi;
import com.garvenix.client.freight.base.request.result.NullResult;
import com.garvenix.client.freight.base.view.MyUmengMessageHandler;
import com.garvenix.client.freight.base.view.fragment.HomeFragment;
import com.garvenix.client.freight.base.view.fragment.MessageFragment;
import com.garvenix.client.freight.base.view.fragment.MineFragment;
import com.garvenix.client.freight.business.mine.request.api.VersionApi;
import com.garvenix.client.freight.utils.UtilMethod;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class HostActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    private FragmentTabHost mTabHost;
    private LayoutInflater layoutInflater;
    //Fragment Array
    private Class fragmentArray[] = {HomeFragment.class, MessageFragment.class,
            MineFragment.class};
    //Tab选项图标
    private int mImageViewArray[] = {R.drawable.host_bottom_1, R.drawable.host_bottom_2,
            R.drawable.host_bottom_3};
    //Tab选项内容
    private int mTextviewArray[] = {R.string.host_tab_main, R.string.host_tab_message,
            R.string.host_tab_mine};

    /**
     * Mirrors the unread badge on the message tab; set by myReceiver and read when that tab is
     * selected to decide whether to send UpdateReadApi.
     */
    boolean hasUnread = false;
    /**
     * Re-binds the push alias on each resume while a user id exists, and refreshes HomeFragment
     * only when the home tab is current; the fragment is found by the same tag string initView
     * gave that tab.
     */
    @Override
    public void onResume() {
        super.onResume();
        String uid = UniApplication.getInstance().getUserInfo().getUserId();
        if(StringUtils.isNotEmpty(uid)){
            setAlias();
        }
        if (mTabHost != null && StringUtils.isNotEmpty(mTabHost.getCurrentTabTag())) {
            if (mTabHost.getCurrentTabTag().equals(mTextviewArray[0] + "")) {
                if (getSupportFragmentManager().findFragmentByTag(mTextviewArray[0] + "") != null) {
                    ((HomeFragment) getSupportFragmentManager().findFragmentByTag(mTextviewArray[0] + ""))
                            .showData();
                }
            }
        }
    }

    @Override
    public void initView() {
        layoutInflater = LayoutInflater.from(this);
        mTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // The three arrays are matched by index: entry i gives the fragment class, icon and label
        // of tab i, so they must keep the same length and order.
        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            // The tag is the label's resource id written as decimal digits, not the label text;
            // onResume and the tab listener compare against these tag strings.
            String tag = mTextviewArray[i] + "";
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
        }
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if ((mTextviewArray[1] + "").equals(tabId)) {
                    // Selecting the message tab broadcasts the action myReceiver listens for, with
                    // no unRead extra, so the receiver later clears the badge and hasUnread.
                    // Delivery is asynchronous, so the check below still sees the value from
                    // before the broadcast and sends UpdateReadApi only when the badge was set.
                    sendBroadcast(new Intent("com.garvenix.client.freight"));
                    if (hasUnread) {
                        RequestManager.getInstance().call(new UpdateReadApi(new UpdateReadApi.UpdateReadParams(),
                                respNullListener, errorListener));
                    }
                }
            }
        });

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvenix.client.freight");
        registerReceiver(myReceiver, filter);

        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(false);
        // ssq is written by mLocationListener after a good fix, so once an address from an earlier
        // fix is stored the client reports every 60000 ms; before that, every 10000 ms. The
        // interval is chosen once here and not changed during this run.
        if(StringUtils.isNotEmpty(SPUtil.getString("ssq"))){
            mLocationOption.setInterval(60000);
        }
        else{
            mLocationOption.setInterval(10000);
        }
        mLocationOption.setNeedAddress(true);
        // The option is applied before choiceDWWrapper, which may start the client right away.
        mLocationClient.setLocationOption(mLocationOption);

        //启动定位
        choiceDWWrapper();
    }

    @Override
    public void initData() {
        // Sends the installed version name; respVersionListener decides whether to show the update
        // dialog.
        RequestManager.getInstance().call(new VersionApi(new VersionApi.VersionParams(SystemUtil.getVersionName(this)),
                respVersionListener, errorListener));
    }


    /**
     * Holds the update dialog built by respVersionListener.
     */
    NormalDialog tipdialog;

    /** 有新版本时的提示; 设置页的检查更新也用它 */
    public static NormalDialog makeTipDialog(final Activity activity, final String url) {
        final NormalDialog tipdialog = new NormalDialog(activity);
        // Outside touches do not close it, so the user must pick a button; the confirm button
        // opens url in a browser and then cancels, the other only cancels.
        tipdialog.setCanceledOnTouchOutside(false);
        tipdialog.title("更新提示")
                .content("有版本更新啦，请及时去应用商城更新哦")
                .style(1)
                .btnText("取消", "确定")
                .setOnBtnClickL(new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        tipdialog.cancel();
                                    }
                                },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                ActivityUtils.jumpBrowser(activity, url);

                                tipdialog.cancel();
                            }
                        });// 监听
        return tipdialog;
    }

    public static void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates one tab indicator with the icon and label at index; called once per tab from
     * initView, after layoutInflater is set.
     */
    private View getTabItemView(int index) {
        View view = layoutInflater.inflate(R.layout.widget_host_tab, null);

        ImageView mImageView = (ImageView) view.findViewById(R.id.tab_iv_image);
        mImageView.setImageResource(mImageViewArray[index]);

        TextView mTxtTitle = (TextView) view.findViewById(R.id.tab_tv_content);
        mTxtTitle.setText(mTextviewArray[index]);

        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // exitTime starts at 0, so the first press always shows the toast. Example: a press at
            // t stores t; a second press at t+1500 gives 1500, not over 2000, so the activity
            // finishes and the process exits; at t+2500 the toast shows again and the window
            // restarts.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ActivityUtils.toast("再按一次返回退出应用");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.gc();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK for request code 11 the login screen is started and the process ends.
        if (resultCode == RESULT_OK && requestCode == 11) {
            ActivityUtils.startActivity(this, LoginActivity.class);
            finish();
            System.exit(0);
        }
    }

    private long exitTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_host;
    }

    BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Index 1 is the message tab's indicator; its icon swaps between host_bottom_ring and
            // host_bottom_2, and a missing unRead extra counts as false.
            ImageView img = (ImageView) mTabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.tab_iv_image);
            if (intent.getBooleanExtra("unRead", false)) {
                if (img != null) {
                    hasUnread = true;
                    img.setImageResource(R.drawable.host_bottom_ring);
                }
            } else {
                if (img != null) {
                    hasUnread = false;
                    img.setImageResource(R.drawable.host_bottom_2);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
        // 停止并销毁定位, 不再上报位置
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    // 定位
    public AMapLocationClient mLocationClient = null;
    //初始化定位参数
    public AMapLocationClientOption mLocationOption = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener(){
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Only fixes with error code 0 are stored and sent; others are ignored, so the stored
            // values keep the last good fix.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    // Stores lon, lat, the ssq string and address in SPUtil, where initView reads
                    // ssq to pick the interval, then posts the coordinates with the user id
                    // through LocationApi, latitude before longitude.
                    SPUtil.putString("lon", "" + aMapLocation.getLongitude());
                    SPUtil.putString("lat", "" + aMapLocation.getLatitude());
                    SPUtil.putString("ssq", StringUtils.getssqAddress(aMapLocation));
                    SPUtil.putString("address", aMapLocation.getAddress());
                    RequestManager.getInstance().call(new LocationApi(new LocationApi.LocationParams(UniApplication.getInstance().getUserInfo().getUserId(),
                            aMapLocation.getLatitude()+"", aMapLocation.getLongitude()+""), respNullListener, errorListener));
                }
            }
        }
    };

    /**
     * Shared by UpdateReadApi and LocationApi; the reply carries nothing to use, so success needs
     * no action.
     */
    Response.Listener<NullResult> respNullListener = new Response.Listener<NullResult>() {
        @Override
        public void onResponse(NullResult response) {
            if (HandleCode.requestSuccess()) {

            }
        }
    };

    /**
     * Shared by all three requests in this class; failures are only logged.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.i("error.getMessage(): " + error.getMessage());
        }
    };

    Response.Listener<JSONObject> respVersionListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {
                // optInt gives 0 when is_version_new is absent, so a missing key means no dialog;
                // any nonzero value shows it with version_url.
                if(response.optInt("is_version_new") != 0){
                    tipdialog = makeTipDialog(HostActivity.this, response.optString("version_url"));
                    tipdialog.show();
                }
            }
            else{
                // On a failed check no update dialog is shown; only
                // UtilMethod.dismissProgressDialog runs.
                UtilMethod.dismissProgressDialog(HostActivity.this);
            }
        }
    };


    private static final String TAG = "JPush";

    /**
     * what codes for mHandler; MSG_SET_ALIAS does the push setup, MSG_SET_TAGS only logs.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    PushAgent mPushAgent = PushAgent.getInstance(UniApplication.getInstance());
                    // The stored mute flag picks sound mode 2, otherwise 1; it is read on each
                    // alias message, so a changed setting takes effect on the next resume.
                    boolean mute = SPUtil.getBoolean("mute",false);
                    if(mute){
                        mPushAgent.setNotificationPlaySound(2);
                    }
                    else{
                        mPushAgent.setNotificationPlaySound(1);
                    }

                    //绑定推送别名
                    mPushAgent.addAlias((String)msg.obj,"SLHY",new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            // Only a failed alias bind reaches the user, as a toast with the
                            // returned message.
                            if (!isSuccess) {
                                ActivityUtils.toast(message);
                            }
                        }
                    });

                    //运行时得到device_token
                    mPushAgent.getRegistrationId();
                    // Installs MyUmengMessageHandler each time an alias message runs.
                    mPushAgent.setMessageHandler(new MyUmengMessageHandler());
                    break;
                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Posts the user id to mHandler as msg.obj rather than binding directly, so the push setup
     * runs later on the handler's looper; an empty id is logged and skipped.
     */
    private void setAlias() {
        String alias = UniApplication.getInstance().getUserInfo().getUserId();
        if (TextUtils.isEmpty(alias)) {
            Log.i(TAG, "error_alias_empty");
            return;
        }

        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /////////////////////////////////////////////////Permissions/////////////////////////////////////////////////
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 1;

    /**
     * EasyPermissions calls this method again once every permission under
     * REQUEST_CODE_PERMISSION_LOCATION is granted, so a granted request leads back to
     * startLocation.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_LOCATION)
    private void choiceDWWrapper() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        // All seven permissions must be held to start location; if any is missing, all are
        // requested together with the rationale text.
        if (EasyPermissions.hasPermissions(this, perms)) {
            mLocationClient.startLocation();
        } else {
            EasyPermissions.requestPermissions(this,
                    "定位选择需要以下权限:\n\n1.显示车源货源信息",
                    REQUEST_CODE_PERMISSION_LOCATION, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions route the result to onPermissionsGranted,
        // onPermissionsDenied and the annotated choiceDWWrapper.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only shows a toast; starting location is left to the rerun of choiceDWWrapper.
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
            Toast.makeText(this, "打开GPS定位更准确", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial only shows a toast; location stays off until choiceDWWrapper finds all
        // permissions held.
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
            Toast.makeText(this, "您拒绝了「找车找货」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////
}
