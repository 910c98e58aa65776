/*
 * A process-wide singleton wraps the private "tower" SharedPreferences, and setLocalH5 writes the
 * flag under "local_h5" with apply, which does not wait for the disk write.
 */
package com.lanvitor.android.webview.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Tower's preferences: whether the H5 package has been downloaded into the app's files.
 */
public class SpfTower {

    private static SpfTower instance;
    private final SharedPreferences preferences;

    private SpfTower(Context context) {
        // The application context is taken so the singleton holds no activity.
        preferences = context.getApplicationContext().getSharedPreferences("tower", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls ignore
     * their context.
     */
    public static synchronized SpfTower getInstance(Context context) {
        if (instance == null) {
            instance = new SpfTower(context);
        }
        return instance;
    }

    public void setLocalH5(boolean localH5) {
        preferences.edit().putBoolean("local_h5", localH5).apply();
    }
}
