/*
 * Title bar that blanks any page title containing the text f2e before the base class shows it.
 */
package com.lanvitor.apps.motorshow.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public class MyBasicWebViewTitleBar extends BasicWebViewTitleBar {
    public MyBasicWebViewTitleBar(Context context) {
        super(context);
    }

    public MyBasicWebViewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBasicWebViewTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void changeTitle(String title) {
        // A plain substring test, so "xf2ey" is shown as an empty title; title must be non-null
        // because contains is called on it.
        if (title.contains("f2e")) {
            title = "";
        }
        super.changeTitle(title);
    }
}
