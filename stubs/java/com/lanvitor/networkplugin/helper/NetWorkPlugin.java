package com.lanvitor.networkplugin.helper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanvitor.networkplugin.activity.CaptureNetActivity;
import com.lanvitor.watchdog.service.helper.Plugin;
import com.lanvitor.watchdog.service.helper.PluginManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the maker's network-capture debug plugin: an OkHttp interceptor that records each
 * request (method, URL, request headers, response code, time taken); a click on its plugin-center
 * entry opens CaptureNetActivity.
 */
public class NetWorkPlugin implements Interceptor, Plugin {

    private static NetWorkPlugin instance;

    private final List<Record> records = new ArrayList<>();

    public static synchronized NetWorkPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new NetWorkPlugin();
        }
        return instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Record record = new Record(request.method(), request.url().toString(), request.headers().toString());
        synchronized (records) {
            records.add(record);
        }
        Response response = chain.proceed(request);
        record.code = response.code();
        record.millis = System.currentTimeMillis() - start;
        return response;
    }

    @Override
    public void onCreate(Context context, PluginManager manager) {
    }

    @Override
    public void onPluginClick(View view) {
        view.getContext().startActivity(new Intent(view.getContext(), CaptureNetActivity.class));
    }

    @Override
    public String getPluginName() {
        return "Network";
    }

    public List<Record> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    public static class Record {
        public final String method;
        public final String url;
        public final String headers;
        public int code = -1;
        public long millis;

        Record(String method, String url, String headers) {
            this.method = method;
            this.url = url;
            this.headers = headers;
        }
    }
}
