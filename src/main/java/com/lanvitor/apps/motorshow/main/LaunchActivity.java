package com.lanvitor.apps.motorshow.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.apps.motorshow.common.protocol.ProtocolConstants;

import unnamed.LaunchRunnable;

/**
 * 启动页: posts LaunchRunnable, which opens the home page through the router and closes this page.
 */
public class LaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler().post(new LaunchRunnable(this));
    }

    public static void handleLaunch(LaunchActivity activity) {
        Router.start(activity, ProtocolConstants.ROUTE_GOTO_HOME);
        activity.finish();
    }
}
