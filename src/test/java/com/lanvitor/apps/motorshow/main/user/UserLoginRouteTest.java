/*
 * Routes login and logout URIs in the app's own scheme and checks their effects. Login puts the
 * token and user fields into the preferences read through SpManager, and the account observable's
 * listeners hear a login and then a logout. Logout empties those preferences and the user info
 * manager.
 */
package com.lanvitor.apps.motorshow.main.user;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvitor.apps.motorshow.common.util.SpManager;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.AccountLogEvent;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.apps.motorshow.common.network.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserLoginRouteTest {

    @Test
    public void loginStoresTokenAndUserAndTellsTheListenersLogoutClearsThem() {
        Context context = RuntimeEnvironment.getApplication();
        // Each event is recorded as "in" or "out" plus the token, so the final check also shows
        // which token each callback carried.
        final List<String> events = new ArrayList<>();
        Sdk.accountObservable().registerListener(new AccountLogEvent.OnAccountChangedListener() {
            @Override
            public void onAccountLoggedIn(AccountInfo accountInfo, boolean silently) {
                events.add("in " + accountInfo.getToken());
            }

            @Override
            public void onAccountLoggedOut(AccountInfo accountInfo, boolean silently) {
                events.add("out " + accountInfo.getToken());
            }
        });
        // The code keeps the USER preferences of the application it first ran in: read them through it.
        SpManager prefs = SpManager.getInstance();

        Router.start(context, "motorshow://login/motorshow?token=t1&iId=i1&userId=u1&userPhone=138&shopCode=s1");

        assertEquals("t1", prefs.getString("token"));
        // The user is stored as JSON; it is parsed back with Gson and its four fields compared in
        // query order: iId, userId, userPhone, shopCode.
        UserInfo stored = new Gson().fromJson(prefs.getString("userInfoJson"), UserInfo.class);
        assertEquals(Arrays.asList("i1", "u1", "138", "s1"),
                Arrays.asList(stored.getIid(), stored.getUserId(), stored.getUserPhone(), stored.getShopCode()));

        Router.start(context, "motorshow://logout/motorshow");

        // Logout is expected to leave both keys reading "", and the logout callback to carry an
        // empty token, as the last event "out " shows.
        assertEquals("", prefs.getString("token"));
        assertEquals("", prefs.getString("userInfoJson"));
        assertEquals(null, UserInfoManger.getUserInfo().getUserId());
        assertEquals(Arrays.asList("in t1", "out "), events);
    }
}
