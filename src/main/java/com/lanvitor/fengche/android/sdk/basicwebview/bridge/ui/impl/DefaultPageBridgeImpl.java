/*
 * Default PageBridge, named "PageBridge", that drives the fragment's progress bar from page load
 * events: it shows the bar on start, sets its progress as loading advances and hides it on finish.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.PageBridge;

public class DefaultPageBridgeImpl implements PageBridge {

    @NonNull
    @Override
    public String nameOfBridge() {
        return "PageBridge";
    }

    @Override
    public void onPageStarted(@NonNull ProgressBar progressBar, String url) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageProgress(@NonNull ProgressBar progressBar, int newProgress) {
        progressBar.setProgress(newProgress);
    }

    @Override
    public void onPageFinished(@NonNull ProgressBar progressBar, String url) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Errors change nothing here; the bar keeps whatever visibility and progress it already had.
     */
    @Override
    public void onPageError(@NonNull ProgressBar progressBar, String url, int errorCode, String message) {
        //do nothing
    }
}
