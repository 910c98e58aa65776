/*
 * Routes page-open and service-open requests from the web view to bridges. Each request is logged
 * first. It then goes to the loader's bridge registered under a fixed name when that bridge has
 * the expected type. Otherwise it is sent as a router call carrying the same protocol, tower and
 * callback-id list. The context, loader and callback-id list given at construction are used
 * unchanged by every call, and the list is kept as the caller's own object rather than a copy.
 * getNewWebViewActivityClass asks a bridge for the activity class and has no router fallback.
 */
package unnamed;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.component.ActivityComponent;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.ModuleHandlerBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.OpenVCBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.PushWebVCBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.logger.BasicLogger;
import com.lanvitor.fengche.android.sdk.basicwebview.utils.IntellijCallUtils;

import java.util.List;
import java.util.Map;

public final class ActivityRouterComponent implements ActivityComponent {

    private final Context context;
    private final Loader loader;
    /**
     * Sent along on every dispatch, either as a direct bridge argument or as the
     * "routerCallBackList" entry; it is never read or changed here.
     */
    private final List<Integer> callbackIds;

    public ActivityRouterComponent(Context context, Loader loader, List<Integer> callbackIds) {
        this.callbackIds = callbackIds;
        this.context = context;
        this.loader = loader;
    }

    @Override
    public void onOpenActivity(String protocol, Tower<Map, Object> tower) {
        StringBuilder sb = new StringBuilder()
                .append("OpenVC : protocol = [")
                .append(protocol)
                .append("], data = [")
                .append(tower.getData())
                .append("]");
        BasicLogger.instance().i(sb.toString());
        // instanceof is false for null, so a missing bridge also takes the router path. The cast
        // after it relies on the second lookup returning the same kind of object.
        if (this.loader.bridgeByName("OpenVCBridge") instanceof OpenVCBridge) {
            ((OpenVCBridge) this.loader.bridgeByName("OpenVCBridge")).openVCBridge(this.context, protocol,
                    tower, this.callbackIds);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall
                    .create("OpenVCBridge", "bridge")
                    .put("protocol", protocol)
                    .put("routerCallBackList", this.callbackIds)
                    .put("tower", tower), this.context);
        }
    }

    @Override
    public void onOpenService(String protocol, Tower<Map, Object> tower) {
        StringBuilder sb = new StringBuilder()
                .append("moduleHandler : protocol = [")
                .append(protocol)
                .append("], data = [")
                .append(tower.getData())
                .append("]");
        BasicLogger.instance().i(sb.toString());
        if (this.loader.bridgeByName("moduleHandler") instanceof ModuleHandlerBridge) {
            ((ModuleHandlerBridge) this.loader.bridgeByName("moduleHandler")).moduleHandler(this.context, protocol, tower, this.callbackIds);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall
                    .create("moduleHandler", "bridge")
                    .put("protocol", protocol)
                    .put("routerCallBackList", this.callbackIds)
                    .put("tower", tower), this.context);
        }
    }

    @Override
    public Class<?> getNewWebViewActivityClass() {
        BasicLogger.instance().i("PushWebVCBridge");
        // Yields null when the loader has no PushWebVCBridge under that name, because this method
        // has no router fallback.
        return loader.bridgeByName("PushWebVCBridge") instanceof PushWebVCBridge ?
                ((PushWebVCBridge) this.loader.bridgeByName("PushWebVCBridge")).newWebVCClassName() : null;
    }
}
