/*
 * Router Callback wrapper: each result map is handed, with the Tower given at construction, to
 * OpenVCBridgeImp.respondJson.
 */
package unnamed;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.basic.OpenVCBridgeImp;

import java.util.Map;

/**
 * 路由结果的回调包装类。
 */
public class TowerResultCallback implements Callback {
    private final Tower tower;

    public TowerResultCallback(Tower tower) {
        this.tower = tower;
    }

    @Override
    public void onResult(Map map) {
        OpenVCBridgeImp.respondJson(tower, map);
    }
}
