package com.lanvitor.android.sdk.dataupload.upload;

import android.content.Context;

import com.lanvitor.android.sdk.dataupload.collect.entity.ExtraMetaInfo;

/**
 * Entry of the data upload: init keeps the application context and the extra fields for uploads.
 */
public class UploadManager {
    private static Context context;
    private static ExtraMetaInfo extraMetaInfo;

    public static void init(Context context, ExtraMetaInfo extraMetaInfo) {
        UploadManager.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        UploadManager.extraMetaInfo = extraMetaInfo;
    }
}
