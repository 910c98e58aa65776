package com.lanvitor.android.sdk.dataupload.collect.entity;

/**
 * Extra fields sent with every upload, built once at start (the app sets none).
 */
public class ExtraMetaInfo {

    private ExtraMetaInfo() {
    }

    public static class Builder {
        public ExtraMetaInfo build() {
            return new ExtraMetaInfo();
        }
    }
}
