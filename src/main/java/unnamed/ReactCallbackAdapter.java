/*
 * Adapts a React Native bridge callback to the router's Callback interface, so each router result
 * map is handed, with the stored React callback, to AppRNInterface.invokeJsCallback.
 */
package unnamed;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.apps.motorshow.main.AppRNInterface;

import java.util.Map;

public class ReactCallbackAdapter implements Callback {
    private final com.facebook.react.bridge.Callback reactCallback;

    public ReactCallbackAdapter(com.facebook.react.bridge.Callback callback) {
        this.reactCallback = callback;
    }

    @Override
    public void onResult(Map map) {
        AppRNInterface.invokeJsCallback(this.reactCallback, map);
    }
}
