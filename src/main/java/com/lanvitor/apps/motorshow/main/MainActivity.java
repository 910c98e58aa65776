package com.lanvitor.apps.motorshow.main;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.zeus.Zeus;
import com.lanvitor.apps.motorshow.R;
import com.lanvitor.apps.motorshow.common.protocol.MiniProgramProtocol;
import com.lanvitor.apps.motorshow.common.protocol.ProtocolConstants;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.Map;

import unnamed.MainResultCallback;

/**
 * 主页
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText urlInput;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        // This runs on every onCreate, including when the activity is recreated.
        Router.parse(ProtocolConstants.OPEN_GPS).call(this, new MainResultCallback(this));
    }

    private void logMap(Map map) {
        Log.d(this.getClass().getSimpleName(), map.toString());
    }

    private void initViews() {
        Button openH5 = findViewById(R.id.h5_container);
        Button share = findViewById(R.id.share);
        Button naughty = findViewById(R.id.naughty);
        urlInput = findViewById(R.id.h5_link);

        final String url = getString(R.string.main_h5_url);
        urlInput.setText(url);
        // The listeners are delegates built by Zeus around this activity, not the activity itself,
        // and each button gets its own delegate.
        openH5.setOnClickListener(Zeus.newEventDelegate(this));
        share.setOnClickListener(Zeus.newEventDelegate(this));
        naughty.setOnClickListener(Zeus.newEventDelegate(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.h5_container:
                // The text is trimmed before the empty check, so input made only of spaces counts
                // as empty and shows the toast.
                if (TextUtils.isEmpty(urlInput.getText().toString().trim())) {
                    Toast.makeText(this, "跳转地址不能为空哦~~", Toast.LENGTH_SHORT).show();
                    return;
                }

                Router.start(this, urlInput.getText().toString().trim());
                break;

            case R.id.naughty:
                RNManager.getInstance().setComponentName("ofc_workbench_rn").startActivity(this);

                break;

            case R.id.share:
                // Both launches happen on one click: the mini program opens first, and the share
                // page is started right after it.
                MiniProgramProtocol.open(MainActivity.this, "MINI_PROGRAM_ID_PLACEHOLDER", "", WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW);
                onClickShowShare2();
                break;
            default:
                break;
        }
    }

    /**
     * 分享到微信/朋友圈
     */
    public void onClickShowShare2() {
        StringBuilder url = new StringBuilder();
        url.append("dfc://open/shareHandler");
        // Only the target url value is encoded. The channels[] keys are appended as they are.
        url.append("?url=" + Uri.encode("http://www.baidu.com"));
        // The parity of the current time picks the channel set. An even time adds the mini program
        // channel, and an odd one, such as 1001, adds copy-link instead. Both sets include
        // session, timeline and preview.
        if (System.currentTimeMillis() % 2 == 0) {
            url.append(
                    "&channels[]=SCCWechatSession&channels[]=SCCWechatTimeline&channels[]=SCCWechatMiniProgram"
                            + "&channels[]=SCCPreview");
        } else {
            url.append(
                    "&channels[]=SCCWechatSession&channels[]=SCCWechatTimeline&channels[]=SCCCopyLink"
                    +"&channels[]=SCCPreview");
        }

        Router.start(this, url.toString());

    }

    /**
     * 发朋友圈分享一张图片
     */
    public void onClickShowShareSingleImage() {
        // The image URL is encoded because it has its own ? and =, which would otherwise break
        // into the outer query.
        Router.start(MainActivity.this,
                "dfc://open/shareHandler?shareImageURLString="
                        + Uri.encode("https://www.baidu.com/img/bd_logo1.png?where=super") + "" +
                        "&channels[]=SCCWechatTimeline");
    }

    /**
     * A static way to reach the private logMap from outside the activity. It logs map.toString()
     * under the activity's simple class name as the tag.
     */
    public static void logResult(MainActivity activity, Map map) {
        activity.logMap(map);
    }
}
