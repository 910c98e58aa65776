/*
 * Router callback that, on each result, passes the held tower and the result map to
 * PickImageResultHelper, which sets a pick-image result on that tower.
 */
package unnamed;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.webview.Tower;

import java.util.Map;

public class TowerCallback implements Callback {

    private final Tower tower;

    public TowerCallback(Tower tower) {
        this.tower = tower;
    }

    @Override
    public void onResult(Map map) {
        PickImageResultHelper.setPickImageResult(this.tower, map);
    }
}
