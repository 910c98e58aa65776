package com.lanvitor.android.sdk.purescan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.purescan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * Shared by every open in one test; each answer the route gives is appended here.
     */
    private final List<Map<String, Object>> results = new ArrayList<>();
    /**
     * Kept from the last openScan so a test can recreate that same activity.
     */
    private ActivityController<ScanActivity> controller;

    /** Opens route scan from a host activity as a page would and starts the ScanActivity it asks for. */
    private ScanActivity openScan(String protocol) {
        Activity host = Robolectric.setupActivity(Activity.class);
        // call starts ScanActivity from host, so the Intent is found on host's shadow rather than
        // on the application's.
        Router.parse(protocol).call(host, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                results.add(result);
            }
        });
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(ScanActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void routeScanAsksForTheCameraAndAnswersTheDecodedFrame() {
        ScanActivity activity = openScan("delta://open/scan");
        // Without a granted camera, the activity asks for it as it starts.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        ZXingScannerView.ResultHandler camera = (ZXingScannerView.ResultHandler)
                activity.getSupportFragmentManager().findFragmentById(R.id.lib_scanguy_container);
        // Handing the fragment a Result is how a decoded frame reaches the activity. The activity
        // then answers the callback, sets RESULT_CODE with the text in data, and finishes.
        camera.handleResult(new Result("hello scan", null, null, BarcodeFormat.QR_CODE));

        assertEquals(1, results.size());
        assertEquals("hello scan", results.get(0).get("data"));
        assertEquals(ScanActivity.RESULT_CODE, shadowOf(activity).getResultCode());
        assertEquals("hello scan", shadowOf(activity).getResultIntent().getStringExtra("data"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lightButtonTogglesTheTorch() throws InterruptedException {
        // With the camera granted, the scanner opens its camera, so the torch has something to act
        // on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity activity = openScan("delta://open/scan");
        ZXingScannerView scanner = (ZXingScannerView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.lib_scanguy_container).getView();
        // the camera opens on the scanner's own thread, then lays out its preview on the main one
        for (int i = 0; i < 250 && scanner.getChildCount() == 0; i++) {
            // Each round sleeps 20 ms and drains the main looper, for at most 250 rounds (about 5
            // s) before the test goes on without a preview.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The toolbar submit button acts as the light switch.
        View light = activity.findViewById(R.id.base_toolbar_submit);

        // Each click flips the flash state, so two clicks return it to off.
        light.performClick();
        assertTrue(scanner.getFlash());
        light.performClick();
        assertFalse(scanner.getFlash());
    }

    /**
     * Native graphics mode gives Bitmaps real pixels, so a code survives PNG encoding and
     * decoding.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPictureWithACodeAnswersItsText() throws Exception {
        assertEquals("picked text", pickPicture(qrPicture("picked text")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPictureWithoutACodeAnswersEmpty() throws Exception {
        // A plain white picture holds no code, so the answer's data is an empty string.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertEquals("", pickPicture(blank));
    }

    /** Picks the picture through the gallery button, the gallery answering a media-store Uri. */
    private String pickPicture(Bitmap picture) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The provider answers any query with this path.
        GalleryProvider.path = file.getAbsolutePath();
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity activity = openScan("delta://open/scan");

        // The options button opens a picker with ACTION_GET_CONTENT, started for a result.
        activity.findViewById(R.id.base_toolbar_options).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        // Picking a picture ends the scan whether or not a code was found, with exactly one
        // answer.
        assertTrue(activity.isFinishing());
        assertEquals(1, results.size());
        return (String) results.get(0).get("data");
    }

    private static Bitmap qrPicture(String text) throws Exception {
        // Encodes text into a 300 × 300 matrix and paints one pixel per cell, black for set and
        // white otherwise.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /** The media store's answer for the picked picture: its file path in the _data column. */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; it must be set before
         * the provider is registered.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Returns one row with the path in one column, whatever the query asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void hidePictureAndHideLightHideTheButtons() {
        // With both flags true, the gallery and light buttons are GONE; without them, both stay
        // VISIBLE.
        ScanActivity activity = openScan("delta://open/scan?hidePicture=true&hideLight=true");
        assertEquals(View.GONE, activity.findViewById(R.id.base_toolbar_options).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.base_toolbar_submit).getVisibility());

        ScanActivity shown = openScan("delta://open/scan");
        assertEquals(View.VISIBLE, shown.findViewById(R.id.base_toolbar_options).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.base_toolbar_submit).getVisibility());
    }

    @Test
    public void deniedCameraClosesWithTheToast() {
        ScanActivity activity = openScan("delta://open/scan");
        // Answers the camera request as denied, under the same request code the activity used.
        activity.onRequestPermissionsResult(ScanActivity.REQUEST_CAMERA_PERM,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("请授予相机权限后继续使用", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedScreenHasOneCameraThatStillAnswers() {
        openScan("delta://open/scan");
        ScanActivity activity = controller.recreate().get();

        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        ((ZXingScannerView.ResultHandler) activity.getSupportFragmentManager().findFragmentById(R.id.lib_scanguy_container))
                .handleResult(new Result("again", null, null, BarcodeFormat.QR_CODE));
        assertEquals("again", results.get(0).get("data"));
    }
}
