/*
 * Application subclass that owns the cached login user. getUserInfo loads the UserBean from local
 * storage once, or creates an empty bean if none is stored, so callers never receive null. The
 * login, type and auth checks all read through it. logout deletes the stored bean and drops the
 * cache, so the next getUserInfo reads storage again.
 */
package com.garvenix.client.freight;

import com.garvenix.client.core.QuickApplication;
import com.garvenix.client.core.utils.FileManager;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.base.model.BaseDic;
import com.garvenix.client.freight.base.model.UserBean;

public class UniApplication extends QuickApplication {

    private UserBean userInfo;

    public static UniApplication getInstance() {
        // The cast assumes this class is registered as the application class; otherwise it throws
        // ClassCastException.
        return (UniApplication) QuickApplication.getInstance();
    }

    /** 当前用户，只从本地读一次 */
    public synchronized UserBean getUserInfo() {
        // synchronized on the method keeps two threads from loading and caching separate beans.
        if (userInfo == null) {
            userInfo = FileManager.loadData(this, UserBean.class);
            if (userInfo == null) {
                userInfo = new UserBean();
            }
        }
        return userInfo;
    }

    public boolean hasLogin() {
        return StringUtils.isNotEmpty(getUserInfo().getUserId());
    }

    /** "1" 货主，"2" 司机 */
    public String getType() {
        String type = getUserInfo().getType();
        // A null type is returned as an empty string, so callers can compare without a null check.
        return type == null ? "" : type;
    }

    /** 认证通过 */
    public boolean isAuth() {
        // Calling equals on the constant keeps a null authStatus from throwing; it just yields
        // false.
        return BaseDic.AuthStatus.AUTH_PASS_STATUS.equals(getUserInfo().getAuthStatus());
    }

    /** 认证审核中 */
    public boolean isAuthIng() {
        return BaseDic.AuthStatus.AUTH_ING_STATUS.equals(getUserInfo().getAuthStatus());
    }

    /** 退出登录：删除本地用户 */
    public synchronized void logout() {
        FileManager.clearData(this, UserBean.class);
        // Dropping the cache after deleting storage forces the next getUserInfo to read storage
        // again.
        userInfo = null;
    }
}
