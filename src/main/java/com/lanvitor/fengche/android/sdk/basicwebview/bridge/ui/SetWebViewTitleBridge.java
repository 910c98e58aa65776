/*
 * Declares one operation that applies a title string to a BasicWebViewTitleBar. The title bar is
 * marked non-null, but the title has no such mark.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import android.support.annotation.NonNull;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public interface SetWebViewTitleBridge extends InterceptBridge {

    void onSetTitle(@NonNull BasicWebViewTitleBar titleBar, String title);
}
