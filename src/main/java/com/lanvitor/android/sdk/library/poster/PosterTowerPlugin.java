package com.lanvitor.android.sdk.library.poster;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.lanvitor.android.sdk.library.poster.suportposter.tower.interfaces.ITowerEmulation;
import com.lanvitor.android.sdk.library.poster.suportposter.tower.interfaces.SubscribeCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The poster plugin of a web page: started with the page's bridge emulation, its web view and the
 * container it draws in. The page's {@link #BRIDGE_NAME} draws the container into a PNG and answers
 * {"path": the file} (null while the container has no size).
 */
public class PosterTowerPlugin {
    public static final String BRIDGE_NAME = "PosterBridge";

    private static ITowerEmulation towerEmulation;
    private static WebView webView;
    private static View container;
    private static int titleBarColor;

    /**
     * @param posterTitleBarColor 1 or 0 for a poster page's title bar colours, -1 for none
     */
    public static void onCreate(ITowerEmulation emulation, Activity activity, Fragment fragment,
            WebView towerWebView, View containerView, int posterTitleBarColor) {
        towerEmulation = emulation;
        webView = towerWebView;
        container = containerView;
        titleBarColor = posterTitleBarColor;
        emulation.onCreate();
        emulation.subscribe(BRIDGE_NAME, new SubscribeCallback() {
            @Override
            public void call(Map<String, String> data) {
                Map<String, Object> result = new HashMap<>();
                result.put("path", drawPoster(containerView));
                emulation.setResult(BRIDGE_NAME, result);
            }
        });
    }

    private static String drawPoster(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(view.getContext().getCacheDir(), "poster");
        dir.mkdirs();
        File file = new File(dir, "poster_" + System.currentTimeMillis() + ".png");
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
