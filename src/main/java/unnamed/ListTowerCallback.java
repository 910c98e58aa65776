package unnamed;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.webview.Tower;

import java.util.List;
import java.util.Map;

/**
 * Router callback that passes the result map, together with the callback ID list and tower it was
 * built with, to TowerResultHelper.
 */
public class ListTowerCallback implements Callback {

    private final List callbackIds;
    private final Tower tower;

    public ListTowerCallback(List list, Tower tower1) {
        this.callbackIds = list;
        this.tower = tower1;
    }

    @Override
    public void onResult(Map map) {
        TowerResultHelper.handleRouterResult(this.callbackIds, this.tower, map);
    }
}
