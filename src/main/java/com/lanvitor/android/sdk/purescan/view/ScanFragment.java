/*
 * Shows a ZXing scanner view as the fragment's whole view and runs its camera only between
 * onResume and onPause. While the fragment is resumed, the view is registered with SGUtils so the
 * torch can be switched. Each decoded frame's text goes to the analyze callback.
 */
package com.lanvitor.android.sdk.purescan.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.Result;
import com.lanvitor.android.sdk.purescan.SGUtils;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * The camera scanner: a ZXing scanner view whose camera runs while the fragment is resumed; a
 * decoded frame goes to the AnalyzeCallback.
 */
public class ScanFragment extends Fragment implements ZXingScannerView.ResultHandler {

    private ZXingScannerView mScannerView;
    private SGUtils.AnalyzeCallback mAnalyzeCallback;

    public void setAnalyzeCallback(SGUtils.AnalyzeCallback analyzeCallback) {
        mAnalyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mScannerView = new ZXingScannerView(getActivity());
        return mScannerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler and SGUtils registration are renewed on every resume, matching the teardown
        // in onPause.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
        SGUtils.setScannerView(mScannerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing SGUtils before the camera stops means a later torch switch finds no view and
        // does nothing.
        SGUtils.setScannerView(null);
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        if (mAnalyzeCallback != null) {
            // A camera frame has no picture, so the bitmap is null. Without a callback the result
            // is dropped.
            mAnalyzeCallback.onAnalyzeSuccess(null, rawResult.getText());
        }
    }
}
