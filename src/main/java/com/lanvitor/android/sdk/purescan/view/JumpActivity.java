/*
 * Developer screen that opens a typed or scanned link through the "webv"/"open" route. A text
 * watcher keeps mUrl in step with the edit box, and the jump button sends mUrl to the web view
 * route. The scan button calls the "scan"/"open" route and acts on the "data" string it returns. A
 * value starting with "http" is put in the box and opened, any other non-empty value is copied to
 * the clipboard, and an empty one only shows a toast.
 */
package com.lanvitor.android.sdk.purescan.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.purescan.R;
import com.lanvitor.android.sdk.purescan.util.ClipBoardManagerUtil;
import com.lanvitor.fengche.lib.baseview.FCBaseViewActivtiy;

import java.util.HashMap;
import java.util.Map;

/**
 * 开发页面显示入口，用于跳转指定http开始
 */

public class JumpActivity extends FCBaseViewActivtiy {

    private EditText mEtUrl;
    private Button mBtnJump;
    private Button mBtnScan;

    /**
     * Last text seen by the watcher and the value the jump button sends. It stays null until the
     * box is first edited.
     */
    private String mUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableNormalTitle();
        setContentView(R.layout.lib_purescan_act_jump);
        // initView must run before initListener, because the listeners are attached to the views
        // it looks up.
        initView();
        initListener();
    }

    /**
     * <p>Function: 初始化监听事件 </p>
     */
    private void initListener() {
        mEtUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText calls made in code, so mUrl matches the
                // box's current text.
                mUrl = s.toString();
            }
        });

        mBtnJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toWebv(mUrl);
            }
        });

        mBtnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,Object> params = new HashMap<>();
                // No parameters are passed to the scan route. The result comes back asynchronously
                // through the callback below.
                Router.parse(RouteIntent.createWithParams("scan", "open", params))
                        .call(JumpActivity.this, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> map) {
                                // A null or empty map means no result was delivered, so nothing is
                                // shown.
                                if (map == null || map.isEmpty()){
                                    return;
                                }
                                String result = (String) map.get("data");
                                // Both null and "" count as empty here and lead to the retry
                                // toast.
                                if (TextUtils.isEmpty(result)){
                                    Toast.makeText(JumpActivity.this,"空空如也，请调整好姿势重试...", Toast.LENGTH_LONG).show();
                                } else if (result.startsWith("http")){
                                    // 直接跳转webv
                                    mEtUrl.setText(result);
                                    toWebv(result);
                                }else {
                                    Toast.makeText(JumpActivity.this,"扫出内容已自动为您粘贴到剪切板", Toast.LENGTH_LONG).show();
                                    ClipBoardManagerUtil.copyToClipBoard(JumpActivity.this, result);
                                }
                            }
                        });
            }
        });

    }

    /**
     * <p>Function: 去webv中开始链接 </p>
     *
     * @param url String
     */
    private void toWebv(String url){
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("url", url);
        // The url goes in under the "url" key, and Router.start launches the route from this
        // activity.
        Router.start(this, RouteIntent.createWithParams("webv", "open", paramMap));
    }

    /**
     * <p>Function: 初始化视图 </p>
     */
    private void initView() {
        mEtUrl = findViewById(R.id.et_url);
        mBtnJump = findViewById(R.id.btn_jump);
        mBtnScan = findViewById(R.id.btn_scan);
    }

}
