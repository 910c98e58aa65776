/*
 * Serves the page's long-image share request by capturing the fragment's web view, saving it to
 * the gallery through RxTowerHelper, and answering the tower with the saved file's path. The
 * running capture is registered in a CompositeDisposable supplied by the owner, so disposing that
 * container also cancels the capture. The web view and its URL are looked up from the fragment at
 * call time.
 */
package com.lanvitor.apps.motorshow.common.webview.bridgeImp.share;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.apps.motorshow.common.webview.util.RxTowerHelper;
import com.lanvitor.apps.motorshow.common.webview.util.TowerHelper;
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ShareLongImageBridge implements LogicBridge<Map> {
    private Activity activity;
    private BasicWebViewFragment fragment;
    /**
     * Owned by the caller; this class only adds to it.
     */
    private CompositeDisposable disposables;

    public ShareLongImageBridge(Activity activity, BasicWebViewFragment fragment, CompositeDisposable disposables) {
        this.activity = activity;
        this.fragment = fragment;
        this.disposables = disposables;
    }

    @NonNull
    @Override
    public Callback<Map> bridgeCallback() {
        return new Callback<Map>() {
            @Override
            public void call(final Tower<Map, Object> tower) {
                try {
                    RxTowerHelper instance = RxTowerHelper
                            .getInstance(new TowerHelper());
                    Disposable disposable = instance.captureWebViewAndSaveToGallery(activity,
                            fragment.getTowerWebView(activity),
                            fragment.getLoadUrl(activity),
                            new TowerHelper.Callback() {
                                @Override
                                public void call(String path) {
                                    Map<String, String> result = new HashMap<>();
                                    result.put("path", path);
                                    // The page receives a map with a single key, path, holding the
                                    // saved file's location.
                                    tower.setResult(result);
                                }
                            });
                    // A null disposable is skipped, since there is nothing to cancel.
                    if (disposable != null) {
                        disposables.add(disposable);
                    }
                } catch (Exception e) {
                    // Any exception while starting the capture is printed, and the tower is then
                    // left without a result.
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 返回桥协议名
     */
    @NonNull
    @Override
    public String nameOfBridge() {
        return "shareLongImage";
    }
}
