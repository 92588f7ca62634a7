/*
 * Writes user data into the application's shared UserBean and persists it with save. makeUser
 * copies a login result field by field, and mockUser fills in fixed test values. Both change the
 * same instance returned by UniApplication, so other code holding that instance sees the new
 * values.
 */
package com.garvenix.client.freight.utils;

import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.model.UserBean;
import com.garvenix.client.freight.base.request.result.UserResult;

/**
 * 保存登录信息
 */
public class UserUtils {

    /** 登录成功,生成新用户数据到本地 */
    public static void makeUser(UserResult result) {
        // The existing in-memory user is updated rather than replaced, so any field not set here
        // keeps its previous value.
        UserBean user = UniApplication.getInstance().getUserInfo();
        user.setUserId(result.getId());
        user.setType(result.getType());
        user.setHead(result.getImg());
        user.setNickname(result.getNick());
        user.setBalance(result.getBalance());
        user.setPayPwd(result.getPay_pwd());
        user.setPassword(result.getPassword());
        user.setPhone(result.getMobile());
        user.setCreateTime(result.getCreate_time());
        user.setBanktype(result.getBank_type());
        user.setBankcard(result.getBank_card());
        user.setBankphone(result.getBank_mobile());
        user.setIdcard(result.getId_card());
        user.setRealname(result.getName());
        user.setMarkCount(result.getQiandao_number());
        user.setMarkTime(result.getQiandao_time());
        user.setIcode(result.getIcode());
        
        // The three order counts are copied only when non-empty, so a result lacking them keeps
        // the counts already on the user, while the score below is always copied.
        if(StringUtils.isNotEmpty(result.getXiadanNumber())){
            user.setCountXD(result.getXiadanNumber());
        }
        if(StringUtils.isNotEmpty(result.getJiedanNumber())){
            user.setCountJD(result.getJiedanNumber());
        }
        if(StringUtils.isNotEmpty(result.getWy_number())){
            user.setCountWY(result.getWy_number());
        }
        user.setIntegral(result.getScore());
        user.save();
    }

    /** 测试数据，模拟一个用户信息 */
    public static void mockUser() {
        // Only the fields set here change, with balance, counts and score given as fixed strings;
        // others such as password or bank data keep whatever the shared user already held.
        UserBean user = UniApplication.getInstance().getUserInfo();
        user.setHead("https://ss1.baidu.com/70cFfyinKgQFm2e88IuM_a/forum/pic/item/6159252dd42a2834dace5fc352b5c9ea14cebf8a.jpg");
        user.setUserId("1");
        user.setNickname("Tester");
        user.setPhone("13800000000");
        user.setType("1");
        user.setBalance("200");
        user.setCountJD("10");
        user.setCountXD("12");
        user.setCountWY("1");
        user.setIntegral("2000");
        user.save();
    }

}
