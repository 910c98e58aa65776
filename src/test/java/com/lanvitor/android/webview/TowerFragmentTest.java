package com.lanvitor.android.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.CookieManager;

import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.towerwebview.TowerWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TowerFragmentTest {

    private FragmentActivity activity;
    private TowerFragment fragment;
    private TowerWebView webView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new TowerFragment();
        // commitNow attaches the fragment synchronously, so getWebView below has a created view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        webView = fragment.getWebView(activity);
    }

    /** Plays the page's script: a Jockey event URL handed to the WebViewClient. */
    public static boolean pageSends(TowerWebView webView, String kind, int id, String json) {
        // The kind is event or callback, and the id is the page's message id. True means the
        // client consumed the URL instead of loading it.
        return shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "jockey://" + kind + "/" + id + "?" + Uri.encode(json));
    }

    public static String lastScript(TowerWebView webView) {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void loadAddsUserAgentAndCookiesForWhiteListedHostsOnly() {
        // The configured user agent is appended after a space to the web view's own string.
        fragment.setTowerConfig(TowerConfig.builder().setUserAgent("motorshow")
                .setCookie(new TowerConfig.LazyCookieCallback() {
                    @Override
                    public Map<String, String> getCookies() {
                        return Collections.singletonMap("_security_token", "tok1");
                    }

                    @Override
                    public List<String> getHostWhiteList() {
                        return Collections.singletonList("lanvitor");
                    }
                }).build());

        fragment.loadUrl("https://m.lanvitor.com/a");
        fragment.loadUrl("https://other.example/b");

        // Both loads share one web view, so one user agent check covers them.
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" motorshow"));
        // The other host still loads, but without cookies.
        assertEquals("https://other.example/b", shadowOf(webView).getLastLoadedUrl());
        // Only the first URL's host is matched by the whitelist entry, so only it gets the cookie.
        assertTrue(CookieManager.getInstance().getCookie("https://m.lanvitor.com/a").contains("_security_token=tok1"));
        // No cookie was set for the non-whitelisted host.
        assertNull(CookieManager.getInstance().getCookie("https://other.example/b"));
    }

    @Test
    public void subscribedEventAnswersThePageAndPostGetsThePageAnswer() {
        fragment.subscribe("setRefreshEnable", new Callback<Map>() {
            @Override
            public void call(Tower<Map, Object> tower) {
                // The handler's result goes back to the page as the callback for the event's id.
                tower.setResult(Collections.singletonMap("got", tower.getData().get("show")));
            }
        });
        assertTrue(pageSends(webView, "event", 7, "{\"type\":\"setRefreshEnable\",\"payload\":{\"show\":1}}"));
        // The answer is addressed to the page's id 7, and the payload number comes back as 1.0
        // after Gson.
        assertEquals("Jockey.triggerCallback(\"7\", {\"got\":1.0})", lastScript(webView));

        final List<Object> answers = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put("k", "v");
        // As the first native post it gets message id 1, which the page answers below.
        fragment.post("refresh", data, new Callback<Map>() {
            @Override
            public void call(Tower<Map, Object> tower) {
                answers.add(tower.getData().get("done"));
            }
        });
        assertEquals("Jockey.trigger(\"refresh\", 1, {\"k\":\"v\"})", lastScript(webView));
        // The page's callback for id 1 delivers its payload to the post's callback.
        pageSends(webView, "callback", 1, "{\"payload\":{\"done\":true}}");
        assertEquals(Collections.<Object>singletonList(true), answers);
    }

    @Test
    public void backGoesBackInHistoryThenFinishes() {
        // Two history entries let the web view go back once.
        shadowOf(webView).pushEntryToHistory("https://m.lanvitor.com/a");
        shadowOf(webView).pushEntryToHistory("https://m.lanvitor.com/b");

        // While history allows it, back is consumed by going back and the activity stays open.
        assertTrue(fragment.onBackPressedSupport());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Called directly, the back delegate does not consume the press, and the activity is
        // finishing.
        assertFalse(fragment.getBackDelegate().onBackPressed());
        assertTrue(activity.isFinishing());
    }
}
