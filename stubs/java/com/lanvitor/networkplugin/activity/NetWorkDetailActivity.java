package com.lanvitor.networkplugin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvitor.networkplugin.helper.NetWorkPlugin;

/**
 * Stand-in for the network-capture plugin's detail page: one recorded request in full.
 */
public class NetWorkDetailActivity extends Activity {
    static final String EXTRA_INDEX = "index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetWorkPlugin.Record record = NetWorkPlugin.getInstance(this).getRecords()
                .get(getIntent().getIntExtra(EXTRA_INDEX, 0));
        TextView text = new TextView(this);
        text.setText(record.method + " " + record.url + "\n" + record.code + " (" + record.millis + " ms)\n\n" + record.headers);
        setContentView(text);
    }
}
