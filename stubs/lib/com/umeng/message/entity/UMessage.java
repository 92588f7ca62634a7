/*
 * Stand-in for Umeng push's UMessage. The served com.umeng.umsdk:push 6.0.1 compiles against the
 * calls but fails to load under Robolectric (VerifyError) and needs Umeng's common/utdid/security
 * SDKs and its servers, so the push service is a host here; see PushAgent.
 */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String title;
    public String text;
    public String custom;
    public Map<String, String> extra = new HashMap<>();
}
