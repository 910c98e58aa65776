/*
 * Shrinks a picture given by a Uri to fit inside a width and height box, and can save the result
 * to a file. scaleBitmap first reads only the bounds and chooses a target size that keeps the
 * aspect ratio. It then decodes a subsampled copy using calculateInSampleSize, draws it onto a
 * bitmap of exactly that size and rotates it by the file's EXIF orientation. compressToFile
 * prepares the output path with getOutputPath, calls scaleBitmap and compresses the result into
 * that path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;

import com.lanvitor.apps.destiny.utils.compressor.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    /**
     * 通过宽高缩放大小比例来设置bitmap，用于上传图片的压缩
     *
     * @param context 上下文
     * @param uri     图片地址Uri
     * @param w       设置的宽度
     * @param h       设置的高度
     * @return bitmap, or null when the picture can't be decoded or scaled
     */
    public static Bitmap scaleBitmap(Context context, Uri uri, float w, float h) {
        // The same path is used for both decodes and for reading the EXIF data below.
        String filePath = FileUtil.getFilePath(context, uri);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;   // 设置为true,decodeFile只解析图片边沿

        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and bitmap
        // stays null, which is why an OutOfMemoryError in the second decode still ends in a null
        // return.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);

        int actualW = opts.outWidth;
        int actualH = opts.outHeight;
        float actualRadio = actualW / (float) actualH;
        float expectRadio = w / h;
        // Only images larger than the box are shrunk, keeping their aspect ratio; smaller ones
        // keep their size. E.g. 4000x3000 into 1280x720: ratio 1.33 is below 1.78, so the height
        // is fixed at 720 and the width becomes 720/3000*4000 = 960. A 4000x1000 picture (ratio 4)
        // instead gets width 1280 and height 1280/4000*1000 = 320.
        if (actualH > h || actualW > w) {
            if (actualRadio < expectRadio) {  // 按照宽度*固定值的方式进行压缩
                actualW = (int) ((h / actualH) * actualW);
                actualH = (int) h;
            } else if (actualRadio > expectRadio) {  // /按照高度*固定值的方式进行压缩
                actualH = (int) ((w / actualW) * actualH);
                actualW = (int) w;
            } else {
                actualH = (int) h;
                actualW = (int) w;
            }
        }
        // The sample size is computed from the full-size bounds still held in opts, so this must
        // run before the second decode overwrites them.
        opts.inSampleSize = ImageCompressor.calculateInSampleSize(opts, actualW, actualH);
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inTempStorage = new byte[16 * 1024];
        try {
            bitmap = BitmapFactory.decodeFile(filePath, opts);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        if (bitmap == null) {
            return null;
        }

        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(actualW, actualH, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        if (scaledBitmap == null) {
            return null;
        }

        // After the real decode, outWidth and outHeight hold the subsampled size, so these ratios
        // stretch the decoded bitmap onto the target; e.g. 1000x750 decoded for 960x720 gives 0.96
        // on both axes.
        float ratioX = actualW / (float) opts.outWidth;
        float ratioY = actualH / (float) opts.outHeight;
        float middleX = actualW / 2.0f;
        float middleY = actualH / 2.0f;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // Drawing centred on the middle point and scaling about that same point makes the image
        // fill the target exactly: the left edge at 480-500 = -20 maps to 480 + (-20-480)*0.96 =
        // 0.
        canvas.drawBitmap(bitmap,
                middleX - bitmap.getWidth() / 2,
                middleY - bitmap.getHeight() / 2,
                new Paint(Paint.FILTER_BITMAP_FLAG));

        // Rotation follows the EXIF orientation tag; any other value leaves an identity matrix,
        // and a failure to read the file returns the unrotated bitmap.
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                    true); // rotating bitmap
        } catch (IOException e) {
            e.printStackTrace();
        }
        return scaledBitmap;
    }


    /**
     * bitmap压缩指定的大小
     *
     * @param context         上下文
     * @param uri             图片的地址
     * @param w               指定的宽度
     * @param h               指定的高度
     * @param compressFormat  压缩的格式
     * @param quality         压缩的质量 0-100的
     * @param destinationPath 压缩后图片保存的位置
     * @return 压缩后的图片, or null when it can't be decoded or written
     */
    public static File compressToFile(Context context, Uri uri, float w, float h, Bitmap.CompressFormat compressFormat, int quality, String destinationPath) {
        // The directory is created before decoding, so it exists even when null is returned; the
        // extension is the lower-cased format name, e.g. JPEG gives ".jpeg".
        String filePath = getOutputPath(context, destinationPath, uri, compressFormat.name().toLowerCase());
        FileOutputStream fileOutputStream = null;
        try {
            Bitmap bitmap = scaleBitmap(context, uri, w, h);
            if (bitmap == null) {
                return null;
            }
            fileOutputStream = new FileOutputStream(filePath);
            bitmap.compress(compressFormat, quality, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                // 关闭失败时忽略
            }
        }
        return new File(filePath);

    }

    /**
     * 创建保存目录并拼出压缩后图片的完整路径
     */
    private static String getOutputPath(Context context, String destinationPath, Uri uri, String extension) {
        File file = new File(destinationPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file name is the first element that FileUtil.splitFileName returns for the source's
        // name, followed by the extension.
        return file.getAbsolutePath() + File.separator + FileUtil.splitFileName(FileUtil.getFileName(context, uri))[0] + "." + extension;
    }

    /**
     * Takes the smaller rounded ratio of full size to target, then raises it until the decoded
     * pixel count is at most twice the target's. For 4000x3000 to 960x720, both ratios round to 4,
     * and 12,000,000/16 = 750,000 is below 1,382,400, so 4 is returned. Images already within the
     * target get 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqW, int reqH) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int sampleSize = 1;
        if (height > reqH || width > reqW) {
            int heightRatio = Math.round((float) height / (float) reqH);
            int widthRatio = Math.round((float) width / (float) reqW);
            sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        final float totalPixels = width * height;
        final float totalReqPixelCap = reqW * reqH * 2;
        while ((totalPixels / (sampleSize * sampleSize)) > totalReqPixelCap) {
            sampleSize++;
        }
        return sampleSize;
    }

}
