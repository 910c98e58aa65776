/*
 * Checks how TowerFragment passes navigation-bar and page-load events to a UIComponent. A
 * recording component appends one entry per callback to calls, and its onShowRight returns
 * rightButton so the test can click the button the fragment wired up. The first test sends title,
 * back-button and sub-right messages, fires load start, progress and finish through the web view's
 * clients, then closes the page. The second test clicks the right button, answers the page's
 * callbacks and checks the more menu the fragment then shows.
 */
package unnamed;

import static com.lanvitor.android.webview.TowerFragmentTest.lastScript;
import static com.lanvitor.android.webview.TowerFragmentTest.pageSends;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.android.webview.component.UIComponent;
import com.lanvitor.towerwebview.TowerWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavBarBridgeHandlerTest {

    private FragmentActivity activity;
    private TowerFragment fragment;
    private TowerWebView webView;
    /**
     * Shared by the component and the assertions; entries are "callback:argument" strings in call
     * order.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Handed to the fragment by onShowRight, so clicks on it reach the listener the fragment
     * attaches.
     */
    private View rightButton;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new TowerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        webView = fragment.getWebView(activity);
        rightButton = new View(activity);
        fragment.addComponent(new RecordingUiComponent());
    }

    @Test
    public void titleBarAndPageEventsReachTheUiComponent() {
        pageSends(webView, "event", 1, "{\"type\":\"SetWebViewTitle\",\"payload\":{\"title\":\"Show\"}}");
        // show 0 hides the left bar, which the fragment reports as onHideBack.
        pageSends(webView, "event", 2, "{\"type\":\"SetLeftBar\",\"payload\":{\"show\":0}}");
        pageSends(webView, "event", 3, "{\"type\":\"SetRightSubBar\",\"payload\":{\"title\":\"Share\"}}");
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://m.lanvitor.com/", null);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 60);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://m.lanvitor.com/");

        // Only the tail from the first "title:Show" is compared, so any calls made before the
        // test's own messages do not matter.
        assertEquals(Arrays.asList("title:Show", "hideBack", "showSubRight:Share",
                "started:https://m.lanvitor.com/", "progress:60", "finished:https://m.lanvitor.com/"),
                calls.subList(calls.indexOf("title:Show"), calls.size()));

        // The close action answers the page with an empty callback and finishes the hosting
        // activity.
        pageSends(webView, "event", 4, "{\"type\":\"ControlWebVCBridge\",\"payload\":{\"action\":\"close\"}}");
        assertEquals("Jockey.triggerCallback(\"4\", {})", lastScript(webView));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightButtonAsksThePageAndShowsTheMoreMenu() {
        pageSends(webView, "event", 1, "{\"type\":\"SetRightBar\",\"payload\":{\"title\":\"More\"}}");
        // Clicking the right button first asks the page, with a RightBarEvent of id 1, how to
        // handle it.
        rightButton.performClick();
        assertEquals("Jockey.trigger(\"RightBarEvent\", 1, {})", lastScript(webView));

        // A callback with native 1 leaves the button to native code, so the fragment asks the page
        // for menu items with moreInfoBridge, id 2.
        pageSends(webView, "callback", 1, "{\"payload\":{\"native\":1}}");
        assertEquals("Jockey.trigger(\"moreInfoBridge\", 2, {})", lastScript(webView));
        // The page answers message 2 with one item; the fragment is expected to show it in a
        // popup.
        pageSends(webView, "callback", 2, "{\"payload\":{\"items\":[{\"id\":\"5\",\"text\":\"Collect\"}]}}");

        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        ViewGroup rows = (ViewGroup) more.getContentView();
        // Each row is a ViewGroup whose second child is the label; the page's item comes first and
        // the fragment's own entry second.
        assertEquals("Collect", ((TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("刷新", ((TextView) ((ViewGroup) rows.getChildAt(1)).getChildAt(1)).getText().toString());

        // Clicking that second, built-in row reloads the web view once.
        rows.getChildAt(1).performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    /**
     * Only onShowRight returns a view; the other show methods return null.
     */
    private class RecordingUiComponent implements UIComponent {
        @Override public void onSetTitle(String title) { calls.add("title:" + title); }
        @Override public void loadImage(ImageView imageView, String url) { calls.add("image:" + url); }
        @Override public View onShowBack(MenuItem item) { calls.add("showBack:" + item.getTitle()); return null; }
        @Override public void onHideBack() { calls.add("hideBack"); }
        @Override public View onShowClose() { calls.add("showClose"); return null; }
        @Override public void onHideClose() { calls.add("hideClose"); }
        @Override public View onShowRight(MenuItem item) { calls.add("showRight:" + item.getTitle()); return rightButton; }
        @Override public void onHideRight() { calls.add("hideRight"); }
        @Override public View onShowSubRight(MenuItem item) { calls.add("showSubRight:" + item.getTitle()); return null; }
        @Override public void onHideSubRight() { calls.add("hideSubRight"); }
        @Override public void onPageStarted(String url) { calls.add("started:" + url); }
        @Override public void onPageProgress(int progress) { calls.add("progress:" + progress); }
        @Override public void onPageFinished(String url) { calls.add("finished:" + url); }
        @Override public void onPageError(String url, int code, String description) { calls.add("error:" + code); }
    }
}
