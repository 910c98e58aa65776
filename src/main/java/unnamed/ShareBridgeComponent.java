/*
 * Routes the web view's share requests. Picture, text and link shares each try a typed
 * single-share bridge registered in the loader under "H5SingleShareBridge_" plus the share kind.
 * If that bridge is absent, they fall back to a router call named "H5SingleShareBridge" whose
 * action is the share kind. Beauty and multi-image shares always use the router call. Share
 * parameters go to the loader's "H5ShareBridge", or failing that to a router call with action
 * "shareParam". Only the router calls carry the callback-id list; the direct bridge calls get the
 * context plus the platform and item, or the tower.
 */
package unnamed;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ShareAdapterItem;
import com.lanvitor.android.webview.bean.ShareBeautyItem;
import com.lanvitor.android.webview.bean.ShareLinkItem;
import com.lanvitor.android.webview.bean.ShareMultiImageItem;
import com.lanvitor.android.webview.bean.ShareParams;
import com.lanvitor.android.webview.bean.SharePicItem;
import com.lanvitor.android.webview.bean.ShareTextItem;
import com.lanvitor.android.webview.component.ShareComponent;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.H5ShareBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare.H5SingleShareBridgeShareLink;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare.H5SingleShareBridgeSharePic;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare.H5SingleShareBridgeShareText;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.utils.IntellijCallUtils;

import java.util.List;

public final class ShareBridgeComponent implements ShareComponent {

    private final Context context;
    private final Loader loader;
    /**
     * Read only on the router paths, where it is put under "routerCallBackList"; the direct bridge
     * calls never receive it.
     */
    private final List<Integer> callbackIds;

    public ShareBridgeComponent(Context context, Loader loader, List<Integer> callbackIds) {
        this.context = context;
        this.loader = loader;
        this.callbackIds = callbackIds;
    }

    @Override
    public void onSharePicImmediately(int platform, SharePicItem sharePicItem) {
        // The loader name and the router address differ: the loader key joins bridge and kind with
        // an underscore, while the router call splits them into a name and an action.
        if (this.loader.bridgeByName("H5SingleShareBridge_sharePic") instanceof H5SingleShareBridgeSharePic) {
            ((H5SingleShareBridgeSharePic) this.loader.bridgeByName("H5SingleShareBridge_sharePic")).shareBridgeSharePic(this.context, platform, sharePicItem);
        } else {
            // The platform int and the item are put as they are, under keys matching the action,
            // so "sharePic" both selects the action and names the item entry.
            IntellijCallUtils.safeIntellijCall(IntellijCall
                    .create("H5SingleShareBridge", "sharePic")
                    .put("routerCallBackList", this.callbackIds)
                    .put("platform", platform)
                    .put("sharePic", sharePicItem), this.context);
        }
    }

    @Override
    public void onShareTextImmediately(int platform, ShareTextItem shareTextItem) {
        if (this.loader.bridgeByName("H5SingleShareBridge_shareText") instanceof H5SingleShareBridgeShareText) {
            ((H5SingleShareBridgeShareText) this.loader.bridgeByName("H5SingleShareBridge_shareText")).shareBridgeShareText(this.context, platform, shareTextItem);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall
                    .create("H5SingleShareBridge", "shareText")
                    .put("routerCallBackList", this.callbackIds)
                    .put("platform", platform)
                    .put("shareText", shareTextItem), this.context);
        }
    }

    @Override
    public void onShareLinkImmediately(int platform, ShareLinkItem shareLinkItem) {
        if (this.loader.bridgeByName("H5SingleShareBridge_shareLink") instanceof H5SingleShareBridgeShareLink) {
            ((H5SingleShareBridgeShareLink) this.loader.bridgeByName("H5SingleShareBridge_shareLink")).shareBridgeShareLink(this.context, platform, shareLinkItem);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall
                    .create("H5SingleShareBridge", "shareLink")
                    .put("routerCallBackList", this.callbackIds)
                    .put("platform", platform)
                    .put("shareLink", shareLinkItem), this.context);
        }
    }

    /**
     * There is no loader lookup here: beauty shares go straight through the router, with the item
     * under "shareBeauty".
     */
    @Override
    public void onShareBeautyImmediately(int platform, ShareBeautyItem shareBeautyItem) {
        IntellijCallUtils.safeIntellijCall(IntellijCall
                .create("H5SingleShareBridge", "shareBeauty")
                .put("routerCallBackList", this.callbackIds)
                .put("platform", platform)
                .put("shareBeauty", shareBeautyItem), this.context);
    }

    /**
     * Like beauty shares, multi-image shares skip the loader and always go through the router.
     */
    @Override
    public void onShareMultiImageImmediately(int platform, ShareMultiImageItem shareMultiImageItem) {
        IntellijCallUtils.safeIntellijCall(IntellijCall
                .create("H5SingleShareBridge", "shareMultiImage")
                .put("routerCallBackList", this.callbackIds)
                .put("platform", platform)
                .put("shareMultiImage", shareMultiImageItem), this.context);
    }

    @Override
    public void onSetShareParams(Tower<ShareParams, ShareAdapterItem> tower) {
        // The direct path receives only the context and the tower; the callback ids travel only in
        // the router fallback, under action "shareParam".
        if (this.loader.bridgeByName("H5ShareBridge") instanceof H5ShareBridge) {
            ((H5ShareBridge) this.loader.bridgeByName("H5ShareBridge")).obtainShareBridgeParams(this.context, tower);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall
                    .create("H5ShareBridge", "shareParam")
                    .put("routerCallBackList", this.callbackIds)
                    .put("tower", tower), this.context);
        }
    }
}
