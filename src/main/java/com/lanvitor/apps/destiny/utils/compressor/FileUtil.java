/*
 * Resolves an image Uri to a file path or a display name. Content Uris are queried through the
 * content resolver; for any other scheme, the Uri's own path is used.
 */
package com.lanvitor.apps.destiny.utils.compressor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;

/**
 * Paths and names of the images handed to the compressor, as file or content Uris.
 */
public class FileUtil {

    public static String getFilePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Goes through queryColumn, so the result is null when the provider returns no cursor
            // or no row.
            return queryColumn(context, uri, MediaStore.Images.Media.DATA);
        }
        return uri.getPath();
    }

    public static String getFileName(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        }
        return new File(uri.getPath()).getName();
    }

    /**
     * "photo.jpg" gives {"photo", ".jpg"}; a name without a dot gives {name, ""}.
     */
    public static String[] splitFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot == -1) {
            return new String[]{fileName, ""};
        }
        // Only the last dot splits the name, and the dot stays with the extension: "a.b.jpg" gives
        // {"a.b", ".jpg"}.
        return new String[]{fileName.substring(0, dot), fileName.substring(dot)};
    }

    private static String queryColumn(Context context, Uri uri, String column) {
        // try-with-resources closes the cursor and skips a null one. Only the first column of the
        // first row is read.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
