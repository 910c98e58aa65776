/*
 * Robolectric tests of the home screen: a five-page ViewPager of web view fragments driven by a
 * bottom tab bar. Helpers reach each page's fragment by the tag its pager adapter gives it, then
 * reach the TowerWebView inside that fragment's BasicWebViewFragment child. The tests check the
 * starting tab and the route each page loads. They also check that a tab click shows its page and,
 * once that page has finished loading, sends it an onShow event through the Jockey bridge, and
 * that pull-to-refresh reloads only a page that enabled it and is scrolled to its top.
 */
package com.lanvitor.apps.motorshow.main.home;

import static com.lanvitor.android.webview.TowerFragmentTest.lastScript;
import static com.lanvitor.android.webview.TowerFragmentTest.pageSends;
import static com.lanvitor.apps.motorshow.common.webview.ui.DeltaCommonWebViewActivityTest.pull;
import static com.lanvitor.apps.motorshow.common.webview.ui.DeltaCommonWebViewActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.lanvitor.apps.motorshow.R;
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.segment.DestinyRefreshLayout;
import com.lanvitor.towerwebview.TowerWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity activity;

    /**
     * Uses the tag format of FragmentPagerAdapter, "android:switcher:<pager id>:<position>"; the
     * lookup finds nothing until the pager has created the fragment at that position.
     */
    private HomeWebViewFragment fragment(int position) {
        return (HomeWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    /**
     * Goes one level deeper: the page's web view lives in a child BasicWebViewFragment found by
     * R.id.basic_webview.
     */
    private TowerWebView page(int position) {
        return ((BasicWebViewFragment) fragment(position).getChildFragmentManager()
                .findFragmentById(R.id.basic_webview)).getTowerWebView(activity);
    }

    @Test
    public void tabShowsItsPageAndTellsThePageOnceItHasLoaded() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);

        assertEquals(5, pager.getAdapter().getCount());
        // The screen opens on position 2, whose tab icon iv_location is selected.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.iv_location).isSelected());
        String[] routes = {"#/pages/index/index", "#/pages/motor-show/index", "#/pages/local-place/index",
                "#/pages/first-show/index", "#/pages/my/index"};
        for (int i = 0; i < routes.length; i++) {
            // Only the route suffix is checked, so the base URL in front of each hash route can
            // change without breaking this test.
            assertTrue(shadowOf(page(i)).getLastLoadedUrl().endsWith(routes[i]));
        }

        TowerWebView home = page(0);
        activity.findViewById(R.id.ll_home).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.iv_home).isSelected());
        assertFalse(activity.findViewById(R.id.iv_location).isSelected());
        // No script yet: the home page has not finished loading, so no onShow is expected even
        // though its tab was shown.
        assertNull(lastScript(home));

        String url = shadowOf(home).getLastLoadedUrl();
        // Firing start and then finish of the load is expected to send the pending onShow; the
        // second argument counts messages sent to this page, 1 here and 2 on the next show.
        shadowOf(home).getWebViewClient().onPageStarted(home, url, null);
        shadowOf(home).getWebViewClient().onPageFinished(home, url);
        assertEquals("Jockey.trigger(\"onShow\", 1, {})", lastScript(home));

        activity.findViewById(R.id.ll_car).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.ll_home).performClick();
        // Showing the already loaded page again sends onShow at once, now with 2.
        assertEquals("Jockey.trigger(\"onShow\", 2, {})", lastScript(home));
    }

    @Test
    public void afterARecreationATabStillTellsItsShownPage() {
        // recreate() destroys and rebuilds the activity, so the pages found below are the
        // fragments the fragment manager restored, not the first ones.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().recreate().get();
        TowerWebView car = page(1);
        // Only onPageFinished is fired, before the tab click; the click is then expected to send
        // onShow at once, with 2.
        shadowOf(car).getWebViewClient().onPageFinished(car, shadowOf(car).getLastLoadedUrl());

        activity.findViewById(R.id.ll_car).performClick();
        assertEquals("Jockey.trigger(\"onShow\", 2, {})", lastScript(car));
    }

    @Test
    public void pullOnlyAtTheTopOfAPageThatEnabledIt() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TowerWebView page = page(2);
        DestinyRefreshLayout refreshLayout = fragment(2).getView().findViewById(R.id.activity_webv_refresh);
        // The page turns pull-to-refresh on itself, by sending a setRefreshEnable event with show
        // 1.
        pageSends(page, "event", 1, "{\"type\":\"setRefreshEnable\",\"payload\":{\"show\":1}}");

        // Scrolled down 300 px, a pull must not reload; only a page at its top may refresh.
        page.scrollTo(0, 300);
        pull(refreshLayout);
        assertEquals(0, shadowOf(page).getReloadInvocations());

        page.scrollTo(0, 0);
        pull(refreshLayout);
        // At the top one pull reloads once; the spinner is expected to stop after the reload's
        // page finishes and settle has run the posted work.
        assertEquals(1, shadowOf(page).getReloadInvocations());
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        settle();
        assertFalse(refreshLayout.isRefreshing());
    }
}
