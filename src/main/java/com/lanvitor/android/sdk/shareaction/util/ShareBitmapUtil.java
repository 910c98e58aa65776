package com.lanvitor.android.sdk.shareaction.util;

import android.graphics.BitmapFactory;

/**
 * Sample sizes that keep a decoded share image within a longest side.
 */
public class ShareBitmapUtil {

    /**
     * Longest side of a picture sent as a WeChat image message.
     */
    private static final int WECHAT_LARGE_IMAGE_MAX_SIDE = 1280;

    /**
     * Longest side of a thumbnail or mini program cover.
     */
    private static final int ICON_MAX_SIDE = 500;

    public static int computeSampleSizeForWeChatLargeImage(String filePath) {
        return computeSampleSize(decodeBounds(filePath, null), WECHAT_LARGE_IMAGE_MAX_SIDE);
    }

    public static int computeSampleSizeForIcon(String filePath) {
        return computeSampleSize(decodeBounds(filePath, null), ICON_MAX_SIDE);
    }

    public static int computeSampleSizeForIcon(byte[] data) {
        return computeSampleSize(decodeBounds(null, data), ICON_MAX_SIDE);
    }

    private static BitmapFactory.Options decodeBounds(String filePath, byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (data != null) {
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } else {
            BitmapFactory.decodeFile(filePath, options);
        }
        return options;
    }

    /**
     * The smallest power of two that brings the longest side to maxSide or less.
     */
    private static int computeSampleSize(BitmapFactory.Options bounds, int maxSide) {
        int longestSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        while (longestSide / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
