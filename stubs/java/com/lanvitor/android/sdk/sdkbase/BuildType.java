package com.lanvitor.android.sdk.sdkbase;

/**
 * Stand-in for the maker's SDK base: the build the SDKs run against.
 */
public enum BuildType {
    DEBUG, PREVIEW, PROD
}
