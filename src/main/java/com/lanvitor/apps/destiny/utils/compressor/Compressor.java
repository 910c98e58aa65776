/*
 * Holds one set of image compression settings (maximum width and height, output format, quality
 * and destination directory) and hands them to ImageCompressor along with the image file as a file
 * Uri. getDefault lazily creates one shared instance with the default settings. Builder instead
 * creates its own instance and sets those fields directly. The two compress methods read the
 * settings at call time, so they use whatever values the instance holds at that moment.
 */
package com.lanvitor.apps.destiny.utils.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import unnamed.ImageCompressor;

public class Compressor {

    /**
     * Volatile so that the double-checked locking in getDefault never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile Compressor instance;

    private Context context;

    private float maxWidth = 612.0f;
    private float maxHeight = 816.0f;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 80;
    private String destinationDirectoryPath;

    private Compressor(Context context) {
        this.context = context;
        // The default destination is a "Compressor" subfolder of the app cache directory, for
        // example cacheDir + "/Compressor".
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator +
                "Compressor";
    }

    /**
     * The context given on the first call is kept for good, and later contexts are ignored. This
     * shared instance always has the defaults, because Builder instances are separate objects.
     */
    public static Compressor getDefault(Context context) {
        if (instance == null) {
            synchronized (Compressor.class) {
                if (instance == null)
                    instance = new Compressor(context);
            }
        }
        return instance;
    }

    public File compressToFile(File imageFile) {
        return ImageCompressor.compressToFile(
                context,
                Uri.fromFile(imageFile),
                maxWidth,
                maxHeight,
                compressFormat,
                quality,
                destinationDirectoryPath
        );
    }

    public Bitmap compressToBitmap(File imageFile) {
        // Only the size limits are passed here, so format, quality and destination have no effect
        // on the bitmap path.
        return ImageCompressor.scaleBitmap(context, Uri.fromFile(imageFile), maxWidth, maxHeight);
    }

    public static class Builder {

        private Compressor compressor;

        public Builder(Context context) {
            compressor = new Compressor(context);
        }

        public Builder setMaxWidth(float maxWidth) {
            compressor.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            compressor.maxHeight = maxHeight;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            compressor.compressFormat = compressFormat;
            return this;
        }

        public Builder setQuality(int quality) {
            compressor.quality = quality;
            return this;
        }

        public Builder setDestinationDirectoryPath (String destinationDirectoryPath) {
            compressor.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        /**
         * Returns the same object the setters change, so calling a setter after build still
         * changes the built compressor.
         */
        public Compressor build() {
            return compressor;
        }
    }

}
