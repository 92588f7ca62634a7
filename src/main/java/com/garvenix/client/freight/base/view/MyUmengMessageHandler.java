/*
 * Extends the Umeng push handler so that each notification message and each custom message, after
 * default handling, also sends an app-wide broadcast carrying unRead set to true.
 */
package com.garvenix.client.freight.base.view;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * 收到推送: 通知消息页有未读消息
 */
public class MyUmengMessageHandler extends UmengMessageHandler {

    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        super.dealWithNotificationMessage(context, msg);
        // The action string and extra match the broadcast HomeFragment sends for a positive unread
        // count, so both paths look the same to a receiver.
        context.sendBroadcast(new Intent("com.garvenix.client.freight").putExtra("unRead", true));
    }

    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        super.dealWithCustomMessage(context, msg);
        context.sendBroadcast(new Intent("com.garvenix.client.freight").putExtra("unRead", true));
    }
}
