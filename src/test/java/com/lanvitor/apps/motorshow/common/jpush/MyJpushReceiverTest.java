/*
 * Tests the push receiver for the notification-opened broadcast. A tapped notification whose extra
 * JSON carries a protocol starts that protocol's activity once the main looper has run the
 * receiver. The same push with an upgradeUrl starts nothing, even though it also names a protocol.
 */
package com.lanvitor.apps.motorshow.common.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanvitor.sysmsglib.MsgListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyJpushReceiverTest {

    @Test
    public void tappedNotificationOpensItsProtocolButAnUpgradePushDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        // The extra is the push's JSON, and its protocol opens the message centre with a title in
        // the query.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"protocol\":\"delta://open/msgCenter?type=sys&title=Push\"}"));
        // The broadcast reaches the receiver only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        // The message centre route opens MsgListActivity and passes the query's title as an extra.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Push", opened.getStringExtra("title"));

        // an upgrade push stops at the upgrade SDK, whatever protocol it also names
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"upgradeUrl\":\"http://127.0.0.1/app.apk\","
                        + "\"protocol\":\"delta://open/msgCenter?type=sys&title=Push\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The earlier started activity was consumed above, so null means the upgrade push opened
        // nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
