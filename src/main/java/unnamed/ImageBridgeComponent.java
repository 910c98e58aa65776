/*
 * Dispatches the web view's three image requests (pick, browse and cut) to bridges. Each method
 * looks up a bridge by a fixed name in the loader. If that bridge has the matching type, it is
 * called directly with the context, the tower and the callback-id list. Otherwise a router call
 * named after that bridge is built with the string "bridge" as its action, and the list and tower
 * are put into it.
 */
package unnamed;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.CutImageItem;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.android.webview.bean.ResultCutImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.android.webview.component.ImageComponent;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.img.BrowsePicBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.img.CapturePicBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.img.CutImageBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.utils.IntellijCallUtils;

import java.util.List;

public final class ImageBridgeComponent implements ImageComponent {

    private final Context context;
    private final Loader loader;
    /**
     * Held by reference and forwarded on both paths: directly as an argument, or under the
     * "routerCallBackList" key.
     */
    private final List<Integer> callbackIds;

    public ImageBridgeComponent(Context context, Loader loader, List<Integer> callbackIds) {
        this.callbackIds = callbackIds;
        this.context = context;
        this.loader = loader;
    }

    @Override
    public void onPickPic(Tower<PickImageItem, ResultPickImageItem> tower) {
        // A null or differently typed lookup result fails instanceof, which sends the request
        // through the router instead.
        if (this.loader.bridgeByName("CapturePicBridge") instanceof CapturePicBridge) {
            ((CapturePicBridge) this.loader.bridgeByName("CapturePicBridge")).capturePicBridge(this.context, tower, this.callbackIds);
        } else {
            // Unlike the activity routes, the router call carries no protocol entry; only the
            // callback ids and the tower go along.
            IntellijCallUtils.safeIntellijCall(IntellijCall
                    .create("CapturePicBridge", "bridge")
                    .put("routerCallBackList", this.callbackIds)
                    .put("tower", tower), this.context);
        }
    }

    @Override
    public void onBrowsePics(Tower<BrowseImageItem, ResultBrowseImageItem> tower) {
        if (this.loader.bridgeByName("BrowsePicBridge") instanceof BrowsePicBridge) {
            ((BrowsePicBridge) this.loader.bridgeByName("BrowsePicBridge")).browsePicBridge(this.context, tower, this.callbackIds);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall
                    .create("BrowsePicBridge", "bridge")
                    .put("routerCallBackList", this.callbackIds)
                    .put("tower", tower), this.context);
        }
    }

    @Override
    public void onCutImage(Tower<CutImageItem, ResultCutImageItem> tower) {
        if (this.loader.bridgeByName("CutImageBridge") instanceof CutImageBridge) {
            ((CutImageBridge) this.loader.bridgeByName("CutImageBridge")).cutImageBridge(this.context, tower, this.callbackIds);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall
                    .create("CutImageBridge", "bridge")
                    .put("routerCallBackList", this.callbackIds)
                    .put("tower", tower), this.context);
        }
    }
}
