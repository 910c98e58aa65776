package unnamed;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.webview.Tower;

import java.util.List;
import java.util.Map;

/**
 * Router callback that passes the result map, together with the picture list and tower it was
 * built with, to TowerResultHelper.
 */
public class ListTowerCallback implements Callback {

    private final List pics;
    private final Tower tower;

    public ListTowerCallback(List pics, Tower tower) {
        this.pics = pics;
        this.tower = tower;
    }

    @Override
    public void onResult(Map map) {
        TowerResultHelper.handleRouterResult(this.pics, this.tower, map);
    }
}
