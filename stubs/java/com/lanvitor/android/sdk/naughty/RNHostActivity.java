package com.lanvitor.android.sdk.naughty;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the React Native host page of the maker's RN SDK: shows the component name and its
 * props instead of running the JS bundle. When it finishes, its result (the component name and the
 * props it was opened with) goes to Interface.handleData under the callback id.
 */
public class RNHostActivity extends Activity {
    static final String EXTRA_COMPONENT = "component";
    static final String EXTRA_PROPS = "props";
    static final String EXTRA_CALLBACK_ID = "callBackId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(EXTRA_COMPONENT) + "\n" + getProps());
        setContentView(text);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> getProps() {
        Map<String, Object> props = (Map<String, Object>) getIntent().getSerializableExtra(EXTRA_PROPS);
        return props == null ? new HashMap<String, Object>() : props;
    }

    @Override
    public void finish() {
        super.finish();
        int callBackId = getIntent().getIntExtra(EXTRA_CALLBACK_ID, -1);
        if (callBackId != -1 && RNManager.getInterface() != null) {
            Map<String, Object> result = new HashMap<>();
            result.put("module", getIntent().getStringExtra(EXTRA_COMPONENT));
            result.put("props", getProps());
            RNManager.getInterface().handleData(callBackId, result);
        }
    }
}
