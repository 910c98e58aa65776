/*
 * Tests the page bridges that route or open pages, driven through WebPage as a page script would.
 * moduleHandler and OpenVCBridge run the protocol and data they are sent, and answer the route's
 * result map as the Jockey callback for the event id. The memory module shares its values across
 * bridges. PushWebVCBridge starts a new web page activity with the URL.
 */
package com.lanvitor.apps.motorshow.common.webview.bridgeImp.basic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.WebPage;
import com.lanvitor.apps.motorshow.common.webview.ui.DeltaCommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageOpeningBridgesTest {

    @Test
    public void openVcAndModuleHandlerRouteThePageProtocolAndAnswerTheRoutesResult() {
        WebPage page = new WebPage();

        // The data map plays the role of the query, and the value is JSON text for the memory put.
        page.sends(1, "OpenVCBridge", "{\"protocol\":\"delta://put/memory\",\"data\":{\"json\":{\"pageCar\":\"{\\\"model\\\":\\\"A6\\\"}\"}}}");
        // A successful put answers an empty error and an empty value.
        assertEquals("Jockey.triggerCallback(\"1\", {\"error\":\"\",\"value\":{}})", page.lastScript());
        // A get through a different bridge reads what the put stored in memory, and the stored
        // JSON text comes back as an object.
        page.sends(2, "moduleHandler", "{\"protocol\":\"delta://get/memory\",\"data\":{\"key\":\"pageCar\"}}");
        assertEquals("Jockey.triggerCallback(\"2\", {\"error\":\"\",\"value\":{\"pageCar\":{\"model\":\"A6\"}}})",
                page.lastScript());
    }

    @Test
    public void pushWebVcOpensANewWebPageWithTheUrl() {
        WebPage page = new WebPage();

        page.sends(1, "PushWebVCBridge", "{\"url\":\"https://m.lanvitor.com/car/7\",\"title\":\"A6\"}");

        // The bridge starts the web page activity from the current page.
        Intent next = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(DeltaCommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The URL arrives under the same extra that WebPage uses to open a page.
        assertEquals("https://m.lanvitor.com/car/7", next.getStringExtra(TowerFragment.EXTRA_URL));
    }
}
