package com.lanvitor.android.sdk.prome;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the maker's upgrade SDK. There is no upgrade server: the SDK knows of an upgrade
 * only when an upgrade push announced one (see jpush.PushUpgradeReceiver), and a check then opens
 * that upgrade's download address.
 */
public final class Prome {

    private static Context context;
    private static String upgradeUrl;

    private Prome() {
    }

    /**
     * Called by the upgrade push receiver with the announced upgrade.
     */
    public static synchronized void announceUpgrade(Context context, String upgradeUrl) {
        Prome.context = context.getApplicationContext();
        Prome.upgradeUrl = upgradeUrl;
    }

    public static synchronized void checkUpgrade() {
        if (context == null || upgradeUrl == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
