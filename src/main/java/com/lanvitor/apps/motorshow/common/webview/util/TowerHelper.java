package com.lanvitor.apps.motorshow.common.webview.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Draws a web view into one long image and saves images to the gallery for the share bridges.
 */
public class TowerHelper {

    public interface Callback {
        void call(String path);
    }

    /**
     * The whole page: the view's width and the taller of the view and its content. Null while the
     * view has no size yet.
     */
    public Bitmap captureWebView(WebView webView) {
        int width = webView.getWidth();
        float density = webView.getResources().getDisplayMetrics().density;
        int height = Math.max(webView.getHeight(), Math.round(webView.getContentHeight() * density));
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        webView.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG into the public pictures folder and tells the media scanner about
     * it. Returns the file's path, or null when there is no bitmap or it can't be written.
     */
    public String saveImage(Context context, Bitmap bitmap, String title) {
        if (bitmap == null) {
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "tower_" + Math.abs(title.hashCode()) + "_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }
}
