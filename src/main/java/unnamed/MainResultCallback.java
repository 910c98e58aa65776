/*
 * Router Callback wrapper: each result map is passed, with the MainActivity given at construction,
 * to the static MainActivity.logResult.
 */
package unnamed;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.apps.motorshow.main.MainActivity;

import java.util.Map;

/**
 * 路由结果的回调包装类。
 */
public class MainResultCallback implements Callback {
    private final MainActivity activity;

    public MainResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Map map) {
        MainActivity.logResult(this.activity, map);
    }
}
