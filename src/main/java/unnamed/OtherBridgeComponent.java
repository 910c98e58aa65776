/*
 * Handles the web view's GPS request. The loader's "GPSBridge" is called directly when it has the
 * GPSBridge type. Otherwise a router call named "GPSBridge" with action "bridge" carries the
 * callback-id list and the tower, which is typed for a ResultGPSItem result.
 */
package unnamed;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ResultGPSItem;
import com.lanvitor.android.webview.component.OtherComponent;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.other.GPSBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.utils.IntellijCallUtils;

import java.util.List;

public final class OtherBridgeComponent implements OtherComponent {

    private final Context context;
    private final Loader loader;
    private final List<Integer> callbackIds;

    public OtherBridgeComponent(Context context, Loader loader, List<Integer> callbackIds) {
        this.context = context;
        this.loader = loader;
        this.callbackIds = callbackIds;
    }

    @Override
    public void getGPS(Tower<Void, ResultGPSItem> tower) {
        // The name is looked up twice, and the cast assumes both lookups give the same kind of
        // bridge; a null lookup falls through to the router.
        if (this.loader.bridgeByName("GPSBridge") instanceof GPSBridge) {
            ((GPSBridge) this.loader.bridgeByName("GPSBridge")).gpsBridge(this.context, tower, this.callbackIds);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall
                    .create("GPSBridge", "bridge")
                    .put("routerCallBackList", this.callbackIds)
                    .put("tower", tower), this.context);
        }
    }
}
