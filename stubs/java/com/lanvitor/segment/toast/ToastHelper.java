/*
 * Stand-in for the maker's segment library: a short toast on the application's context.
 */
package com.lanvitor.segment.toast;

import android.app.Application;
import android.widget.Toast;

public class ToastHelper {

    public static void show(String message) {
        Application application = currentApplication();
        if (application != null) {
            Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
        }
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
