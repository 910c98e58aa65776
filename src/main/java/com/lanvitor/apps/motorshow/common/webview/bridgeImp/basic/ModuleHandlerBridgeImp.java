/*
 * Handles the page's moduleHandler calls. RouterUtil builds a route from the call name and data,
 * Router invokes it, and whatever result map the route delivers goes back to the page through the
 * tower.
 */
package com.lanvitor.apps.motorshow.common.webview.bridgeImp.basic;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.apps.destiny.utils.RouterUtil;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.ModuleHandlerBridge;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 路由跳转，路由由{@link RouterUtil}根据名称和数据生成
 */

public class ModuleHandlerBridgeImp implements ModuleHandlerBridge {
    @Override
    public void moduleHandler(Context context, String name, final Tower<Map, Object> tower, List<Integer> callbackIds) {
        String route = RouterUtil.getRouter(name,tower.getData());
        try {
            // The route's result map is set on the tower as it is. The call's own return value is
            // handled below.
            Object resultCode = Router.parse(route).call(context, new Callback() {
                @Override
                public void onResult(Map<String, Object> result) {
                    tower.setResult(result);
                }
            });

            // Only an Integer return is recorded in callbackIds. A failure while routing is
            // printed, and the page gets it under "error".
            if (resultCode instanceof Integer) {
                callbackIds.add((Integer) resultCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
            tower.setResult(Collections.singletonMap("error", e.toString()));
        }
    }

    @Override
    @NonNull
    public String nameOfBridge() {
        // The name this bridge reports, distinct from the names the other bridges in this package
        // return.
        return "moduleHandler";
    }
}
