package com.lanvitor.android.sdk.media.router;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.CutImageItem;
import com.lanvitor.android.webview.bean.ResultCutImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the maker's media SDK (picker, camera, uploader): route CutImageBridge/bridge. The
 * picture the page names is cut around its centre to the asked width:height, scaled to that size
 * and saved into the app's files; the page gets the file's path. The real SDK's crop screen is not
 * shown.
 */
public class ImageCutter {

    public static void bridge(Context context, Tower<CutImageItem, ResultCutImageItem> tower) {
        CutImageItem item = tower.getData();
        Bitmap source = BitmapFactory.decodeFile(item.getPath());
        if (source == null || item.getWidth() <= 0 || item.getHeight() <= 0) {
            Toast.makeText(context, "can't cut " + item.getPath(), Toast.LENGTH_SHORT).show();
            return;
        }
        float scale = Math.max((float) item.getWidth() / source.getWidth(), (float) item.getHeight() / source.getHeight());
        int width = Math.min(source.getWidth(), Math.round(item.getWidth() / scale));
        int height = Math.min(source.getHeight(), Math.round(item.getHeight() / scale));
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        cut = Bitmap.createScaledBitmap(cut, item.getWidth(), item.getHeight(), true);
        File dir = new File(context.getFilesDir(), "phoenix");
        dir.mkdirs();
        File file = new File(dir, System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        tower.setResult(new ResultCutImageItem(file.getAbsolutePath()));
    }
}
