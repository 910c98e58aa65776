/*
 * Keeps the signed-in user's profile and token in static fields backed by SpManager storage,
 * loading each lazily on first read and writing both through to storage on login and logout. Login
 * and logout replace the stored values before notifying the SDK account notifier, so the
 * AccountInfo given to listeners is built from the new state. The profile is stored as Gson JSON,
 * and an empty string means no user.
 */
package com.lanvitor.apps.motorshow.main.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.apps.motorshow.common.network.bean.UserInfo;
import com.lanvitor.apps.motorshow.common.util.SpManager;

public class UserInfoManger {
    /**
     * In-memory copy of the profile; null means it must be reread from storage, not that nobody is
     * signed in.
     */
    private static volatile UserInfo userInfo = null;

    private static volatile String token = null;


    static synchronized void logout(boolean gotoLogin){
        setUserInfo(null);
        setToken(null);
        // Runs after clearing, so getUserInfo finds the stored JSON empty and the notification
        // carries an AccountInfo built from a blank UserInfo.
        Sdk.accountNotifier().notifyAccountLoggedOut(getAccountInfo(), gotoLogin);
    }

    static synchronized void login(String token, UserInfo userInfo, boolean cancelShowLogin) {
        setUserInfo(userInfo);
        setToken(token);
        Sdk.accountNotifier().notifyAccountLoggedIn(getAccountInfo(), cancelShowLogin);
    }

    public static synchronized UserInfo getUserInfo() {
        if (userInfo == null) {
            String userInfoJson = SpManager.getInstance().getString(SpManager.USER_INFO_JSON);
            // Empty JSON yields a blank UserInfo rather than null, so an empty store still gives
            // callers an object.
            if (!TextUtils.isEmpty(userInfoJson)){
                userInfo = new Gson().fromJson(userInfoJson, UserInfo.class);
            } else userInfo = new UserInfo();
        }
        return userInfo;
    }

    public static synchronized String getToken() {
        if (token == null) {
            token = SpManager.getInstance().getString(SpManager.TOKEN);
        }
        return token;
    }

    public static AccountInfo getAccountInfo() {
        UserInfo userInfo = getUserInfo();
        String token = getToken();

        String userId = userInfo == null ? "" : userInfo.getUserId();
        String unitId = userInfo == null ? "" : userInfo.getShopCode();
        String storeName = userInfo == null ? "" : userInfo.getUserPhone();
        return new AccountInfo(userId, token, unitId, storeName);
    }
    private static void setUserInfo(UserInfo userInfo){
        UserInfoManger.userInfo = userInfo;
        // A null user writes an empty string, which getUserInfo later reads as a blank user.
        String userInfoJson = "";
        if(userInfo != null){
            userInfoJson = new Gson().toJson(userInfo);
        }
        SpManager.getInstance().setString(SpManager.USER_INFO_JSON, userInfoJson);
    }

    private static void setToken(String token){
        UserInfoManger.token = token;
        SpManager.getInstance().setString(SpManager.TOKEN,token);
    }
}
