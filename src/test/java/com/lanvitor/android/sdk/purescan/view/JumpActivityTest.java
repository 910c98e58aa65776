/*
 * Checks JumpActivity's two ways into the web page, a typed URL and a scanned code, and
 * ScanPlugin's click that opens JumpActivity. scan grants the camera, presses the scan button and
 * feeds a decoded Result to the camera fragment of the ScanActivity that was started. A scanned
 * http text fills the URL field and opens DeltaCommonWebViewActivity with the text as its url
 * extra. Other text goes to the clipboard with a toast, and empty text only gives a different
 * toast.
 */
package com.lanvitor.android.sdk.purescan.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanvitor.android.sdk.purescan.R;
import com.lanvitor.android.sdk.purescan.plugin.ScanPlugin;
import com.lanvitor.apps.motorshow.common.webview.ui.DeltaCommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

@RunWith(RobolectricTestRunner.class)
public class JumpActivityTest {

    /**
     * Built anew for each test method, because JUnit creates a fresh test instance per method.
     */
    private final JumpActivity jump = Robolectric.setupActivity(JumpActivity.class);

    @Test
    public void typedUrlOpensWebv() {
        ((EditText) jump.findViewById(R.id.et_url)).setText("http://127.0.0.1/typed");
        // The jump button reads the field and starts the web page with the text as its url extra.
        jump.findViewById(R.id.btn_jump).performClick();

        assertWebvAskedFor("http://127.0.0.1/typed");
    }

    @Test
    public void scanOpensHttpCopiesOtherTextAndSaysSoForNothing() {
        scan("http://127.0.0.1/scanned");
        assertEquals("http://127.0.0.1/scanned", ((EditText) jump.findViewById(R.id.et_url)).getText().toString());
        assertWebvAskedFor("http://127.0.0.1/scanned");

        // Text that isn't http is copied to the clipboard instead of opening a page.
        scan("plain text");
        ClipboardManager clipboard = (ClipboardManager) jump.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("plain text", clipboard.getText().toString());
        assertEquals("扫出内容已自动为您粘贴到剪切板", ShadowToast.getTextOfLatestToast());

        // Empty text opens nothing and only shows a toast.
        scan("");
        assertEquals("空空如也，请调整好姿势重试...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanPluginClickOpensJumpActivity() {
        ScanPlugin.getInstance().onPluginClick(new View(RuntimeEnvironment.getApplication()));

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JumpActivity.class.getName(), intent.getComponent().getClassName());
    }

    /** Presses the scan button and hands the camera scanner of the opened scan page a decoded text. */
    private void scan(String text) {
        // The camera is granted first, so the press goes straight on to start ScanActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        jump.findViewById(R.id.btn_scan).performClick();
        Intent intent = shadowOf(jump).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());
        // Building ScanActivity from the captured intent gives it the extras that jump sent.
        ScanActivity scanActivity = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        ((ZXingScannerView.ResultHandler) scanActivity.getSupportFragmentManager()
                .findFragmentById(R.id.lib_scanguy_container))
                .handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }

    private void assertWebvAskedFor(String url) {
        // Takes the next started activity, so each call uses up one intent; during a scan, the
        // ScanActivity intent has already been taken inside scan.
        Intent intent = shadowOf(jump).getNextStartedActivity();
        assertEquals(DeltaCommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }
}
