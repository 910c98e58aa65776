package unnamed;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;

import java.util.List;
import java.util.Map;

/**
 * Turns the picture browser route's answer into the page's BrowsePicBridge result.
 */
class TowerResultHelper {

    /**
     * The browser answers the pictures left under "pics". The first picture sent that is no longer
     * among them is the one deleted, and its index goes back to the page; with none deleted the page
     * gets no result, as with the in-app picker.
     */
    static void handleRouterResult(List pics, Tower tower, Map map) {
        Object left = map == null ? null : map.get("pics");
        if (pics == null || !(left instanceof List)) {
            return;
        }
        for (int i = 0; i < pics.size(); i++) {
            if (!((List) left).contains(pics.get(i))) {
                tower.setResult(new ResultBrowseImageItem(i));
                return;
            }
        }
    }
}
