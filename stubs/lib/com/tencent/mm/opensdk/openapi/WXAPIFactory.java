/*
 * Stand-in for the WeChat OpenSDK's WXAPIFactory. Requests are handed to the WeChat app, which is
 * a host here: this device has no WeChat, so registering the app id succeeds and every request is
 * refused (sendReq returns false) without anything being sent.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
