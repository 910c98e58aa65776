/*
 * Registers Jockey handlers for three page events that open native screens or services through the
 * activity component, or start a new web view activity. interceptEvent is offered one event name
 * at a time. For a known name it registers a handler on the page's Jockey and returns true;
 * otherwise it returns false. OpenVCBridge and moduleHandler pass the protocol, plus the data
 * wrapped with the Jockey callback in a Tower. PushWebVCBridge builds an Intent from the
 * parameters.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.component.ActivityComponent;
import com.lanvitor.android.webview.helper.utils.InternalUtil;
import com.lanvitor.android.webview.helper.utils.MapUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转的Handler: OpenVCBridge and moduleHandler {protocol, data} open a native page or service
 * (the result goes back to the page); PushWebVCBridge {url, title, data} opens a new web page.
 */
public class ActivityBridgeHandler extends FragmentEventHandler {

    private final ActivityComponent activityComponent;

    public ActivityBridgeHandler(TowerFragment fragment, ActivityComponent activityComponent) {
        super(fragment);
        this.activityComponent = activityComponent;
    }

    @Override
    protected boolean interceptEvent(String event) {
        // Without a component no event is taken here, so every name is declined.
        if (activityComponent == null) {
            return false;
        }
        switch (event) {
            case "OpenVCBridge":
                getJockey().on(event, new JockeyHandler() {
                    @Override
                    public void doPerform(Map<Object, Object> parameters, OnCompletedListener callback) {
                        // A missing protocol becomes an empty string. The callback travels inside
                        // the Tower so the component can answer the page later.
                        activityComponent.onOpenActivity(MapUtil.optString(parameters, "protocol", ""),
                                new Tower<Map, Object>(dataOf(parameters), callback));
                    }
                });
                break;
            case "moduleHandler":
                getJockey().on(event, new JockeyHandler() {
                    @Override
                    public void doPerform(Map<Object, Object> parameters, OnCompletedListener callback) {
                        activityComponent.onOpenService(MapUtil.optString(parameters, "protocol", ""),
                                new Tower<Map, Object>(dataOf(parameters), callback));
                    }
                });
                break;
            case "PushWebVCBridge":
                getJockey().on(event, new JockeyHandler() {
                    @Override
                    public void doPerform(Map<Object, Object> parameters, OnCompletedListener callback) {
                        // The callback is not passed on, so no result goes back to the page for
                        // this event.
                        pushWebPage(parameters);
                    }
                });
                break;
            default:
                return false;
        }
        return true;
    }

    private static Map dataOf(Map<Object, Object> parameters) {
        Object data = parameters.get("data");
        // Missing or non-map data becomes a new empty map, e.g. data "abc" yields {}.
        return data instanceof Map ? (Map) data : new HashMap<>();
    }

    private void pushWebPage(Map<Object, Object> parameters) {
        Class<?> activityClass = activityComponent.getNewWebViewActivityClass();
        Context context = getFragment().getContext();
        // Nothing is started when the component gives no activity class or the fragment has no
        // context.
        if (activityClass == null || context == null) {
            return;
        }
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(TowerFragment.EXTRA_URL, MapUtil.optString(parameters, "url", ""));
        // A missing title is put as a null extra.
        intent.putExtra("title", MapUtil.optString(parameters, "title", null));
        if (parameters.get("data") instanceof Map) {
            // Map data is carried as a JSON string; data of any other type is not put in the
            // intent.
            intent.putExtra(TowerFragment.EXTRA_DATA, InternalUtil.getGson().toJson(parameters.get("data")));
        }
        context.startActivity(intent);
    }
}
