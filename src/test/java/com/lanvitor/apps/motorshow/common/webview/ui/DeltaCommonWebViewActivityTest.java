package com.lanvitor.apps.motorshow.common.webview.ui;

import static com.lanvitor.android.webview.TowerFragmentTest.lastScript;
import static com.lanvitor.android.webview.TowerFragmentTest.pageSends;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.apps.motorshow.R;
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.segment.DestinyRefreshLayout;
import com.lanvitor.towerwebview.TowerWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class DeltaCommonWebViewActivityTest {

    private static final String URL = "https://m.lanvitor.com/show";

    /**
     * activity and webView are set only by openByRoute and are null before it runs.
     */
    private DeltaCommonWebViewActivity activity;
    private TowerWebView webView;

    private void openByRoute(String url, String title) {
        Context app = RuntimeEnvironment.getApplication();
        // The url is encoded so its own ':' '/' '?' '&' stay inside the url parameter. The title
        // is appended as it is, so callers pass plain words.
        Router.start(app, "delta://open/webv?url=" + android.net.Uri.encode(url) + "&title=" + title);
        // The route starts its activity from the application, so the intent is taken from the
        // application's shadow. That intent is then used to build the activity, which receives the
        // same extras as a real launch.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<DeltaCommonWebViewActivity> controller =
                Robolectric.buildActivity(DeltaCommonWebViewActivity.class, started).setup();
        activity = controller.get();
        // The web view belongs to the fragment in R.id.basic_webview, and the activity is passed
        // to getTowerWebView.
        webView = ((BasicWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.basic_webview)).getTowerWebView(activity);
    }

    /** The title bar's row: back, close, title, second right, right; over the custom bar view. */
    private String title() {
        BasicWebViewTitleBar titleBar = activity.findViewById(R.id.activity_webv_titlebar);
        // This depends on the child order. If the bar adds a view after its row or reorders the
        // row, the index points at the wrong view.
        ViewGroup row = (ViewGroup) titleBar.getChildAt(titleBar.getChildCount() - 1);
        return ((TextView) row.getChildAt(2)).getText().toString();
    }

    @Test
    public void routeWebvOpensThePageWithItsTitleAndTheLoadViewFollowsTheLoad() {
        openByRoute(URL, "Show");

        // A route opened with a network loads exactly the url it was given.
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Show", title());
        // the application's Tower config: its user agent, and the token cookie for a white-listed host
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" motorshow"));
        assertTrue(CookieManager.getInstance().getCookie(URL).contains("_security_token="));

        WebViewLoadView loadView = activity.findViewById(R.id.activity_webv_load_view);
        ProgressBar progressBar = activity.findViewById(R.id.progress_bar);
        // The shadow web view loads nothing, so page start is delivered by hand. It must show both
        // the load view and the progress bar.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, URL, null);
        assertEquals(View.VISIBLE, loadView.getVisibility());
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        // The progress value reaches the progress bar unchanged.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 60);
        assertEquals(60, progressBar.getProgress());
        // Page finish hides both the load view and the progress bar.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
        assertEquals(View.GONE, loadView.getVisibility());
        assertEquals(View.GONE, progressBar.getVisibility());
    }

    @Test
    public void withoutNetworkTheErrorShowsAndRetryLoads() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the activity skips the load: no url is loaded and the error
        // layout is shown.
        shadowOf(manager).setActiveNetworkInfo(null);
        openByRoute(URL, "Show");

        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_error).getVisibility());

        // With a connected Wi-Fi network in place, the retry button loads the same url.
        shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        activity.findViewById(R.id.btn_retry).performClick();
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageDrivesTheTitleBar() {
        openByRoute(URL, "Show");
        BasicWebViewTitleBar titleBar = activity.findViewById(R.id.activity_webv_titlebar);

        // The bridge's "event" handler reads the type and payload; the number is the message id.
        pageSends(webView, "event", 1, "{\"type\":\"SetWebViewTitle\",\"payload\":{\"title\":\"Cars\"}}");
        assertEquals("Cars", title());
        // A title of "f2e-page" is not shown: the title text becomes empty.
        pageSends(webView, "event", 2, "{\"type\":\"SetWebViewTitle\",\"payload\":{\"title\":\"f2e-page\"}}");
        assertEquals("", title());

        // show 0 hides the left item.
        pageSends(webView, "event", 3, "{\"type\":\"SetLeftBar\",\"payload\":{\"show\":0}}");
        assertEquals(View.GONE, titleBar.getLeftItem().getVisibility());
        // show 1 brings the left item back. With a title in the payload the item shows the close
        // icon, not the back icon.
        pageSends(webView, "event", 4, "{\"type\":\"SetLeftBar\",\"payload\":{\"show\":1,\"title\":\"关闭\"}}");
        assertEquals(View.VISIBLE, titleBar.getLeftItem().getVisibility());
        assertEquals(R.drawable.segment_ic_navigation_close,
                shadowOf(titleBar.getLeftItem().getItemIv().getDrawable()).getCreatedFromResId());
        // The hideBack action of ControlWebVCBridge hides the left item again.
        pageSends(webView, "event", 41, "{\"type\":\"ControlWebVCBridge\",\"payload\":{\"action\":\"hideBack\"}}");
        assertEquals(View.GONE, titleBar.getLeftItem().getVisibility());

        // Setting a title for the second right item makes it visible. Clicking it sends
        // RightSubBarEvent to the page.
        pageSends(webView, "event", 5, "{\"type\":\"SetRightSubBar\",\"payload\":{\"title\":\"Share\"}}");
        assertEquals(View.VISIBLE, titleBar.getRightSubItem().getVisibility());
        titleBar.getRightSubItem().performClick();
        assertTrue(lastScript(webView).startsWith("Jockey.trigger(\"RightSubBarEvent\""));

        // The right item, once set, sends RightBarEvent to the page when clicked.
        pageSends(webView, "event", 6, "{\"type\":\"SetRightBar\",\"payload\":{\"title\":\"More\"}}");
        titleBar.getRightItem().performClick();
        assertTrue(lastScript(webView).startsWith("Jockey.trigger(\"RightBarEvent\""));

        // Once the close item is shown, clicking it finishes the activity.
        pageSends(webView, "event", 7, "{\"type\":\"SetCloseBar\",\"payload\":{\"show\":1}}");
        assertEquals(View.VISIBLE, titleBar.getCloseItem().getVisibility());
        titleBar.getCloseItem().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBackIconShowsOnOpenAndClosesAPageWithoutHistory() {
        openByRoute(URL, "Show");
        BasicWebViewTitleBar titleBar = activity.findViewById(R.id.activity_webv_titlebar);

        // The left item shows the back icon as soon as the page opens.
        assertEquals(View.VISIBLE, titleBar.getLeftItem().getVisibility());
        assertEquals(R.drawable.segment_ic_navigation_back,
                shadowOf(titleBar.getLeftItem().getItemIv().getDrawable()).getCreatedFromResId());
        // With no history entries, back finishes the activity instead of going back in the page.
        titleBar.getLeftItem().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesBackInThePageHistoryBeforeFinishing() {
        openByRoute(URL, "Show");
        // Two history entries give the page somewhere to go back to.
        shadowOf(webView).pushEntryToHistory(URL);
        shadowOf(webView).pushEntryToHistory(URL + "/2");

        activity.onBackPressed();
        // One back press makes one goBack call, and the activity stays open.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pullReloadsOrAsksThePageOnceEnabled() {
        openByRoute(URL, "Show");
        DestinyRefreshLayout refreshLayout = activity.findViewById(R.id.activity_webv_refresh);

        // Refresh is off until the page turns it on, so a pull does not reload.
        pull(refreshLayout);
        assertEquals(0, shadowOf(webView).getReloadInvocations());

        // show 1 turns pulling on, and the next pull reloads the web view once.
        pageSends(webView, "event", 1, "{\"type\":\"setRefreshEnable\",\"payload\":{\"show\":1}}");
        pull(refreshLayout);
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        // The start and end of the reload are delivered by hand. settle then lets the header
        // scroll away so refreshing ends.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, URL, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
        settle();
        assertFalse(refreshLayout.isRefreshing());

        // With refreshPage 1, a pull triggers "refresh" on the page instead of reloading. The
        // reload count stays at 1.
        pageSends(webView, "event", 2, "{\"type\":\"setRefreshEnable\",\"payload\":{\"show\":1,\"refreshPage\":1}}");
        pull(refreshLayout);
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertTrue(lastScript(webView).startsWith("Jockey.trigger(\"refresh\""));
    }

    @Test
    public void longPressOnAPictureOffersToSaveIt() {
        openByRoute(URL, "Show");
        // The hit test reports an image, so the context menu offers to download the picture.
        shadowOf(webView).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(
                WebView.HitTestResult.IMAGE_TYPE, "https://m.lanvitor.com/car.png"));

        // A ContextMenuBuilder collects the items the web view adds, so the first item can be read
        // and performed.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        webView.createContextMenu(menu);
        assertEquals("下载到本地", menu.getItem(0).getTitle().toString());
        menu.performItemAction(menu.getItem(0), 0);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Performing the item enqueues exactly one DownloadManager request.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    /** Drags the layout down from its top and lets go. */
    public static void pull(DestinyRefreshLayout layout) {
        long time = android.os.SystemClock.uptimeMillis();
        float x = 100;
        // Down goes at y 10. The moves go from y 30 to 1490 in 20 px steps, 74 events with times
        // offset by their y, and up comes at y 1500 after 2000 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 1500; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 2000, MotionEvent.ACTION_UP, x, 1500, 0));
        // Settling after the release lets the header finish moving before the caller checks
        // anything.
        settle();
    }

    /** The refresh header scrolls on a Scroller that reposts itself: the clock moves between its steps. */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200; i++) {
            // 200 steps of 20 ms move the clock 4 s. One task runs per step, so each task the
            // Scroller reposts sees the time move on.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            if (!looper.isIdle()) {
                looper.runOneTask();
            }
        }
    }
}
