/*
 * Registers one Jockey handler for any of six share events and routes the page's calls to the
 * share component. interceptEvent accepts only the listed names. It then registers a handler that
 * captures the event name, so share can pick the component method from it when the page fires.
 * H5ShareBridge sets share params with a Tower that can answer the page. The single-share events
 * share at once on the given platform and do not use the callback.
 */
package unnamed;

import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.ShareAdapterItem;
import com.lanvitor.android.webview.bean.ShareBeautyItem;
import com.lanvitor.android.webview.bean.ShareLinkItem;
import com.lanvitor.android.webview.bean.ShareMultiImageItem;
import com.lanvitor.android.webview.bean.ShareParams;
import com.lanvitor.android.webview.bean.SharePicItem;
import com.lanvitor.android.webview.bean.ShareTextItem;
import com.lanvitor.android.webview.component.ShareComponent;
import com.lanvitor.android.webview.helper.utils.MapUtil;

import java.util.Map;

/**
 * 分享的Handler: H5ShareBridge (share data) and the single shares H5SingleShareBridge_<type>
 * {platform, ...item}.
 */
public class ShareBridgeHandler extends FragmentEventHandler {

    private final ShareComponent shareComponent;

    public ShareBridgeHandler(TowerFragment fragment, ShareComponent shareComponent) {
        super(fragment);
        this.shareComponent = shareComponent;
    }

    @Override
    protected boolean interceptEvent(final String event) {
        if (shareComponent == null) {
            return false;
        }
        switch (event) {
            case "H5ShareBridge":
            case "H5SingleShareBridge_sharePic":
            case "H5SingleShareBridge_shareText":
            case "H5SingleShareBridge_shareLink":
            case "H5SingleShareBridge_shareBeauty":
            case "H5SingleShareBridge_shareMultiImage":
                // Only these names fall through to registration; every other name returns false
                // before anything is registered.
                break;
            default:
                return false;
        }
        getJockey().on(event, new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> parameters, OnCompletedListener callback) {
                share(event, parameters, callback);
            }
        });
        return true;
    }

    private void share(String event, Map<Object, Object> parameters, JockeyHandler.OnCompletedListener callback) {
        // A missing platform becomes 0. It is read for every event, though the H5ShareBridge
        // branch does not use it.
        int platform = MapUtil.optInt(parameters, "platform", 0);
        switch (event) {
            case "H5ShareBridge":
                shareComponent.onSetShareParams(new Tower<ShareParams, ShareAdapterItem>(
                        toBean(parameters, ShareParams.class), callback));
                break;
            case "H5SingleShareBridge_sharePic":
                // The whole parameter map, platform key included, is turned into the item bean.
                shareComponent.onSharePicImmediately(platform, toBean(parameters, SharePicItem.class));
                break;
            case "H5SingleShareBridge_shareText":
                shareComponent.onShareTextImmediately(platform, toBean(parameters, ShareTextItem.class));
                break;
            case "H5SingleShareBridge_shareLink":
                shareComponent.onShareLinkImmediately(platform, toBean(parameters, ShareLinkItem.class));
                break;
            case "H5SingleShareBridge_shareBeauty":
                shareComponent.onShareBeautyImmediately(platform, toBean(parameters, ShareBeautyItem.class));
                break;
            // Only H5SingleShareBridge_shareMultiImage reaches this branch, since interceptEvent
            // registers no other unlisted name.
            default:
                shareComponent.onShareMultiImageImmediately(platform, toBean(parameters, ShareMultiImageItem.class));
                break;
        }
    }
}
