package com.lanvitor.android.sdk.shareaction.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells an image file's type from its first bytes, whatever its name.
 */
public class ImageType {

    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    public static boolean isPng(String filePath) {
        byte[] head = readHead(filePath, PNG_SIGNATURE.length);
        for (int i = 0; i < PNG_SIGNATURE.length; i++) {
            if (head[i] != PNG_SIGNATURE[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * A WebP file is a RIFF container whose form type, at byte 8, is "WEBP".
     */
    public static boolean isWebp(String filePath) {
        String head = new String(readHead(filePath, 12), java.nio.charset.StandardCharsets.ISO_8859_1);
        return head.startsWith("RIFF") && head.endsWith("WEBP");
    }

    /**
     * Up to count leading bytes; a shorter or unreadable file leaves the rest zero.
     */
    private static byte[] readHead(String filePath, int count) {
        byte[] head = new byte[count];
        try (InputStream in = new FileInputStream(filePath)) {
            int read = 0;
            int n;
            while (read < count && (n = in.read(head, read, count - read)) > 0) {
                read += n;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return head;
    }
}
