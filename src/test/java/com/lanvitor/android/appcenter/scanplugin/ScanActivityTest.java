/*
 * Robolectric checks of how ScanActivity handles a decoded result. The first test feeds an empty
 * text, then a non-empty one, to an activity built with an OnScanConfig. The second feeds text to
 * an activity built without a config. Each test builds the activity from newIntent, runs setup and
 * calls handleResult directly instead of scanning.
 */
package com.lanvitor.android.appcenter.scanplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Test
    public void scannedTextReachesTheConfigAndAnEmptyOneResumesThePreview() {
        final List<Object> heard = new ArrayList<>();
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class,
                ScanActivity.newIntent(RuntimeEnvironment.getApplication(), new OnScanConfig() {
                    @Override
                    public void onScanResult(Activity activity, String text) {
                        heard.add(activity);
                        heard.add(text);
                    }
                })).setup().get();

        // An empty text must reach no callback and leave the activity open.
        activity.handleResult(new Result("", null, null, BarcodeFormat.QR_CODE));
        assertTrue(heard.isEmpty());
        assertFalse(activity.isFinishing());

        // A real text goes to the config together with the activity itself, and the activity then
        // finishes.
        activity.handleResult(new Result("scanned text", null, null, BarcodeFormat.QR_CODE));
        assertSame(activity, heard.get(0));
        assertEquals("scanned text", heard.get(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCodeWithoutAConfigHidesTheLoadingAndScansOn() {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class,
                ScanActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();

        activity.handleResult(new Result("scanned text", null, null, BarcodeFormat.QR_CODE));
        // With a null config, the latest dialog must no longer be showing and the activity stays
        // open for the next scan.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
