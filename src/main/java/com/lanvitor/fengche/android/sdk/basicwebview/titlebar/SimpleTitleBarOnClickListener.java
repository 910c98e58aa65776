package com.lanvitor.fengche.android.sdk.basicwebview.titlebar;

/**
 * Clicks on the title bar's items; override what is needed.
 */
public class SimpleTitleBarOnClickListener {

    /**
     * The left (back) item was clicked.
     */
    public void onClickBack() {
    }
}
