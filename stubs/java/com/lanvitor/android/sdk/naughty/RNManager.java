package com.lanvitor.android.sdk.naughty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's React Native SDK. No JS engine runs: startActivity opens RNHostActivity, a
 * plain page that shows the component name and props and, when it finishes, hands its result to
 * Interface.handleData with the callback id. The bridge calls the app's Interface from there.
 */
public class RNManager {

    private static Interface rnInterface;
    private static RouterInterface routerInterface;

    private String componentName;
    private Map<String, Object> props = new HashMap<>();
    private int callBackId = -1;

    public static void init(Context context, boolean debug, Interface rnInterface) {
        RNManager.rnInterface = rnInterface;
    }

    public static void setRouterInterface(RouterInterface routerInterface) {
        RNManager.routerInterface = routerInterface;
    }

    /**
     * The app's bridge implementation, as the JS side reaches it.
     */
    public static Interface getInterface() {
        return rnInterface;
    }

    public static RNManager getInstance() {
        return new RNManager();
    }

    public RNManager setComponentName(String componentName) {
        this.componentName = componentName;
        return this;
    }

    public RNManager setProps(Map<String, Object> props) {
        this.props = props;
        return this;
    }

    public RNManager setCallBackId(int callBackId) {
        this.callBackId = callBackId;
        return this;
    }

    public void startActivity(Context context) {
        Intent intent = new Intent(context, RNHostActivity.class)
                .putExtra(RNHostActivity.EXTRA_COMPONENT, componentName)
                .putExtra(RNHostActivity.EXTRA_PROPS, new HashMap<>(props))
                .putExtra(RNHostActivity.EXTRA_CALLBACK_ID, callBackId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * What the app implements for the RN bridge.
     */
    public abstract static class Interface {
        public abstract void parseProtocol(Activity currentActivity, String data, Callback resultCallback);

        public abstract void handleData(int api, Map<String, Object> data);

        public abstract void handleException(Exception e, String msg);

        public abstract Map<String, Object> getConstants();

        public abstract Map<String, String> handleHost();

        public abstract String getAppName();

        public abstract String getAppVersion();
    }

    /**
     * Opens a protocol on behalf of an RN page.
     */
    public interface RouterInterface {
        void open(Context context, String protocol);
    }
}
