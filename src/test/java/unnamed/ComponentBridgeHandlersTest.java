/*
 * Drives TowerFragment's bridge from the page side: pageSends posts a Jockey message into the web
 * view, the fragment hands it to the registered component, and lastScript shows the JavaScript
 * sent back. The first test opens a native page by protocol, then pushes a new web page whose
 * intent carries a URL, a title and data into a second TowerFragment. The second test picks and
 * browses pictures: the payload is read into a bean, and the bean the component returns is
 * serialized as the callback.
 */
package unnamed;

import static com.lanvitor.android.webview.TowerFragmentTest.lastScript;
import static com.lanvitor.android.webview.TowerFragmentTest.pageSends;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.CutImageItem;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.android.webview.bean.ResultCutImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.android.webview.component.ActivityComponent;
import com.lanvitor.android.webview.component.ImageComponent;
import com.lanvitor.towerwebview.TowerWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ComponentBridgeHandlersTest {

    /**
     * commitNow attaches the fragment at once, so getWebView can be called on it right after this
     * returns.
     */
    private static TowerFragment hostTower(FragmentActivity activity) {
        TowerFragment fragment = new TowerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void openedPageAnswersAndPushedWebPageGetsUrlTitleAndData() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TowerFragment fragment = hostTower(activity);
        TowerWebView webView = fragment.getWebView(activity);
        fragment.addComponent(new ActivityComponent() {
            @Override
            public void onOpenActivity(String protocol, Tower<Map, Object> tower) {
                // Answers with a map from protocol to the id in the data, so the callback proves
                // both values reached the component.
                tower.setResult(Collections.singletonMap(protocol, tower.getData().get("id")));
            }

            @Override
            public void onOpenService(String protocol, Tower<Map, Object> tower) {
            }

            @Override
            public Class<?> getNewWebViewActivityClass() {
                // Gives a plain FragmentActivity as the class for new web pages; the
                // PushWebVCBridge intent below is built for it.
                return FragmentActivity.class;
            }
        });

        pageSends(webView, "event", 1, "{\"type\":\"OpenVCBridge\",\"payload\":{\"protocol\":\"delta://open/car\",\"data\":{\"id\":\"7\"}}}");
        // triggerCallback carries the message id 1 as a string and the result map as JSON.
        assertEquals("Jockey.triggerCallback(\"1\", {\"delta://open/car\":\"7\"})", lastScript(webView));

        // The data object is expected to travel in the pushed intent, beside the URL and the
        // title.
        pageSends(webView, "event", 2, "{\"type\":\"PushWebVCBridge\",\"payload\":{\"url\":\"https://m.lanvitor.com/n\","
                + "\"title\":\"News\",\"data\":{\"isPosterEdit\":1}}}");
        Intent pushed = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://m.lanvitor.com/n", pushed.getStringExtra(TowerFragment.EXTRA_URL));
        assertEquals("News", pushed.getStringExtra("title"));

        // The pushed intent starts a second activity, whose own TowerFragment reads the URL and
        // the data back from that intent.
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class, pushed).setup().get();
        TowerFragment pageTower = hostTower(page);
        // The JSON number 1 comes back as the Double 1.0, so numbers in the data do not keep an
        // integer type.
        assertEquals(1.0, pageTower.getH5Data().get("isPosterEdit"));
        assertEquals("https://m.lanvitor.com/n", pageTower.getLoadUrl(page));
    }

    @Test
    public void pictureRequestIsReadIntoItsBeanAndAnswered() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TowerFragment fragment = hostTower(activity);
        TowerWebView webView = fragment.getWebView(activity);
        fragment.addComponent(new ImageComponent() {
            @Override
            public void onPickPic(Tower<PickImageItem, ResultPickImageItem> tower) {
                PickImageItem item = tower.getData();
                assertEquals("album", item.getPickerType());
                // With maxPicCount 3 and startNum 1 the count is 3 - 1 = 2, so both paths are
                // returned and the callback reads count 2.
                int count = item.getMaxPicCount() - item.getStartNum();
                tower.setResult(new ResultPickImageItem(count, Arrays.asList("/a.jpg", "/b.jpg").subList(0, count)));
            }

            @Override
            public void onBrowsePics(Tower<BrowseImageItem, ResultBrowseImageItem> tower) {
                BrowseImageItem item = tower.getData();
                // enableDelete 1 is read as true, so the result is the index 1; with deletion off
                // the component would answer -1.
                tower.setResult(new ResultBrowseImageItem(item.isDeleteEnable() ? item.getIndex() : -1));
            }

            @Override
            public void onCutImage(Tower<CutImageItem, ResultCutImageItem> tower) {
            }
        });

        pageSends(webView, "event", 1, "{\"type\":\"CapturePicBridge\",\"payload\":{\"maxPicCount\":3,\"startNum\":1,\"pickerType\":\"album\"}}");
        // The result bean's fields appear under the names count and urls in the callback JSON.
        assertEquals("Jockey.triggerCallback(\"1\", {\"count\":2,\"urls\":[\"/a.jpg\",\"/b.jpg\"]})", lastScript(webView));

        pageSends(webView, "event", 2, "{\"type\":\"BrowsePicBridge\",\"payload\":{\"pics\":[\"u\",\"v\"],\"index\":1,\"enableDelete\":1}}");
        assertEquals("Jockey.triggerCallback(\"2\", {\"index\":1})", lastScript(webView));
    }
}
