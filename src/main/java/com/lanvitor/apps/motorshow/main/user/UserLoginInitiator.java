/*
 * Builds a UserInfo from raw fields and forwards login or logout to UserInfoManger, passing false
 * as its flag in both cases.
 */
package com.lanvitor.apps.motorshow.main.user;

import com.lanvitor.apps.motorshow.common.network.bean.UserInfo;

/**
 * 用户登录
 */
public class UserLoginInitiator {

    public static void login(String token, String iid, String userId, String userPhone, String shopCode) {
        UserInfo userInfo = new UserInfo(iid, userId, userPhone, shopCode);
        UserInfoManger.login(token, userInfo, false);
    }

    public static void logout() {
        UserInfoManger.logout(false);
    }
}
