package com.lanvitor.apps.motorshow.common.webview.bridgeImp;

import android.content.Intent;

import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.TowerFragmentTest;
import com.lanvitor.apps.motorshow.R;
import com.lanvitor.apps.motorshow.common.webview.ui.DeltaCommonWebViewActivity;
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.towerwebview.TowerWebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * A web page activity as the app opens it, and its page's side of the bridge.
 */
public class WebPage {
    public final ActivityController<DeltaCommonWebViewActivity> controller;
    public final DeltaCommonWebViewActivity activity;
    public final BasicWebViewFragment fragment;
    public final TowerWebView webView;

    public WebPage(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeltaCommonWebViewActivity.class)
                .putExtra(TowerFragment.EXTRA_URL, "https://m.lanvitor.com/show").putExtras(extras);
        controller = Robolectric.buildActivity(DeltaCommonWebViewActivity.class, intent).setup();
        activity = controller.get();
        fragment = (BasicWebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.basic_webview);
        webView = fragment.getTowerWebView(activity);
    }

    public WebPage() {
        this(new Intent());
    }

    /** The page's script sends the event with its payload. */
    public void sends(int id, String type, String payload) {
        TowerFragmentTest.pageSends(webView, "event", id,
                "{\"type\":\"" + type + "\",\"payload\":" + payload + "}");
    }

    /** The page's script answers native message id. */
    public void answers(int id, String payload) {
        TowerFragmentTest.pageSends(webView, "callback", id, "{\"payload\":" + payload + "}");
    }

    /** Robolectric's web engine lays the page out nowhere: its frame is set as the engine would. */
    public void framed(int width, int height) {
        ReflectionHelpers.setField(webView, "mRight", width);
        ReflectionHelpers.setField(webView, "mBottom", height);
    }

    public String lastScript() {
        return TowerFragmentTest.lastScript(webView);
    }
}
