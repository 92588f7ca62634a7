/*
 * Builds the settings screen from a row table and sends each row click to an action chosen by its
 * field name. onResume refills the row values from cached user info on every visit.
 * onActivityResult handles the avatar pick, which it uploads, and the nickname edit, which it only
 * reports. The upload, feedback and version requests each have their own success listener and
 * share one error listener. Logging out, uploading an avatar and editing the nickname set
 * RESULT_OK, so the calling screen learns that user data changed.
 */
package com.garvenix.client.freight.business.mine.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.bumptech.glide.Glide;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.core.network.http.RequestManager;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.LogUtils;
import com.garvenix.client.core.utils.RegexUtil;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.core.utils.SystemUtil;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.BaseActivity;
import com.garvenix.client.freight.base.model.UserBean;
import com.garvenix.client.freight.base.request.result.NullResult;
import com.garvenix.client.freight.base.view.activity.HostActivity;
import com.garvenix.client.freight.base.view.widget.CJRow.CJRow;
import com.garvenix.client.freight.base.view.widget.CJRow.CJRowListener;
import com.garvenix.client.freight.base.view.widget.CJRow.CustomCJRowAdapter;
import com.garvenix.client.freight.business.mine.buz.SettingBuz;
import com.garvenix.client.freight.business.mine.model.CarDic;
import com.garvenix.client.freight.business.mine.request.api.FeedbackApi;
import com.garvenix.client.freight.business.mine.request.api.UpdateImgApi;
import com.garvenix.client.freight.business.mine.request.api.VersionApi;
import com.garvenix.client.freight.utils.UtilMethod;
import com.garvenix.client.freight.utils.dic.IField;
import com.garvenix.client.freight.utils.dic.impl.Field;

import java.io.File;

import org.json.JSONObject;

/**
 * 设置: 头像、昵称、支付密码、银行卡、意见反馈、清除缓存、检查更新、关于、退出登录
 */
public class SettingActivity extends BaseActivity {

    /**
     * Created in initView and used by onResume to write row values, so it must exist before the
     * first onResume.
     */
    CustomCJRowAdapter baseAdapter;

    @Override
    public void initView() {
        initToolbar(R.string.mine_setting_title);
        CJRow mRow = (CJRow) findViewById(R.id.cjrow);
        baseAdapter = new CustomCJRowAdapter(this, mRow, SettingBuz.getSettingTable(this), SettingBuz.getMockBaseResponse());
        mRow.setAdapter(baseAdapter);
        baseAdapter.setCJRowListener(new CJRowListener() {
            @Override
            public boolean activityAction(Field field, Object data) {
                // These strings must match the field names in the SettingBuz table. A name not
                // listed here does nothing but still returns true.
                switch (field.getFieldName()) {
                    case "head":
                        // The chosen image comes back through onActivityResult under Head_TYPE,
                        // where it is uploaded.
                        pickPhoto(CarDic.ResultType.Head_TYPE);
                        break;
                    case "nickname":
                        // Nickname_TYPE is also the key onActivityResult checks to tell the caller
                        // that the nickname changed.
                        ActivityUtils.startActivityForResult(SettingActivity.this, EditActivity.class, CarDic.ResultType.Nickname_TYPE);
                        break;
                    case "password":
                        ActivityUtils.startActivity(SettingActivity.this, PasswordPayActivity.class);
                        break;
                    case "bank":
                        ActivityUtils.startActivity(SettingActivity.this, BankAddActivity.class);
                        break;
                    case "feedback":
                        showFeedback();
                        break;
                    case "clear":
                        // Glide clears its memory cache on the main thread but requires disk-cache
                        // clearing off it, hence the separate thread. The toast appears at once,
                        // before the disk clear has finished.
                        Glide.get(SettingActivity.this).clearMemory();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Glide.get(UniApplication.getInstance()).clearDiskCache();
                            }
                        }).start();
                        ActivityUtils.toast("缓存已清除");
                        break;
                    case "update":
                        // Sends the installed version name, and respVersionListener decides from
                        // the reply whether to offer an update.
                        RequestManager.getInstance().call(new VersionApi(new VersionApi.VersionParams(SystemUtil.getVersionName(SettingActivity.this)),
                                respVersionListener, errorListener));
                        break;
                    case "about":
                        ActivityUtils.startActivity(SettingActivity.this, AboutActivity.class);
                        break;
                }
                // Every field name returns true, whether or not a case above matched it.
                return true;
            }

            // This listener handles no popup-window or seed actions; both callbacks return false.
            @Override
            public boolean popupWindowAction(IField field, Object data) {
                return false;
            }

            @Override
            public boolean seedAction(int index, Field field, Object data) {
                return false;
            }
        });

        //退出登录
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out first, then returns RESULT_OK with quit set to true so the caller can
                // react, and closes this screen.
                UniApplication.getInstance().logout();
                setResult(RESULT_OK, new Intent().putExtra("quit", true));
                finish();
            }
        });
    }

    /**
     * 昵称、支付密码、银行卡可能在别的页面改过, 每次回来重新填
     */
    @Override
    public void onResume() {
        super.onResume();
        UserBean user = UniApplication.getInstance().getUserInfo();
        baseAdapter.setFieldvalue("head", "");
        baseAdapter.setFieldvalue("nickname", user.getNickname());
        // The password row shows only whether a pay password is set, never the password itself.
        baseAdapter.setFieldvalue("password", getString(StringUtils.isEmpty(user.getPayPwd())
                ? R.string.setting_password_unset : R.string.setting_password_set));
        // The bank row text is built from the cached card number and card type together.
        baseAdapter.setFieldvalue("bank", StringUtils.getBankStr(user.getBankcard(), user.getBanktype()));
        baseAdapter.setFieldvalue("update", SystemUtil.getVersionName(this));
        // A single notify after all the values are set redraws the rows once.
        baseAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without RESULT_OK, such as a cancelled photo pick or nickname edit, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CarDic.ResultType.Head_TYPE:
                    File file = pickedPhoto(data);
                    // If no file can be taken from the pick result, nothing is uploaded.
                    if (file != null) {
                        // The chosen photo is sent under the part name img; respHeadListener
                        // receives the new file name.
                        RequestManager.getInstance().call(new UpdateImgApi(respHeadListener, errorListener, "img", file,
                                new UpdateImgApi.UpdateImgParams()));
                    }
                    break;
                case CarDic.ResultType.Nickname_TYPE:
                    //个人主页重新取用户信息
                    setResult(RESULT_OK);
                    break;
            }
        }
    }

    /**
     * Asks for feedback text in a dialog. Submitting sends FeedbackApi only when
     * RegexUtil.checkNotNull accepts the text; otherwise a toast asks for content and nothing is
     * sent. The dialog closes in both cases, so rejected text must be typed again.
     */
    void showFeedback() {
        final EditText editText = new EditText(this);
        editText.setHint(R.string.feedback_hint);
        editText.setMinLines(3);
        new AlertDialog.Builder(this)
                .setTitle(R.string.setting_feedback_lable)
                .setView(editText)
                .setNegativeButton(R.string.setting_cancel, null)
                .setPositiveButton(R.string.feedback_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String content = editText.getText().toString();
                        if (RegexUtil.checkNotNull(content)) {
                            RequestManager.getInstance().call(new FeedbackApi(new FeedbackApi.FeedbackParams(content),
                                    respFeedbackListener, errorListener));
                        } else {
                            ActivityUtils.toast("请输入反馈内容");
                        }
                    }
                })
                .show();
    }

    /**
     * 上传头像: 回复的是新头像的文件名
     */
    Response.Listener<String> respHeadListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            if (HandleCode.requestSuccess()) {
                // The returned file name becomes the cached head value and is saved, and RESULT_OK
                // lets the caller reload the avatar.
                UniApplication.getInstance().getUserInfo().setHead(response);
                UniApplication.getInstance().getUserInfo().save();
                setResult(RESULT_OK);
                ActivityUtils.toast("头像已更新");
            } else {
                UtilMethod.dismissProgressDialog(SettingActivity.this);
            }
        }
    };

    /**
     * On success the feedback request only shows a thank-you toast.
     */
    Response.Listener<NullResult> respFeedbackListener = new Response.Listener<NullResult>() {
        @Override
        public void onResponse(NullResult response) {
            if (HandleCode.requestSuccess()) {
                ActivityUtils.toast("感谢您的反馈");
            } else {
                UtilMethod.dismissProgressDialog(SettingActivity.this);
            }
        }
    };

    Response.Listener<JSONObject> respVersionListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (HandleCode.requestSuccess()) {
                // optInt yields 0 when is_version_new is absent, so a missing flag reads as up to
                // date. Any nonzero value shows the tip dialog with version_url.
                if (response.optInt("is_version_new") != 0) {
                    HostActivity.makeTipDialog(SettingActivity.this, response.optString("version_url")).show();
                } else {
                    ActivityUtils.toast("已是最新版本");
                }
            } else {
                UtilMethod.dismissProgressDialog(SettingActivity.this);
            }
        }
    };

    /**
     * Shared by the upload, feedback and version requests: it logs the message and dismisses the
     * progress dialog.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.i("error.getMessage(): " + error.getMessage());
            UtilMethod.dismissProgressDialog(SettingActivity.this);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}
