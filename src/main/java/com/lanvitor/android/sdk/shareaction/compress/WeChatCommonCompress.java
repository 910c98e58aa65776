/*
 * Re-encodes images for WeChat sharing through one lazily created instance.
 * getCommonCompressResult decodes a file with a sample size from ShareBitmapUtil, re-encodes it at
 * quality 80 in a format chosen from the file type, and writes the bytes to a temp path named with
 * getImgMd5Name. The getZoomImageByteArray overloads shrink a file or bitmap by raising the decode
 * sample size until the encoded bytes fit a byte limit. getMiniProgramImageByteArray keeps the
 * pixel size and lowers JPEG quality instead. The zoom methods recycle the bitmaps they are given,
 * so callers must not use those bitmaps afterwards.
 */
package com.lanvitor.android.sdk.shareaction.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.util.ImageType;
import com.lanvitor.android.sdk.shareaction.util.ShareBitmapUtil;
import com.lanvitor.android.sdk.shareaction.util.ShareFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 类描述：微信普通图片（图片消息、小程序封面）压缩方案
 */
public class WeChatCommonCompress {

    /**
     * 小程序封面缩略图大小上限 128k=131072B
     */
    public static final int THUMB_MINI_PROGRAM_SIZE_B = 128*1024;

    /**
     * 32k
     */
    public static final int THUMB_SIZE_KB = 32*1024;

    private WeChatCommonCompress() {
    }

    private static WeChatCommonCompress sInstance;

    public static WeChatCommonCompress getInstance() {
        // Created on the first call; every later call returns the same object.
        if (sInstance == null) {
            sInstance = new WeChatCommonCompress();
        }
        return sInstance;
    }

    /**
     * 获取微信普通图片的压缩结果
     * 规则：
     * 1、大图自动采样压缩
     * 2、质量压缩处理
     * @param filePath
     * @return 压缩后的文件地址
     */
    public String getCommonCompressResult(String filePath) throws IOException,NullPointerException{
        BitmapFactory.Options option = new BitmapFactory.Options();
        // The sample size is worked out from the file on disk; a value of 2 decodes half the width
        // and half the height.
        option.inSampleSize = ShareBitmapUtil.computeSampleSizeForWeChatLargeImage(filePath); //获取压缩系数
        // decodeFile returns null for a file it cannot decode, and the compress call below then
        // throws the declared NullPointerException.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, option);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG and WebP files keep their format and any other type is written as JPEG, all at
        // quality 80.
        if (ImageType.isPng(filePath)) {
            bitmap.compress(Bitmap.CompressFormat.PNG,80, bos);
        } else if (ImageType.isWebp(filePath)) {
            bitmap.compress(Bitmap.CompressFormat.WEBP,80, bos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        }
        // The encoded bytes are already in bos, so the pixel memory can be released before the
        // file is written.
        bitmap.recycle();

        String tmpPath = ShareFileUtil.getImageTmpPath(ShareEngine.getContext(), ShareFileUtil.getImgMd5Name(filePath));

        // try-with-resources closes the stream even when the write throws, and the IOException
        // still reaches the caller.
        try (FileOutputStream fos = new FileOutputStream(tmpPath)) {
            fos.write(bos.toByteArray());
            fos.flush();
        }

        bos.close();

        return tmpPath;
    }

    /**
     * 通过文件地址获取压缩后的byte[]
     * @param filePath
     * @param expectedSizeB 期望大小 byte
     * @return
     */
    public byte[] getZoomImageByteArray(String filePath, double expectedSizeB) {
        long startTime = System.currentTimeMillis();

        BitmapFactory.Options option = new BitmapFactory.Options();
        // This path uses the icon sampling rule from computeSampleSizeForIcon, not the large-image
        // rule used in getCommonCompressResult.
        option.inSampleSize = ShareBitmapUtil.computeSampleSizeForIcon(filePath);

        Bitmap bitmap = BitmapFactory.decodeFile(filePath, option);

        Log.w("shareaction", "读取耗时：" + (System.currentTimeMillis()-startTime) + "ms");
        // An exact image/png MIME type gives PNG, a type containing image/webp gives WebP, and
        // anything else, including a null type, gives JPEG.
        return getZoomImageByteArray(bitmap, expectedSizeB, "image/png".equals(option.outMimeType)
                ? Bitmap.CompressFormat.PNG
                : option.outMimeType != null && option.outMimeType.contains("image/webp") ? Bitmap.CompressFormat.WEBP
                : Bitmap.CompressFormat.JPEG);
    }

    /**
     * 传入的 bitmap 会被回收
     *
     * @param bitmap
     * @param expectedSizeB 期望大小 byte
     * @return
     */
    public byte[] getZoomImageByteArray(Bitmap bitmap, double expectedSizeB) {
        // A null format lets the three-argument overload choose PNG or JPEG from the bitmap's
        // alpha channel.
        return getZoomImageByteArray(bitmap, expectedSizeB, null);
    }

    /**
     * 传入的 bitmap 会被回收
     *
     * @param bitmap
     * @param expectedSizeB 期望大小 byte
     * @param format        指定模式
     * @return
     */
    public byte[] getZoomImageByteArray(Bitmap bitmap, double expectedSizeB, Bitmap.CompressFormat format) {
        long startTime = System.currentTimeMillis();

        // A missing or already recycled bitmap yields an empty array instead of an exception.
        if (bitmap == null || bitmap.isRecycled()) {//失败返回空数组
            return new byte[0];
        }

        if (format == null) {
            // Bitmaps with alpha use PNG so that transparency survives; all others use JPEG.
            if (bitmap.hasAlpha()) {
                format = Bitmap.CompressFormat.PNG;
            } else {
                format = Bitmap.CompressFormat.JPEG;
            }
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Quality stays at 100 throughout, so the size is reduced only by sampling.
        bitmap.compress(format, 100, os);
        bitmap.recycle();

        byte[] fileByte = os.toByteArray();
        BitmapFactory.Options option = new BitmapFactory.Options();
        // Encoding first lets computeSampleSizeForIcon measure the encoded data and apply one
        // round of downsampling before the loop.
        option.inSampleSize = ShareBitmapUtil.computeSampleSizeForIcon(fileByte);
        Bitmap inputBitmap = BitmapFactory.decodeByteArray(fileByte, 0, fileByte.length, option);

        os.reset();
        inputBitmap.compress(format, 100, os);
        inputBitmap.recycle();

        // fileByte now holds the once-sampled image, and every loop pass decodes from this same
        // copy, so the sample sizes do not compound.
        fileByte = os.toByteArray();
        byte[] resultByte = fileByte;

        // 每次都从同一份数据按递增的采样率重新解码
        int scale = 1;
        // Sample sizes run 2, 4, 6, 8 and so on. Example: if the image is 100000 bytes and the
        // limit is 32768, scale 2 keeps a quarter of the pixels; if the result is still too large,
        // scale 4 is decoded from fileByte. The loop ends only when the result fits.
        while (resultByte.length > expectedSizeB) {
            if (scale == 1) {
                scale = 2;
            } else {
                scale += 2;
            }

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = scale;
            inputBitmap = BitmapFactory.decodeByteArray(fileByte, 0, fileByte.length, o);
            os.reset();
            inputBitmap.compress(format, 100, os);
            inputBitmap.recycle();

            resultByte = os.toByteArray();
        }

        // A failure to close the in-memory stream is only printed, and the result is still
        // returned.
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.w("shareaction", "压缩耗时：" + (System.currentTimeMillis()-startTime) + "ms");

        return resultByte;
    }

    /**
     * @param bitmap
     * @param maxSize
     * @param needRecycle 为 true 时结束后回收 bitmap
     * @return
     */
    public byte[] getMiniProgramImageByteArray(Bitmap bitmap, int maxSize, boolean needRecycle) {
        // Unlike the zoom methods, this method recycles the bitmap only when needRecycle is true.
        if (bitmap == null || bitmap.isRecycled()) {
            return new byte[0];
        }
        byte[] backByte;

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        //最高质量的JPEG注意是JPEG，不是PNG
        int quality = 100;
        // Always JPEG, whatever the bitmap's alpha, so any transparency is lost in the output.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality,os);
        backByte = os.toByteArray();

        // Example: a 150000 byte encode at quality 100 with maxSize 131072 is re-encoded at 99, 98
        // and so on until it fits; once quality reaches 0 the method gives up.
        while(backByte.length > maxSize){
            quality -= 1;
            if (quality <=0 || quality > 100){
                if (needRecycle){
                    bitmap.recycle();
                }
                // An empty array means that even quality 1 stayed above maxSize.
                return new byte[0];
            }
            os.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            backByte = os.toByteArray();
        }

        if (needRecycle){
            bitmap.recycle();
        }


        return backByte;
    }
}
