package com.lanvitor.android.sdk.network;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the maker's network SDK: a configuration applied to each OkHttp client builder that
 * NetworkSdk hands out.
 */
public interface OnConfig {
    void onOkHttpConfig(OkHttpClient.Builder builder);
}
