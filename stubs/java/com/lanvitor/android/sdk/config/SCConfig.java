package com.lanvitor.android.sdk.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the maker's config SDK: holds the app's ConfigAdapter and reads the host map (name ->
 * base URL) from the JSON asset that the adapter's getTestDefaultHost names.
 */
public class SCConfig {

    private static SCConfig instance;

    private final Context context;
    private final ConfigAdapter adapter;
    private Map<String, String> hostMap;

    private SCConfig(Context context, ConfigAdapter adapter) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.adapter = adapter;
    }

    public static void setup(Context context, ConfigAdapter adapter) {
        instance = new SCConfig(context, adapter);
    }

    public static SCConfig with() {
        if (instance == null) {
            throw new IllegalStateException("SCConfig.setup was not called");
        }
        return instance;
    }

    public synchronized Map<String, String> getHostMap() {
        if (hostMap == null) {
            hostMap = readHostMap(adapter.getTestDefaultHost());
        }
        return hostMap;
    }

    private Map<String, String> readHostMap(String assetName) {
        Map<String, String> hosts = new HashMap<>();
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                hosts.put(key, json.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hosts;
    }

    public interface ConfigAdapter {
        BuildType getBuildType();

        AppType getAppType();

        String getTestDefaultHost();
    }

    public enum BuildType {
        DEBUG, PREVIEW, RELEASE
    }

    public static class AppType {
        private final String appName;
        private final String appKey;

        public AppType(String appName, String appKey) {
            this.appName = appName;
            this.appKey = appKey;
        }
    }
}
