/*
 * Stand-in for Umeng push's PushAgent. The served com.umeng.umsdk:push 6.0.1 has these members
 * but fails to load under Robolectric (VerifyError), needs Umeng's common/utdid/security SDKs
 * (not served) and talks to Umeng's servers, which are a host here. The alias and the sound
 * setting are kept locally; the registration id is a local id made once and kept.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static PushAgent sInstance;
    private final Context app;
    private final SharedPreferences sp;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context app) {
        this.app = app;
        sp = app.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    /** 每个 Application 一个实例 */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.app != app) {
            sInstance = new PushAgent(app);
        }
        return sInstance;
    }

    /** 1 有声音，2 静音 */
    public void setNotificationPlaySound(int mode) {
        sp.edit().putInt("play_sound", mode).apply();
    }

    public int getNotificationPlaySound() {
        return sp.getInt("play_sound", 1);
    }

    /** 别名按类型保存在本地，在主线程回调成功 */
    public void addAlias(final String alias, final String type, final UTrack.ICallBack callBack) {
        sp.edit().putString("alias_" + type, alias).apply();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(true, "alias:" + alias + ",type:" + type);
            }
        });
    }

    public String getRegistrationId() {
        String id = sp.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            sp.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }
}
