/*
 * Declares showing and hiding the close control of a BasicWebViewTitleBar. Showing returns a View
 * and hiding returns nothing; the title bar is marked non-null.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import android.support.annotation.NonNull;
import android.view.View;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public interface SetCloseBarBridge extends InterceptBridge {

    View onShowClose(@NonNull BasicWebViewTitleBar titleBar);

    void onHideClose(@NonNull BasicWebViewTitleBar titleBar);
}
