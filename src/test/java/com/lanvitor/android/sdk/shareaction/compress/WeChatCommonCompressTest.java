/*
 * Checks the image shrinking done before sharing, and SharePkgUtil's installed-app checks. Test
 * images are random noise, so their encoded size tracks pixel count. Each is written at quality
 * 100 into the files dir and handed to WeChatCommonCompress by path. ShareEngine.init runs first
 * with the application, whose cache dir receives the results.
 */
package com.lanvitor.android.sdk.shareaction.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.util.SharePkgUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeChatCommonCompressTest {

    /**
     * Random pixels, which no encoder shrinks much.
     */
    static Bitmap noise(int width, int height) {
        int[] pixels = new int[width * height];
        // The fixed seed 7 makes the same picture on every run, and the alpha byte is forced
        // opaque.
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    static File write(Bitmap bitmap, Bitmap.CompressFormat format, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 gives the largest file, which leaves the compressor the most to cut.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    @Test
    public void compressesImagesForWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Init comes before getInstance; the result path checked below must lie in this
        // application's cache dir.
        ShareEngine.init(app);
        WeChatCommonCompress compress = WeChatCommonCompress.getInstance();
        Bitmap photo = noise(1600, 800);
        File jpeg = write(photo, Bitmap.CompressFormat.JPEG, "photo.jpg");

        String result = compress.getCommonCompressResult(jpeg.getPath());
        assertTrue(result.startsWith(app.getCacheDir().getPath()));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Decodes only the header, so outMimeType and outWidth are filled without allocating
        // pixels.
        BitmapFactory.decodeFile(result, bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        // The 1600 × 800 photo comes out 800 wide, half its width.
        assertEquals(800, bounds.outWidth);

        // A png named .jpg stays a png.
        String png = compress.getCommonCompressResult(write(noise(300, 200), Bitmap.CompressFormat.PNG, "drawn.jpg").getPath());
        BitmapFactory.decodeFile(png, bounds);
        assertEquals("image/png", bounds.outMimeType);

        // The thumb must be non-empty and no longer than THUMB_SIZE_KB bytes.
        byte[] thumb = compress.getZoomImageByteArray(jpeg.getPath(), WeChatCommonCompress.THUMB_SIZE_KB);
        assertTrue(thumb.length > 0 && thumb.length <= WeChatCommonCompress.THUMB_SIZE_KB);

        byte[] cover = compress.getMiniProgramImageByteArray(noise(500, 400), WeChatCommonCompress.THUMB_MINI_PROGRAM_SIZE_B, true);
        assertTrue(cover.length > 0 && cover.length <= WeChatCommonCompress.THUMB_MINI_PROGRAM_SIZE_B);
        // A 100-byte limit can't be met for this noise, so an empty array comes back instead of an
        // oversized one.
        assertEquals(0, compress.getMiniProgramImageByteArray(noise(500, 400), 100, true).length);
    }

    @Test
    public void aMissingFileGivesAnEmptyThumb() {
        // A path that doesn't exist also yields an empty array, not an exception.
        assertEquals(0, WeChatCommonCompress.getInstance().getZoomImageByteArray("/no/such.jpg", WeChatCommonCompress.THUMB_SIZE_KB).length);
    }

    @Test
    public void weChatCountsAsInstalledOnlyWhenItsPackageIs() {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing is installed yet, so the check is false. After a package named WECHAT_PKG_NAME
        // is installed it turns true, while isInstallQQ stays false.
        assertFalse(SharePkgUtil.isInstallWeChat(app));
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = SharePkgUtil.WECHAT_PKG_NAME;
        shadowOf(app.getPackageManager()).installPackage(weChat);
        assertTrue(SharePkgUtil.isInstallWeChat(app));
        assertFalse(SharePkgUtil.isInstallQQ(app));
    }
}
