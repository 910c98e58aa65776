/*
 * Declares four page-loading events: start, progress, finish and error. Each one receives a
 * ProgressBar marked non-null, plus the page URL, the new progress value, or the error code and
 * message.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import android.support.annotation.NonNull;
import android.widget.ProgressBar;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface PageBridge extends InterceptBridge {

    void onPageStarted(@NonNull ProgressBar progressBar, String url);

    void onPageProgress(@NonNull ProgressBar progressBar, int newProgress);

    void onPageFinished(@NonNull ProgressBar progressBar, String url);

    void onPageError(@NonNull ProgressBar progressBar, String url, int errorCode, String message);
}
