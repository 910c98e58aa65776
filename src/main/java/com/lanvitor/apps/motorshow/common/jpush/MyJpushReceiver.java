/*
 * Receives push broadcasts and drops any intent without extras. The upgrade handler gets the first
 * chance at every action. Otherwise, when a notification is opened, its JSON extra is read and its
 * "protocol" value is routed through Router.start.
 */
package com.lanvitor.apps.motorshow.common.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.prome.jpush.PushUpgradeReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJpushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        // 升级相关处理
        boolean handled = PushUpgradeReceiver.handleJPushReceiver(context, action, bundle);
        if (handled) {
            return;
        }

        // When the key is missing, "{}" is used, optString then yields "", and nothing is routed.
        String jsonString = bundle.getString("cn.jpush.android.EXTRA", "{}");


        /*
         * 点击通知后打开附带的协议
         */
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
            if(!TextUtils.isEmpty(jsonString)){
                try {
                    JSONObject object = new JSONObject(jsonString);
                    String url = object.optString("protocol");
                    if (!TextUtils.isEmpty(url)) {
                        Router.start(context, url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
