/*
 * Keeps app-wide string settings in the private SharedPreferences file "USER", reached through one
 * lazily created instance. Reads return an empty string for absent keys. getUDID fills the stored
 * UDID from InformationCollector whenever it finds it empty.
 */
package com.lanvitor.apps.motorshow.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvitor.android.sdk.dataupload.collect.InformationCollector;
import com.lanvitor.apps.motorshow.main.MyApplication;

public class SpManager {
    public static final String TOKEN = "token";
    public static final String USER_INFO_JSON = "userInfoJson";
    /**
     * The holder class loads on the first getInstance call, so the preferences are opened then and
     * only once, under the JVM's class initialisation lock.
     */
    private static class InstanceHolder {
        private static SpManager instance = new SpManager();
    }

    public static SpManager getInstance() {
        return InstanceHolder.instance;
    }

    private final SharedPreferences preferences;

    private SpManager() {
        assert MyApplication.getInstance() != null;
        preferences = MyApplication.getInstance().getSharedPreferences("USER", Context.MODE_PRIVATE);
    }


    public void setString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getString already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }


    private static final String KEY_DEVICE_ID = "appsession_device_id";
    private static final String KEY_UDID = "appsession_udid";

    public void putDeviceId(String deviceId) {
        setString(KEY_DEVICE_ID, deviceId);
    }

    public String getDeviceId() {
        return getString(KEY_DEVICE_ID);
    }

    public void putUDID(String udid) {
        setString(KEY_UDID, udid);
    }

    public String getUDID() {
        // If the collector also returns an empty value, the next call asks it again.
        if (TextUtils.isEmpty(getString(KEY_UDID))) {
            putUDID(InformationCollector.getInstance().getDeviceId(MyApplication.getInstance()));
        }
        return getString(KEY_UDID);
    }


}
