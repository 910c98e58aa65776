package com.lanvitor.android.sdk.prome.jpush;

import android.content.Context;
import android.os.Bundle;

import com.lanvitor.android.sdk.prome.Prome;

import org.json.JSONObject;

/**
 * Stand-in for the maker's upgrade SDK: takes the upgrade pushes out of the app's JPush
 * broadcasts. An upgrade push is one whose JPush extra JSON names an {@code upgradeUrl}.
 */
public final class PushUpgradeReceiver {

    private PushUpgradeReceiver() {
    }

    /**
     * @return true when the push was an upgrade push, handed to {@link Prome}
     */
    public static boolean handleJPushReceiver(Context context, String action, Bundle bundle) {
        try {
            String upgradeUrl = new JSONObject(bundle.getString("cn.jpush.android.EXTRA", "{}"))
                    .optString("upgradeUrl");
            if (upgradeUrl.isEmpty()) {
                return false;
            }
            Prome.announceUpgrade(context, upgradeUrl);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
