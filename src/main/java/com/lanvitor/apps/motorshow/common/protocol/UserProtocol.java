/*
 * Groups user-related routes. Update.checkUpdate starts the Prome upgrade check and ignores the
 * context it receives.
 */
package com.lanvitor.apps.motorshow.common.protocol;

import android.content.Context;

import com.lanvitor.android.sdk.prome.Prome;

/**
 * 用户相关协议
 */
public class UserProtocol {

    public static class Update {
        public static void checkUpdate(Context context) {
            Prome.checkUpgrade();
        }
    }
}
