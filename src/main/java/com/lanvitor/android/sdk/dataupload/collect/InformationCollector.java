/*
 * A single instance, created eagerly and reached through getInstance, reads the device's Android
 * ID from the secure settings through the given context's content resolver.
 */
package com.lanvitor.android.sdk.dataupload.collect;

import android.content.Context;
import android.provider.Settings;

/**
 * Collects the device information sent with uploads.
 */
public class InformationCollector {

    private static final InformationCollector INSTANCE = new InformationCollector();

    private InformationCollector() {
    }

    public static InformationCollector getInstance() {
        return INSTANCE;
    }

    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
