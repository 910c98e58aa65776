/*
 * Stand-in for the maker's TowerWebView SDK: a WebView with JavaScript on, a Jockey message channel
 * read from the URLs the page navigates to, page-load callbacks, a scroll listener and the page's
 * file chooser handed to an onChooseFileListener.
 */
package com.lanvitor.towerwebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jockey.Jockey;
import com.lanvitor.towerwebview.callback.DefaultPageCallback;
import com.lanvitor.towerwebview.callback.OnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class TowerWebView extends WebView {

    /**
     * Asked to let the user pick a file for the page; type is {@link #FILE_TYPE_IMAGE} when the page
     * accepts images only, else {@link #FILE_TYPE_ANY}. The pick goes back through
     * {@link #onFileChosen(Uri)}.
     */
    public interface onChooseFileListener {
        void onChooseFile(int type);
    }

    public static final int FILE_TYPE_ANY = 0;
    public static final int FILE_TYPE_IMAGE = 1;

    private final Jockey jockey = new Jockey();
    private final List<DefaultPageCallback> pageCallbacks = new ArrayList<>();
    private OnScrollListener onScrollListener;
    private onChooseFileListener chooseFileListener;
    private ValueCallback<Uri[]> filePathCallback;

    public TowerWebView(Context context) {
        super(context);
        init();
    }

    public TowerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new TowerWebViewClient());
        setWebChromeClient(new TowerChromeClient());
    }

    public Jockey getJockey() {
        return jockey;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void addPageCallback(DefaultPageCallback callback) {
        pageCallbacks.add(callback);
    }

    public void setOnChooseFileListener(onChooseFileListener listener) {
        this.chooseFileListener = listener;
    }

    /**
     * Hands the picked file (null when cancelled) to the page's pending file chooser.
     */
    public void onFileChosen(Uri uri) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            filePathCallback = null;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    private class TowerWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return jockey.handleUrl(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return jockey.handleUrl(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            for (DefaultPageCallback callback : new ArrayList<>(pageCallbacks)) {
                callback.onPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            for (DefaultPageCallback callback : new ArrayList<>(pageCallbacks)) {
                callback.onPageFinished(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            for (DefaultPageCallback callback : new ArrayList<>(pageCallbacks)) {
                callback.onPageError(errorCode, description, failingUrl);
            }
        }
    }

    private class TowerChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            for (DefaultPageCallback callback : new ArrayList<>(pageCallbacks)) {
                callback.onPageProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            for (DefaultPageCallback callback : new ArrayList<>(pageCallbacks)) {
                callback.onPageTitle(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                FileChooserParams params) {
            if (chooseFileListener == null) {
                return false;
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = callback;
            boolean imagesOnly = false;
            String[] acceptTypes = params == null ? null : params.getAcceptTypes();
            if (acceptTypes != null && acceptTypes.length > 0) {
                imagesOnly = true;
                for (String type : acceptTypes) {
                    imagesOnly &= type != null && type.startsWith("image/");
                }
            }
            chooseFileListener.onChooseFile(imagesOnly ? FILE_TYPE_IMAGE : FILE_TYPE_ANY);
            return true;
        }
    }
}
