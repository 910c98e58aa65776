/*
 * Opens a native screen for the page. The protocol and data are logged, RouterUtil turns them into
 * a route, and Router calls it with a TowerResultCallback wrapped around the tower. An Integer
 * return is kept in callbackIds, and any exception is printed and sent back as a single "error"
 * entry. The static respondJson lets other code send a map back to the page as JSON through a
 * tower.
 */
package com.lanvitor.apps.motorshow.common.webview.bridgeImp.basic;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.apps.destiny.utils.LogUtil;
import com.lanvitor.apps.destiny.utils.RouterUtil;
import com.lanvitor.apps.motorshow.common.webview.util.JsonUtil;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.OpenVCBridge;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.TowerResultCallback;

public class OpenVCBridgeImp implements OpenVCBridge {

    @Override
    public void openVCBridge(final Context context, final String protocol, final Tower<Map, Object> tower, final List<Integer> callbackIds) {
        // Logs the whole data map together with the protocol.
        LogUtil.i("onOpenVC: protocol = [" + protocol + "], data = [" + tower.getData() + "]");
        String route = RouterUtil.getRouter(protocol, tower.getData());
        try {
            Object resultCode = Router.parse(route).call(context,new TowerResultCallback(tower));
            if (resultCode instanceof Integer) {
                callbackIds.add((Integer) resultCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
            tower.setResult(Collections.singletonMap("error", e.toString()));
        }
    }

    /**
     * Serialises the map with a new Gson into a JSON string, then sets whatever
     * JsonUtil.stringToJson builds from it as the tower's result.
     */
    private static void writeJsonResult(Tower tower, Map jsonMapping) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(jsonMapping);
        tower.setResult(JsonUtil.stringToJson(jsonString, true));
    }

    /**
     * 交给js的返回值
     *
     * @param jsonMapping 对象要返回给js的属性和值的映射
     * @param tower       交给js的返回值
     */
    public static void respondJson(Tower tower, Map jsonMapping) {
        writeJsonResult(tower, jsonMapping);
    }

    @Override
    @NonNull
    public String nameOfBridge() {
        return "OpenVCBridge";
    }
}
