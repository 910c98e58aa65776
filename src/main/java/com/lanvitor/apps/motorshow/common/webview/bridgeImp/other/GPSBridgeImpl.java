/*
 * Answers a page's location request by calling the app router's open-location route and turning
 * the reply map into a ResultGPSItem set on the page's tower. A reply without state but with
 * permission granted triggers another router call one depth deeper, so each gpsBridge call starts
 * a chain that ends in one setResult.
 */
package com.lanvitor.apps.motorshow.common.webview.bridgeImp.other;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ResultGPSItem;
import com.lanvitor.apps.motorshow.common.protocol.ProtocolConstants;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.other.GPSBridge;

import java.util.List;
import java.util.Map;

public class GPSBridgeImpl implements GPSBridge {
    private final Context context;

    public GPSBridgeImpl(Context context) {
        this.context = context;
    }

    @Override
    public void gpsBridge(Context context, final Tower<Void, ResultGPSItem> tower, List<Integer> callbackIds) {
        // Starts at depth 1 and uses the context stored at construction, not the context argument;
        // callbackIds is not read.
        queryGps(this.context, tower, 1);
    }

    /**
     * 通过delta请求定位信息, 上限 40次
     */
    private void queryGps(final Context context, final Tower tower, final int depth) {

        // Replies arrive in onResult; with permission granted but no state, calls run at depths 1,
        // 2 … 40 and the fortieth reply gives an empty item.
        Router.parse(ProtocolConstants.OPEN_GPS).call(context,
                new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {

                        ResultGPSItem item = null;
                        // A present state counts as a fix; coordinates are stringified with + "",
                        // so a missing one becomes the text null rather than failing.
                        if (result.get("state") != null) {
                            item = new ResultGPSItem(result.get("city").toString(), //
                                    result.get("state").toString(), //
                                    result.get("longitude") + "", //
                                    result.get("latitude") + "");
                            item.setLongitude(result.get("longitude") + "");
                            item.setLatitude(result.get("latitude") + "");

                        } else if (result.get("hasPermission") == null ||
                                depth >= 40) {
                            //无法获取定位权限,定位功能异常,或超过上限
                            item = new ResultGPSItem(null, null, null, null);

                        } else {
                            // Reached only with state absent, hasPermission present and depth
                            // under 40; a false flag ends the chain instead of retrying.
                            if ((boolean) result.get("hasPermission")) {
                                // The retry answers the page; nothing is sent before it.
                                queryGps(context, tower, depth + 1);
                                return;

                            } else {
                                item = new ResultGPSItem(null, null, null, null);
                            }
                        }
                        // All non-retry paths meet here; when location is unavailable the page
                        // receives an item built from four nulls.
                        tower.setResult(item);
                    }
                });
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "GPSBridge";
    }
}
