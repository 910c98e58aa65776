/*
 * Relays a page's share request: when the outer bridge callback runs, the fragment posts a
 * shareBridge call whose map payload is normalised and handed to the router's shareHandler open
 * route. The context given to the constructor is the one used to start that route.
 */
package com.lanvitor.apps.motorshow.common.webview.bridgeImp.share;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;

import java.util.Map;

public class H5ShareBridge implements LogicBridge<Object> {
    private final Context context;
    private BasicWebViewFragment fragment;

    public H5ShareBridge(Context context, BasicWebViewFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public Callback<Object> bridgeCallback() {
        return new Callback<Object>() {
            @Override
            public void call(Tower<Object, Object> tower) {
                // The inner tower carries the page's share data; a null map stops here and no
                // share screen opens.
                fragment.postBridge("shareBridge", new Callback<Map<String, Object>>() {
                    @Override
                    public void call(final Tower<Map<String, Object>, Object> tower) {
                        Map<String, Object> data = tower.getData();
                        if (data != null) {
                            Object carNum = data.get("carNum");
                            // A numeric carNum of any Number type is narrowed with intValue, so
                            // 3.0 becomes 3 and 3.9 also becomes 3; non-numeric values are left as
                            // they are.
                            if (carNum != null && (carNum instanceof Number)) {
                                //类型转换
                                data.put("carNum", ((Number) carNum).intValue());
                            }
                            openShareHandler(context, data);
                        }
                    }
                });
            }
        };
    }

    private void openShareHandler(Context context, Map<String, Object> data) {
        // The whole map, including the narrowed carNum, becomes the route's parameters.
        Router.start(context, RouteIntent.createWithParams("shareHandler", "open", data));
    }

    @Override
    @NonNull
    public String nameOfBridge() {
        return "H5ShareBridge";
    }
}
