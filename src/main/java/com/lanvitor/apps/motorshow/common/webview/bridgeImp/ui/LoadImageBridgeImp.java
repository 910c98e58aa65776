/*
 * Loads an image from a URI into an ImageView with Glide, showing the app's small placeholder
 * drawable while the request is pending.
 */
package com.lanvitor.apps.motorshow.common.webview.bridgeImp.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvitor.apps.motorshow.R;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.LoadImageBridge;

/**
 * 图片加载桥方法具体实现
 */
public class LoadImageBridgeImp implements LoadImageBridge {

    @Override
    public void loadImage(Context context, ImageView imageView, String uri, String placeHolder) {
        // Glide is bound to the given context, so the request follows that context's lifecycle.
        Glide
                .with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.style_ic_place_holder_small))
                .into(imageView);
    }

    /**
     * 返回桥协议名
     */
    @NonNull
    @Override
    public String nameOfBridge() {
        return "LoadImageBridge";
    }
}
