package unnamed;

import com.lanvitor.apps.motorshow.main.AppRNInterface;

import java.util.Map;

/**
 * Holds a callback id and result map so the router callback can run later as a Runnable, outside
 * the caller's stack.
 */
public class MainAppRunnable implements Runnable {

    private final int callbackId;
    private final Map result;

    public MainAppRunnable(int callbackId, Map result) {
        this.callbackId = callbackId;
        this.result = result;
    }

    @Override
    public void run() {
        AppRNInterface.invokeRouterCallback(this.callbackId, this.result);
    }
}
