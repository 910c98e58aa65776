package com.lanvitor.android.sdk.pureshare;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.Collections;

/**
 * Stand-in for the share SDK's share panel: one button per channel. SCCCopyLink copies the link,
 * SCCPreview opens it in the webv page, the SCCWechat* channels send it through the WeChat SDK.
 */
public class SharePanelActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_CHANNELS = "channels";

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(EXTRA_URL);
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        TextView link = new TextView(this);
        link.setText(url);
        panel.addView(link);
        String[] channels = getIntent().getStringArrayExtra(EXTRA_CHANNELS);
        for (String channel : channels == null ? new String[0] : channels) {
            Button button = new Button(this);
            button.setText(channel);
            button.setTag(channel);
            button.setOnClickListener(this);
            panel.addView(button);
        }
        setContentView(panel);
    }

    @Override
    public void onClick(View v) {
        String channel = (String) v.getTag();
        if ("SCCCopyLink".equals(channel)) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
            Toast.makeText(this, "link copied", Toast.LENGTH_SHORT).show();
        } else if ("SCCPreview".equals(channel)) {
            Router.start(this, RouteIntent.createWithParams("webv", "open", Collections.singletonMap("url", url)));
        } else if (channel.startsWith("SCCWechat")) {
            if (!sendToWechat(channel)) {
                Toast.makeText(this, "WeChat is not available", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        finish();
    }

    private boolean sendToWechat(String channel) {
        WXMediaMessage message;
        if ("SCCWechatMiniProgram".equals(channel)) {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = url;
            message = new WXMediaMessage(miniProgram);
        } else {
            message = new WXMediaMessage(new WXWebpageObject(url));
        }
        message.title = getIntent().getStringExtra(EXTRA_TITLE);
        message.description = getIntent().getStringExtra(EXTRA_DESCRIPTION);
        return SingleShare.sendToWechat(this, message, "SCCWechatTimeline".equals(channel));
    }
}
