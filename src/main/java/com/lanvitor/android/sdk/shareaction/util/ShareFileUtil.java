package com.lanvitor.android.sdk.shareaction.util;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Files the share library writes: its temp directory and the names in it.
 */
public class ShareFileUtil {

    private static final String IMAGE_TMP_DIR = "share_tmp";

    /**
     * The path of name in the share temp directory of the app cache, created if absent.
     */
    public static String getImageTmpPath(Context context, String name) {
        File dir = new File(context.getCacheDir(), IMAGE_TMP_DIR);
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * The md5 of the image path in hex, with the image's extension: one source, one temp file.
     */
    public static String getImgMd5Name(String filePath) {
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        return md5(filePath) + (dot > 0 ? name.substring(dot) : "");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
