package com.lanvitor.sysmsglib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the message-center SDK's message list: shows the list's title and type; with no
 * message server there are no messages to list.
 */
public class MsgListActivity extends Activity {
    static final String EXTRA_TYPE = "type";
    static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(EXTRA_TITLE) + "\n" + getIntent().getStringExtra(EXTRA_TYPE));
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        setContentView(text);
    }
}
