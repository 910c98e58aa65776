/*
 * Takes a bitmap of a WebView on the calling thread, saves it through the wrapped TowerHelper on
 * an io thread, and delivers the saved result to the callback on the main thread. A one-second
 * guard based on lastCaptureTime rejects repeat calls. The time is stamped only after a successful
 * save. Callers get a Disposable they can cancel, or null when nothing was started.
 */
package com.lanvitor.apps.motorshow.common.webview.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lanvitor.segment.toast.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

public class RxTowerHelper {
    private long lastCaptureTime;
    private final TowerHelper helper;

    /**
     * Each call builds a new instance, so the one-second guard only covers calls made on the same
     * returned object.
     */
    public static RxTowerHelper getInstance(TowerHelper helper) {
        return new RxTowerHelper(helper);
    }

    private RxTowerHelper(TowerHelper helper) {
        this.helper = helper;
    }

    @Nullable
    public Disposable captureWebViewAndSaveToGallery(
            final Context context,
            WebView webView,
            final String title,
            final TowerHelper.Callback callback) {
        if (webView == null || TextUtils.isEmpty(title)) {
            return null;
        }
        // lastCaptureTime starts at 0, so the first call passes this check. It is set only in
        // onSaved, which means a failed save does not open a new one-second window.
        if (System.currentTimeMillis() - lastCaptureTime < 1000) {//防止多次点击
            return null;
        }
        ToastHelper.show("保存中...");
        // The capture runs here on the caller's thread, before the Rx chain. Only the save is
        // moved to the io scheduler.
        final Bitmap bitmap = helper.captureWebView(webView);
        // defer delays saveImage until subscription, so it runs on the io thread chosen by
        // subscribeOn. A null path becomes a FileNotFoundException that reaches onSaveError on the
        // main thread.
        return Observable.defer(new Callable<ObservableSource<String>>() {
            @Override
            public ObservableSource<String> call() throws Exception {
                String savedImg = helper.saveImage(context, bitmap, title);
                if (savedImg == null) {
                    return Observable.error(new FileNotFoundException());
                }
                return Observable.just(savedImg);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String savedImage) throws Exception {
                        onSaved(savedImage);
                    }

                    private void onSaved(String savedImage) {
                        lastCaptureTime = System.currentTimeMillis();
                        callback.call(savedImage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onSaveError(throwable);
                    }

                    private void onSaveError(Throwable e) {
                        e.printStackTrace();
                        ToastHelper.show("保存失败，请检查是否授予存储权限");
                    }
                });
    }

}
