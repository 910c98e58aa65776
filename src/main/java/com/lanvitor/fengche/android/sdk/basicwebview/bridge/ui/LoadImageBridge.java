/*
 * Declares loading an image into an ImageView from a uri string, with a placeholder string and a
 * Context.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import android.content.Context;
import android.widget.ImageView;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface LoadImageBridge extends InterceptBridge {

    void loadImage(Context context, ImageView imageView, String uri, String placeHolder);
}
