package com.lanvitor.sysmsglib;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's message-center SDK. There is no message server: it keeps the push
 * registration the app registers, the base URL, and opens a plain message list page.
 */
public class SysMsgSdk {

    private static MsgSDKListener listener;
    private static BaseUrlSelector baseUrlSelector;
    private static String registrationId;
    private static String alias;

    public static void init(MsgSDKListener listener) {
        SysMsgSdk.listener = listener;
    }

    public static MsgSDKListener getListener() {
        return listener;
    }

    public static void setBaseUrlSelector(BaseUrlSelector selector) {
        SysMsgSdk.baseUrlSelector = selector;
    }

    public static synchronized void register(String registrationId, String alias) {
        SysMsgSdk.registrationId = registrationId;
        SysMsgSdk.alias = alias;
    }

    public static synchronized void unregister(String registrationId, String alias) {
        if (registrationId != null && registrationId.equals(SysMsgSdk.registrationId)) {
            SysMsgSdk.registrationId = null;
            SysMsgSdk.alias = null;
        }
    }

    /**
     * The push registration id messages are sent to, or null when none is registered.
     */
    public static synchronized String getRegistrationId() {
        return registrationId;
    }

    public static void openMsgList(Context context, String type, String title, Integer pageSize, Boolean filter) {
        Intent intent = new Intent(context, MsgListActivity.class)
                .putExtra(MsgListActivity.EXTRA_TYPE, type)
                .putExtra(MsgListActivity.EXTRA_TITLE, title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface MsgSDKListener {
        void onHandleProtocol(@NonNull Context context, String protocol);

        void onLog(Context context, String type, Map<String, String> param);

        @NonNull
        String getUserId();

        String getAppVersion();

        List<AbstractType> getCustomTypeList();

        void onJumpToUpgrade(@NonNull Context context);
    }
}
