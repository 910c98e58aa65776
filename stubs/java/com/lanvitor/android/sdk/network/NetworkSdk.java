package com.lanvitor.android.sdk.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the maker's network SDK client factory: every OkHttpClient.Builder it hands out has
 * each added configuration applied, in the order they were added.
 */
public class NetworkSdk {

    private static final List<OnConfig> configurations = new CopyOnWriteArrayList<>();

    public static void addConfiguration(OnConfig config) {
        configurations.add(config);
    }

    public static OkHttpClient.Builder newOkHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (OnConfig config : configurations) {
            config.onOkHttpConfig(builder);
        }
        return builder;
    }
}
