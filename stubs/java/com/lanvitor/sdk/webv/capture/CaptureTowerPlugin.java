/*
 * Stand-in for the maker's web view capture SDK: the plugin that captures a page's web view,
 * started with the web view and the page's bridge emulation. The page's CaptureBridge draws the
 * whole page (the view's width, the taller of the view and its content) into a PNG and answers
 * {"path": the file}, null while the web view has no size.
 */
package com.lanvitor.sdk.webv.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.webkit.WebView;

import com.lanvitor.sdk.webv.capture.tower.AbsTowerEmulation;
import com.lanvitor.sdk.webv.capture.tower.interfaces.SubscribeCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class CaptureTowerPlugin {
    public static final String BRIDGE_NAME = "CaptureBridge";

    private static WebView webView;
    private static AbsTowerEmulation<?> towerEmulation;

    public static void onCreate(final WebView towerWebView, final AbsTowerEmulation<?> emulation) {
        webView = towerWebView;
        towerEmulation = emulation;
        emulation.onCreate();
        emulation.subscribe(BRIDGE_NAME, new SubscribeCallback() {
            @Override
            public void call(Map<String, String> data) {
                Map<String, Object> result = new HashMap<>();
                result.put("path", capture(towerWebView));
                emulation.setResult(BRIDGE_NAME, result);
            }
        });
    }

    private static String capture(WebView view) {
        int width = view.getWidth();
        int height = Math.max(view.getHeight(),
                Math.round(view.getContentHeight() * view.getResources().getDisplayMetrics().density));
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File dir = new File(view.getContext().getCacheDir(), "capture");
        dir.mkdirs();
        File file = new File(dir, "capture_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }
}
