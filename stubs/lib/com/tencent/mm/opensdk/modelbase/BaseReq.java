/*
 * Stand-in for the WeChat OpenSDK's BaseReq: WeChat is a host here (no WeChat app on this
 * device), see WXAPIFactory.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
