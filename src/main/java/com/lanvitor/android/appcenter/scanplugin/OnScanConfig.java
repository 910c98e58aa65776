package com.lanvitor.android.appcenter.scanplugin;

import android.app.Activity;

/**
 * What the caller of {@link ScanActivity#newIntent} does with a scanned text; the activity closes
 * afterwards.
 */
public interface OnScanConfig {

    void onScanResult(Activity activity, String text);
}
