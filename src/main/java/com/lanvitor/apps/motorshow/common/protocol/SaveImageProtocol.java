/*
 * Saves a base64 image to external storage. The string is split at its comma, the part after it is
 * decoded, and the bytes are written to a new file. The media scanner is then told about the file,
 * and the router callback gets {"success": true}. Any exception in those steps sends {"success":
 * false} instead.
 */
package com.lanvitor.apps.motorshow.common.protocol;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.lanvitor.android.router.core.Router;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Date;

/**
 * 保存图片
 */
public class SaveImageProtocol {

    /**
     * 调用路由协议保存图片
     * @param context 安卓上下文
     * @param bytesStr base64图片字符串
     * @param callBackId 必传字段，回调Id，标识router
     */
    public static void open(Context context, String bytesStr, int callBackId) {
        try {
            // These two early returns leave without calling the callback, so a caller waiting on
            // callBackId gets no answer when the input is empty or storage is not mounted.
            if (TextUtils.isEmpty(bytesStr)) return;
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return; // 如果没有ＳＤ卡
            // Expects a "header,data" form such as "data:image/png;base64,iVBOR...". Without a
            // comma, tokens[1] throws, and the catch reports success false.
            String[] tokens = bytesStr.split(",");
            byte[] bytes = Base64.decode(tokens[1], Base64.DEFAULT);
            // The name is the current Date's toString, a unique number and ".jpg", whatever the
            // decoded format.
            File file = File.createTempFile(new Date().toString(), ".jpg", Environment.getExternalStorageDirectory());
            // try-with-resources closes and flushes the file before the scan broadcast, so the
            // scanner sees the complete file.
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                bos.write(bytes);
            }
            notifyMediaScanner(context, file);
            Router.invokeCallback(callBackId, Collections.singletonMap("success", true));
        } catch (Exception e) {
            e.printStackTrace();
            Router.invokeCallback(callBackId, Collections.singletonMap("success", false));
        }
    }

    // 通知媒体库最新增加的文件
    private static void notifyMediaScanner(Context context, File imageFile) {
        // The scan intent needs a file Uri of the saved image.
        Uri uri = Uri.fromFile(imageFile);   // 保存的图片的uri
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(scanIntent);
    }

    /* 测试代码 */
    public static void test(Context context) {
        File file = new File(Environment.getExternalStorageDirectory(), "haha.png");
        try (FileInputStream fis = new FileInputStream(file)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = fis.read(buffer)) != -1)
                baos.write(buffer, 0, count);
            byte[] bytes = baos.toByteArray();
            String string = Base64.encodeToString(bytes, Base64.DEFAULT);
            open(context, string, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
