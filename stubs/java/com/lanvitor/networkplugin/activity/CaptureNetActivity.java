package com.lanvitor.networkplugin.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanvitor.networkplugin.helper.NetWorkPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the network-capture plugin's list page: one line per recorded request; a tap opens
 * its detail.
 */
public class CaptureNetActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> lines = new ArrayList<>();
        for (NetWorkPlugin.Record record : NetWorkPlugin.getInstance(this).getRecords()) {
            lines.add(record.code + " " + record.method + " " + record.url);
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        startActivity(new Intent(this, NetWorkDetailActivity.class).putExtra(NetWorkDetailActivity.EXTRA_INDEX, position));
    }
}
