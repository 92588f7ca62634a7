/*
 * Static helpers for common Android chores: starting activities, opening a URL or mail app,
 * dialing a number after the user confirms, showing toasts, hiding the soft keyboard and adding,
 * replacing or switching fragments. No state is kept between calls. Several activity starts set
 * FLAG_ACTIVITY_NEW_TASK so that a non-Activity Context can launch them. One start runs only when
 * the application reports a login. The callTo overloads chain: the two- and three-argument forms
 * choose a prompt and end in the four-argument form, which builds and shows the confirmation
 * dialog.
 */
package com.garvenix.client.core.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.model.BaseDic;

public class ActivityUtils {

    /**
     * FLAG_ACTIVITY_NEW_TASK is what lets a Context that is not an Activity, such as the
     * application, start an activity without Android rejecting the call.
     */
    public static void startActivity(Context context, Class<?> clz)
    {
        Intent intent=new Intent(context,clz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The result returns to context's onActivityResult with requestCode. No NEW_TASK flag is set
     * here, because Android cancels the result of an activity started in a new task.
     */
    public static void startActivityForResult(Activity context, Class<?> clz,int requestCode)
    {
        Intent intent=new Intent(context,clz);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * Same as the overload above, except bundle is put into the intent's extras without a null
     * check.
     */
    public static void startActivityForResult(Activity context, Class<?> clz,int requestCode,Bundle bundle)
    {
        Intent intent=new Intent(context,clz);
        intent.putExtras(bundle);
        context.startActivityForResult(intent,requestCode);
    }

    public static void startActivityNeedLogin(Context context, Class<?> clz) {
    	startActivityNeedLogin(context, clz, null);
    }
    /**
     * If hasLogin() is false nothing happens: no activity starts and no message is shown. A null
     * bundle is skipped, which the two-argument overload depends on.
     */
    public static void startActivityNeedLogin(Context context, Class<?> clz,Bundle bundle) {
    	if(UniApplication.getInstance().hasLogin()) {
    		Intent intent=new Intent(context,clz);
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
    		context.startActivity(intent);
    	}
    }

    /**
     * The two-argument startActivity plus extras; bundle is used without a null check.
     */
    public static void startActivity(Context context, Class<?> clz,Bundle bundle)
    {
        Intent intent=new Intent(context,clz);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Only URLs that pass RegexUtil.checkHttp are handed to whichever app handles ACTION_VIEW. Any
     * other URL produces a short toast that quotes it.
     */
    public static void jumpBrowser(Context context,String url) {
    	if(RegexUtil.checkHttp(url)) {
    		Uri uri=Uri.parse(url);
            Intent it=new Intent(Intent.ACTION_VIEW,uri);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
    	}else{
    		toast("网址不合法："+url);
    	}
    }

    
    /**
     * The application instance is the toast's context, so no Activity is needed to call this.
     */
    public static void toast(String content) {
    	Toast.makeText(UniApplication.getInstance(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 关闭软键盘
     */
    public static void closeInputKeyboard(Context context) {
        // context must be an Activity, since its focused view supplies the window token. With no
        // focused view there is no keyboard to hide.
        InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus=((Activity)context).getCurrentFocus();
        if(focus!=null)imm.hideSoftInputFromWindow(focus.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 发送邮件
     */
    public static void mailTo(Context context,String mailAddress,String subject,String text) {
        // ACTION_SENDTO with a mailto: URI offers only apps that handle that scheme. Subject and
        // body go in as extras.
        Intent data=new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:"+mailAddress));
        data.putExtra(Intent.EXTRA_SUBJECT, subject);
        data.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(data);
    }

    /**
     * 确认后拨号
     */
    public static void callTo(Context context,final String phoneNumber) {
    	// A null follow-up dialog means nothing extra is shown after dialing. The prompt is chosen
    	// by the three-argument form.
    	callTo(context,phoneNumber,null);
    }
    public static void callToContact(Context context) {
    	// If no app can take the intent, a toast says the call failed.
    	try {
			// This starts as a direct ACTION_CALL. When CALL_PHONE has not been granted it
			// switches to ACTION_DIAL, which opens the dialer with the number filled in, so no
			// permission is needed either way.
			Intent intent=new Intent(Intent.ACTION_CALL);
	        Uri data=Uri.parse("tel:"+"4000000000");
	        intent.setData(data);
	        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
	            intent.setAction(Intent.ACTION_DIAL);
	        }
	        context.startActivity(intent);
    	} catch (Exception e) {
			toast("无法拨打电话");
		}
	}
    /**
     * A new confirmation dialog is built on each call: no title, cont centred, and cancel and call
     * buttons. Only the call button dials.
     */
    public static void callTo(Context context,final String phoneNumber,String cont,final NormalDialog dialog) {
        final NormalDialog authDialog=new NormalDialog(context);
        authDialog.isTitleShow(false)
                .content(cont)
                .contentGravity(Gravity.CENTER)
                .style(0)
                .btnText("取消","呼叫")
                .setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        authDialog.cancel();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {

                            try{
                        	Intent intent=new Intent(Intent.ACTION_CALL);
                            Uri data=Uri.parse("tel:"+phoneNumber);
                            intent.setData(data);
                            // Same permission fallback as callToContact: without CALL_PHONE the
                            // dialer opens instead of calling.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                intent.setAction(Intent.ACTION_DIAL);
                            }
                        context.startActivity(intent);
                        // The caller's dialog is shown only if startActivity returned without
                        // throwing. On an exception the confirmation closes and a toast is shown
                        // instead.
                        if(dialog!=null)dialog.show();
                        authDialog.cancel();
                        }catch(Exception e){
                            authDialog.cancel();
                            toast("无法拨打电话");
                        }

                    }
                });
        authDialog.show();
    }

    public static void callTo(Context context,final String phoneNumber,final NormalDialog dialog) {
        // The raw number is the prompt unless the identity type is one of the two cases below,
        // each of which replaces it with a fixed question.
        String content=phoneNumber;
    	switch (UniApplication.getInstance().getType()) {
		case BaseDic.IdentityType.DRIVING_TYPE:
			content ="是否呼叫此货主";
			break;
		case BaseDic.IdentityType.OWNER_TYPE:
			content ="是否呼叫此车主";
			break;
		}
        callTo(context, phoneNumber, content,dialog);
    }
    /**
     * Unlike jumpBrowser, the URL is not checked and no NEW_TASK flag is set, so context must be
     * an Activity for the start to work.
     */
    public static void toIntnet(Context context,String url){
    	Uri uri = Uri.parse(url);  
        Intent urlIntent = new Intent(Intent.ACTION_VIEW, uri);  
        context.startActivity(urlIntent);
    }
    
    /**
     * Add fragment to activity
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment,
                                             int frameId) {
    	RegexUtil.checkNotNull(fragmentManager);
    	RegexUtil.checkNotNull(fragment);
    	// commit() runs asynchronously and throws if the activity has already saved its state.
    	FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        transaction.commit();
    }
    /*
     * 带tag添加Fragment
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
    		@NonNull Fragment fragment,int frameId,String tag) {
    	RegexUtil.checkNotNull(fragmentManager);
    	RegexUtil.checkNotNull(fragment);
    	FragmentTransaction transaction = fragmentManager.beginTransaction();
    	transaction.add(frameId, fragment,tag);
    	transaction.commit();
    }
    /**
     * Replace fragment to activity
     */
    public static void replaceFragmentInActivity(@NonNull FragmentManager fragmentManager,
                                                 @NonNull Fragment fragment,
                                                 int frameId) {
    	RegexUtil.checkNotNull(fragmentManager);
    	RegexUtil.checkNotNull(fragment);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(frameId, fragment);
        fragmentTransaction.commit();
    }
    /**
     * @param mCurrFragment 当前Fragment
     * @param fragment 目标Fragment
     */
    public static void replaceFragmentInActivity(@NonNull FragmentManager fragmentManager,@NonNull Fragment mCurrFragment,
    		@NonNull Fragment fragment, int frameId,String tag) {
    	// A null target falls back to the fragment already registered under tag.
    	if(fragment==null)fragment = fragmentManager.findFragmentByTag(tag);
        RegexUtil.checkNotNull(fragmentManager);
    	RegexUtil.checkNotNull(fragment);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Switching by hide/show keeps both fragments' views and state, where replace would tear
        // the current one down. A target that is not yet added is added under tag so the lookup
        // above can find it later.
        if(!fragment.isAdded()) { // 先判断是否被add过
           if(mCurrFragment!=null)fragmentTransaction.hide(mCurrFragment); // 隐藏当前的fragment，add下一个到Activity中
           fragmentTransaction.add(frameId, fragment,tag).commit();
        } else {
           fragmentTransaction.hide(mCurrFragment).show(fragment).commit(); // 隐藏当前的fragment，显示下一个
        }
    }
}
