package unnamed;

import com.lanvitor.apps.motorshow.main.AppRNInterface;

import java.util.Map;

/**
 * Holds a request code and result map so the router callback can run later as a Runnable, outside
 * the caller's stack.
 */
public class MainAppRunnable implements Runnable {

    private final int requestCode;
    private final Map params;

    public MainAppRunnable(int i, Map map) {
        this.requestCode = i;
        this.params = map;
    }

    @Override
    public void run() {
        AppRNInterface.invokeRouterCallback(this.requestCode, this.params);
    }
}
