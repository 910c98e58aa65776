package unnamed;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.lanvitor.apps.motorshow.main.AppRNInterface;

/**
 * Holds a protocol from the RN side, the current activity and the JS callback so the route runs
 * later on the main thread.
 */
public class ParseProtocolRunnable implements Runnable {
    private final String data;
    private final Activity currentActivity;
    private final Callback resultCallback;

    public ParseProtocolRunnable(String data, Activity currentActivity, Callback resultCallback) {
        this.data = data;
        this.currentActivity = currentActivity;
        this.resultCallback = resultCallback;
    }

    @Override
    public void run() {
        AppRNInterface.parseAndCall(this.data, this.currentActivity, this.resultCallback);
    }
}
