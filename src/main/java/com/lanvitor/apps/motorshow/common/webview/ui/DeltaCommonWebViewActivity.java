/*
 * Hosts a BasicWebViewFragment that shows the URL from the launch intent, with a title bar, a
 * pull-to-refresh layout and a WebViewLoadView overlay around it. onCreate inflates the layout and
 * stops early behind a blocking dialog if inflation throws with "webview" in its message.
 * Otherwise it finds the views, reads the URL and title, registers the JavaScript bridges on the
 * fragment and then loads the page. PageBridge callbacks drive the overlay, the progress bar and
 * the end of a refresh. The page's "setRefreshEnable" call sets pullEnabled and reloadOnRefresh,
 * which the scroll and refresh handlers read. onDestroy tears the web view down unless the layout
 * never inflated.
 */
package com.lanvitor.apps.motorshow.common.webview.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;

import com.lanvitor.android.sdk.dingpushlibrary.manager.DingPush;
import com.lanvitor.android.sdk.library.poster.PosterTowerPlugin;
import com.lanvitor.android.sdk.library.poster.suportposter.tower.AbsTowerEmulation;
import com.lanvitor.android.sdk.library.poster.suportposter.tower.interfaces.SubscribeCallback;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.android.sdk.sdkbase.SdkSupportActivity;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.utils.MapUtil;
import com.lanvitor.apps.destiny.utils.NetUtil;
import com.lanvitor.apps.motorshow.R;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.basic.ModuleHandlerBridgeImp;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.basic.OpenVCBridgeImp;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.basic.WebVCBridgeImp;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.img.BrowseImgBridgeImp;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.img.CaptureImgBridgeImp;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.other.GPSBridgeImpl;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.share.H5ShareBridge;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.share.ShareLongImageBridge;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.ui.LoadImageBridgeImp;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.ui.SetCloseBarBridgeImp;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.ui.SetLeftBarBridgeImp;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.ui.SetRightBarBridgeImp;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.ui.SetRightSubBarBridgeImp;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.ui.SetWebViewTitleBridgeImpl;
import com.lanvitor.apps.motorshow.common.webview.ui.segment.SupportPoster;
import com.lanvitor.apps.motorshow.common.webview.util.JsonUtil;
import com.lanvitor.apps.motorshow.common.webview.util.WebViewHelper;
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.PageBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.SimpleTitleBarOnClickListener;
import com.lanvitor.sdk.webv.capture.CaptureTowerPlugin;
import com.lanvitor.segment.DestinyRefreshLayout;
import com.lanvitor.towerwebview.TowerWebView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

import unnamed.ActivityRefreshRunnable;
import unnamed.DialogClickListener;
import unnamed.RetryClickListener;
import unnamed.WebViewScrollListener;

public class DeltaCommonWebViewActivity extends SdkSupportActivity {

    /**
     * Found in initViews; every bridge registration and load goes through it, so initViews must
     * run before any subscribe method.
     */
    private BasicWebViewFragment webViewFragment;
    /**
     * Returns false here; the value is passed to SetLeftBarBridgeImp in subscribePageBridges, so a
     * subclass that overrides it changes how that bridge is built.
     */
    protected boolean isMainPage() {
        return false;
    }

    /**
     * setLoadView(null) clears this after the first successful page load, and later page callbacks
     * check for null before touching it.
     */
    WebViewLoadView loadView;
    DestinyRefreshLayout refreshLayout;
    View container;

    private BasicWebViewTitleBar titleBar;
    private String url;
    /**
     * True means a pull reloads the page. It becomes false when the page's setRefreshEnable call
     * sends a refreshPage value other than 0, and the refresh is then handed to the page.
     */
    private boolean reloadOnRefresh = true;
    /**
     * Set only by setRefreshEnable (show == 1) and reset to false at each page start;
     * onScrollChanged acts only while it is true.
     */
    private boolean pullEnabled = false;
    /**
     * Set at each page start and cleared by the first finished load that hides the overlay.
     */
    private boolean loadPending = false;
    /**
     * Lets onDestroy skip web view teardown, because the views were never looked up.
     */
    private boolean webViewBroken = false;
    /**
     * Shared with ShareLongImageBridge and disposed first in onDestroy, even when the web view is
     * broken.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_delta_common_webview);
        } catch (Exception e) {
            // Only a message containing "webview" leads to the dialog and the early return.
            if (e.getMessage() != null && e.getMessage().contains("webview")) {
                webViewBroken = true;
                // The dialog cannot be cancelled, so the positive button with its
                // DialogClickListener is the only way out; onAlertConfirmed, reached through
                // dispatchAlertConfirmed, finishes the activity.
                new AlertDialog.Builder(this)
                        .setMessage("\u7cfb\u7edf\u6d4f\u89c8\u5668\u5f15\u64ce\u5347\u7ea7\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u65b0\u542f\u52a8app")
                        .setPositiveButton("\u6211\u77e5\u9053\u4e86", new DialogClickListener(this))
                        .setCancelable(false)
                        .show();
                // Skips initViews, bridge setup and loading; webViewBroken tells onDestroy that no
                // web view exists.
                return;
            }
        }

        initViews();

        // "Tower_EXTRA_URL" takes priority, and "url" is read only when it is null or empty. If
        // neither is set, url stays null and is still passed to loadUrl.
        url = getIntent().getStringExtra("Tower_EXTRA_URL");
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("url");
        }
        Log.d("webview -->", "loading url = " + url);

        // Runs before initPoster, so a poster mode of 0 or 1 will blank this title again.
        applyTitleFromIntent(getIntent());

        // All bridges are registered here, before loadUrlIfNetworkAvailable at the end starts the
        // first load.
        subscribeRefreshBridge();

        initPoster();
        initCaptureTowerPlugin();
        subscribePageBridges();
        subscribeBaseBridges();
        subscribeCaptureBridges();
        subscribeShareBridges();

        // Long presses on the web view open a context menu that onCreateContextMenu fills through
        // WebViewHelper.
        registerForContextMenu(webViewFragment.getTowerWebView(this));

        loadView.setOnRetryListener(new RetryClickListener(this));

        loadUrlIfNetworkAvailable();
    }

    /**
     * The dialog and the button index are ignored; any confirmation finishes the activity.
     */
    private void onAlertConfirmed(DialogInterface dialog, int which) {
        this.finish();
    }

    /**
     * Repeats the network check, so with still no network the overlay shows the error state again.
     */
    private void onRetryClicked(View view) {
        loadUrlIfNetworkAvailable();
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v,
            final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        WebViewHelper.onCreateContextMenu(this, webViewFragment.getTowerWebView(this), menu);
    }

    /**
     * Gets a title-bar mode from SupportPoster and registers PosterTowerPlugin through an adapter
     * that maps its subscribe and setResult calls onto fragment bridges. It then restyles the
     * title bar for modes 1 and 0; any other value leaves it unchanged.
     */
    public void initPoster() {

        int posterTitlebarColor = SupportPoster.obtainPosterTitleBarColor(webViewFragment, getIntent());

        // The adapter keys each pending page call by bridge name. subscribe registers a
        // LogicBridge named towerName, and setResult later looks the call up with getT and replies
        // with the result map, turned into a JSON string by Gson and then parsed by JsonUtil.
        PosterTowerPlugin.onCreate(new AbsTowerEmulation<Tower<Map<String, String>, Object>>() {
            @Override
            public void subscribe(final String towerName,
                    final SubscribeCallback callback) {
                webViewFragment.subscribeBridge(new LogicBridge<Map<String, String>>() {
                    @Override
                    @NonNull public String nameOfBridge() {
                        return towerName;
                    }

                    @Override @NonNull
                    public com.lanvitor.android.webview.helper.Callback<Map<String, String>> bridgeCallback() {
                        return new com.lanvitor.android.webview.helper.Callback<Map<String, String>>() {
                            @Override public void call(
                                    Tower<Map<String, String>, Object> tower) {
                                // The tower is stored before the plugin callback runs, so a
                                // setResult made while that callback runs can still find it.
                                addT(towerName, tower);
                                callback.call(tower.getData());
                            }
                        };
                    }
                });
            }

            @Override public void setResult(String key, Map<String, Object> result) {
                Tower<Map<String, String>, Object> t = this.getT(key);
                // If no call was stored under key, the result is dropped.
                if (t != null) {
                    t.setResult(JsonUtil.stringToJson(SingleInstanceUtils
                            .getGsonInstance()
                            .toJson(result), true));
                }
            }
        }, null, null, webViewFragment.getTowerWebView(this), container, posterTitlebarColor);

        // Both branches also set the title text to "" in white, which clears any title taken from
        // the intent.
        if (posterTitlebarColor == 1) {
            titleBar.setTitleBackground(
                    ContextCompat.getColor(this, R.color.stylelib_B1),//titleColor
                    ContextCompat.getColor(this, R.color.stylelib_White),//titleTextColor
                    ContextCompat.getColor(this, R.color.stylelib_White),//leftTextColor
                    ContextCompat.getColor(this, R.color.stylelib_B1)//bgColor
            );
            titleBar.changeTitle("", ContextCompat.getColor(this, R.color.stylelib_White));
        } else if (posterTitlebarColor == 0) {
            titleBar.setTitleBackground(
                    ContextCompat.getColor(this, R.color.stylelib_White),//titleColor
                    ContextCompat.getColor(this, R.color.stylelib_B1),//titleTextColor
                    ContextCompat.getColor(this, R.color.stylelib_Orange1),//leftTextColor
                    ContextCompat.getColor(this, R.color.stylelib_G2)//bgColor
            );
            titleBar.changeTitle("", ContextCompat.getColor(this, R.color.stylelib_White));
        }

    }

    private void loadUrlIfNetworkAvailable() {
        // Checks the network before loading; without a connection the overlay shows its error and
        // retry state instead.
        if (NetUtil.checkNet(this)) {
            webViewFragment.loadUrl(url);
        } else {
            loadView.networkError();
        }
    }

    // 基础Bridge ==========================================================
    //--------------------------------------------------------------------------

    private void subscribeBaseBridges() {
        webViewFragment.subscribeBridge(new WebVCBridgeImp());
        webViewFragment.subscribeBridge(new ModuleHandlerBridgeImp());
        webViewFragment.subscribeBridge(new OpenVCBridgeImp());
        // Only the GPS bridge receives the activity itself.
        webViewFragment.subscribeBridge(new GPSBridgeImpl(this));

    }

    // 图片 ==========================================================
    //--------------------------------------------------------------------------
    private void subscribeCaptureBridges() {
        webViewFragment.subscribeBridge(new BrowseImgBridgeImp());
        // Unlike the browsing bridge, the capture bridge receives the activity.
        webViewFragment.subscribeBridge(new CaptureImgBridgeImp(this));
    }

    private void subscribeShareBridges() {
        this.webViewFragment.subscribeBridge(new H5ShareBridge(this, this.webViewFragment));

        // Receives the shared disposables, so its work is disposed in onDestroy.
        webViewFragment.subscribeBridge(new ShareLongImageBridge(this, this.webViewFragment,disposables));
    }


    private void initViews() {
        this.titleBar = findViewById(R.id.activity_webv_titlebar);

        // The fragment is declared in the layout, so it exists once setContentView has succeeded.
        this.webViewFragment = (BasicWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.basic_webview);

        // Inflated with a null parent, so the root's layout_ attributes are ignored when it
        // becomes the custom title bar.
        View titleBarView = LayoutInflater.from(this).inflate(R.layout.webview_titlebar, null);

        titleBar.setCustomTitleBar(titleBarView);
        titleBar.setOnTitleBarOnClickListener(new SimpleTitleBarOnClickListener() {
            @Override public void onClickBack() {
                // The title bar's back button goes to the fragment's onBackPressedSupport, while
                // the system back key uses the back delegate in onBackPressed.
                webViewFragment.onBackPressedSupport();
            }
        });
        this.container = findViewById(R.id.activity_webv_container);
        this.loadView = findViewById(R.id.activity_webv_load_view);

        this.refreshLayout = findViewById(R.id.activity_webv_refresh);
        refreshLayout.setIsReduceSensitive(true);
        // Pull-to-refresh starts locked; it can be dragged only after the page enables it and the
        // web view is scrolled to the top.
        refreshLayout.setCanMove(false);


        this.webViewFragment.bindUIBridge(titleBar);

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override public void onRefreshBegin(PtrFrameLayout frame) {
                // When reloading, the spinner is stopped by onPageFinished or onPageError once
                // they see isRefreshing. Otherwise the page receives a "refresh" bridge call, and
                // the spinner stops when the page answers it.
                if (reloadOnRefresh) {
                    webViewFragment.reload();
                } else {
                    webViewFragment.postBridge("refresh", new com.lanvitor.android.webview.helper.Callback<Object>() {
                        @Override public void call(Tower<Object, Object> tower) {
                            // Guards against a reply that arrives when refreshLayout is null.
                            if (refreshLayout != null) {
                                refreshLayout.refreshComplete();
                            }
                        }
                    });
                }
            }

        });

        // The scroll listener is attached once the title bar has been laid out
        this.titleBar.post(new ActivityRefreshRunnable(this));
    }


    /**
     * Reached through dispatchSetScrollListener.
     */
    private void setScrollListener() {
        webViewFragment.getTowerWebView(this).setOnScrollListener(new WebViewScrollListener(this));
    }

    /**
     * Only the vertical offset t is used. With pullEnabled true, t = 120 locks the layout and t =
     * 0 unlocks it; with pullEnabled false the layout stays locked.
     */
    private void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (pullEnabled) {
            refreshLayout.setCanMove(t == 0);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key is handled entirely by the fragment's back delegate;
        // super.onBackPressed is never called.
        webViewFragment.getBackDelegate().onBackPressed();
    }

    private void applyTitleFromIntent(Intent intent) {
        String title = intent.getStringExtra("title");
        // A null or empty title keeps the title bar's current text.
        if (!TextUtils.isEmpty(title)) {
            titleBar.changeTitle(title);
        }
    }

    /**
     * Handles the page's setRefreshEnable call; both keys default to 0. For example, {show: 1,
     * refreshPage: 1} enables pulling (movable only if scrollY is 0) and makes a pull post
     * "refresh" to the page. An empty map locks pulling and restores reloading.
     */
    private void subscribeRefreshBridge(){
        this.webViewFragment.subscribeBridge(new LogicBridge<Map>() {
            @Override
            @NonNull
            public com.lanvitor.android.webview.helper.Callback<Map>
            bridgeCallback() {
                return new com.lanvitor.android.webview.helper.Callback<Map>() {
                    @Override
                    public void call(Tower<Map, Object> tower) {
                        int show = MapUtil.optInt(tower.getData(), "show", 0);
                        pullEnabled = show == 1;
                        refreshLayout.setCanMove(
                                pullEnabled && webViewFragment.getTowerWebView(DeltaCommonWebViewActivity.this).getScrollY() == 0);

                        int pageRefresh = MapUtil.optInt(tower.getData(), "refreshPage", 0);
                        DeltaCommonWebViewActivity.this.reloadOnRefresh = pageRefresh == 0;
                    }
                };
            }

            @Override
            @NonNull
            public String nameOfBridge() {

                return "setRefreshEnable";
            }
        });
    }

    private void initCaptureTowerPlugin() {
        // Same adapter pattern as initPoster, but built on the capture plugin's own
        // AbsTowerEmulation and SubscribeCallback types, and attached to the web view directly.
        CaptureTowerPlugin.onCreate(webViewFragment.getTowerWebView(this), new com.lanvitor.sdk.webv.capture.tower.AbsTowerEmulation<Tower<Map<String, String>, Object>>() {
            @Override
            public void subscribe(final String towerName, final com.lanvitor.sdk.webv.capture.tower.interfaces.SubscribeCallback callback) {
                webViewFragment.subscribeBridge(new LogicBridge<Map<String, String>>() {
                    @Override
                    @NonNull
                    public String nameOfBridge() {
                        return towerName;
                    }

                    @Override
                    @NonNull
                    public com.lanvitor.android.webview.helper.Callback<Map<String, String>> bridgeCallback() {
                        return new com.lanvitor.android.webview.helper.Callback<Map<String, String>>() {
                            @Override
                            public void call(Tower<Map<String, String>, Object> tower) {
                                addT(towerName, tower);
                                callback.call(tower.getData());
                            }
                        };
                    }
                });
            }

            @Override
            public void setResult(String key, Map<String, Object> result) {
                Tower<Map<String, String>, Object> t = this.getT(key);
                if (t != null) {
                    t.setResult(JsonUtil.stringToJson(SingleInstanceUtils.getGsonInstance().toJson(result), true));
                }
            }
        });
    }

    private void subscribePageBridges() {
        webViewFragment.subscribeBridge(new PageBridge() {
            @Override
            @NonNull
            public String nameOfBridge() {
                return "PageBridge";
            }

            @Override
            public void onPageStarted(@NonNull ProgressBar progressBar, String url) {
                // The loading animation shows only while loadView is still set, that is, until the
                // first successful finish.
                loadPending = true;
                if (getLoadView() != null) {
                    loadView.loading();
                }
                progressBar.setVisibility(View.VISIBLE);
                // Each new page locks pull-to-refresh again, so the page must call
                // setRefreshEnable again to unlock it.
                pullEnabled = false;
                refreshLayout.setCanMove(false);
            }

            @Override
            public void onPageFinished(@NonNull ProgressBar progressBar, String url) {
                WebViewLoadView loadView = getLoadView();
                // The overlay is hidden only if a start was seen and the overlay is visible.
                // Nulling the field afterwards means later pages never show it again.
                if (loadPending && loadView != null && loadView.getVisibility() == View.VISIBLE) {
                    loadView.success();
                    setLoadView(null);
                    loadPending = false;
                }
                progressBar.setVisibility(View.GONE);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                }

                // Reports each finished URL to DingPush.
                DingPush.callDingPushEvent(DeltaCommonWebViewActivity.this, url);
            }

            @Override
            public void onPageError(@NonNull ProgressBar progressBar, String url, int errorCode, String message) {
                // Errors leave the overlay alone; they only hide the progress bar and end a
                // running refresh.
                progressBar.setVisibility(View.GONE);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                }
            }

            @Override
            public void onPageProgress(@NonNull ProgressBar progressBar, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
        webViewFragment.subscribeBridge(new LoadImageBridgeImp());
        webViewFragment.subscribeBridge(new SetCloseBarBridgeImp());
        webViewFragment.subscribeBridge(new SetLeftBarBridgeImp(isMainPage()));
        webViewFragment.subscribeBridge(new SetRightBarBridgeImp(this));
        webViewFragment.subscribeBridge(new SetRightSubBarBridgeImp(this));
        webViewFragment.subscribeBridge(new SetWebViewTitleBridgeImpl());

    }

    public WebViewLoadView getLoadView() {
        return this.loadView;
    }

    public void setLoadView(WebViewLoadView webViewLoadView) {
        this.loadView = webViewLoadView;
    }

    @Override
    public void onDestroy() {
        // Disposed before the broken check, so share work is always cancelled.
        disposables.dispose();
        if (webViewBroken) {
            super.onDestroy();
            return;
        }
        TowerWebView webView = this.webViewFragment.getTowerWebView(this);
        // The scroll listener is removed and the web view detached from its parent before it is
        // stopped and destroyed; super.onDestroy runs last.
        webView.setOnScrollListener(null);
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }

        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.removeAllViews();

        webView.destroy();

        super.onDestroy();
    }

    // Entry points for the listener classes in the unnamed package
    public static void dispatchScrollChanged(DeltaCommonWebViewActivity activity, int l, int t, int oldl, int oldt) {
        activity.onScrollChanged(l, t, oldl, oldt);
    }

    public static void dispatchAlertConfirmed(DeltaCommonWebViewActivity activity, DialogInterface dialog, int which) {
        activity.onAlertConfirmed(dialog, which);
    }

    public static void dispatchRetryClicked(DeltaCommonWebViewActivity activity, View view) {
        activity.onRetryClicked(view);
    }

    public static void dispatchSetScrollListener(DeltaCommonWebViewActivity activity) {
        activity.setScrollListener();
    }
}
