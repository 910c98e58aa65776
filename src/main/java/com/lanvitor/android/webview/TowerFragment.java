package com.lanvitor.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.JsonParseException;
import com.jockey.Jockey;
import com.jockey.JockeyCallback;
import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.component.ActivityComponent;
import com.lanvitor.android.webview.component.ImageComponent;
import com.lanvitor.android.webview.component.OtherComponent;
import com.lanvitor.android.webview.component.ShareComponent;
import com.lanvitor.android.webview.component.UIComponent;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.helper.utils.InternalUtil;
import com.lanvitor.android.webview.ui.UIDelegate;
import com.lanvitor.towerwebview.TowerWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityBridgeHandler;
import unnamed.FragmentEventHandler;
import unnamed.ImageBridgeHandler;
import unnamed.NavBarBridgeHandler;
import unnamed.ProgressBridgeHandler;
import unnamed.ShareBridgeHandler;

/**
 * Hosts an H5 page in a TowerWebView and joins it to native code through Jockey: the components
 * given with addComponent get a handler each, which the page's events are offered to; bridges
 * subscribe page events by name; post sends events to the page.
 * A web page activity passes its URL as {@link #EXTRA_URL} and the page's data as
 * {@link #EXTRA_DATA} (JSON).
 */
public class TowerFragment extends Fragment {

    public static final String EXTRA_URL = "Tower_EXTRA_URL";
    public static final String EXTRA_DATA = "Tower_EXTRA_DATA";
    private static final int REQUEST_CHOOSE_FILE = 0x7F01;

    private TowerWebView webView;
    private String baseUserAgent;
    private TowerConfig towerConfig = TowerConfig.getDefault();
    private String loadUrl;
    private final List<FragmentEventHandler> eventHandlers = new ArrayList<>();
    private final UIDelegate uiDelegate = new UIDelegate(this);
    private final BackDelegate backDelegate = new BackDelegate(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TowerWebView view = getWebView(inflater.getContext());
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (getParentFragment() instanceof TowerWebView.onChooseFileListener) {
            view.setOnChooseFileListener((TowerWebView.onChooseFileListener) getParentFragment());
        } else {
            view.setOnChooseFileListener(new TowerWebView.onChooseFileListener() {
                @Override
                public void onChooseFile(int type) {
                    TowerFragment.this.onChooseFile(type);
                }
            });
        }
        return view;
    }

    /**
     * The page's WebView, made with the given context on first use.
     */
    public TowerWebView getWebView(Context context) {
        if (webView == null) {
            webView = new TowerWebView(context);
            baseUserAgent = webView.getSettings().getUserAgentString();
            applyConfig();
            webView.getJockey().setEventInterceptor(new Jockey.EventInterceptor() {
                @Override
                public void interceptEvent(String type) {
                    for (FragmentEventHandler handler : new ArrayList<>(eventHandlers)) {
                        if (handler.offerEvent(type)) {
                            return;
                        }
                    }
                }
            });
        }
        return webView;
    }

    private TowerWebView webView() {
        return getWebView(getContext());
    }

    private void applyConfig() {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        String userAgent = towerConfig.getUserAgent();
        settings.setUserAgentString(TextUtils.isEmpty(userAgent) ? baseUserAgent
                : (baseUserAgent == null ? userAgent : baseUserAgent + " " + userAgent));
        WebView.setWebContentsDebuggingEnabled(towerConfig.isChromeDebug());
    }

    public TowerConfig getTowerConfig() {
        return towerConfig;
    }

    public void setTowerConfig(TowerConfig towerConfig) {
        this.towerConfig = towerConfig;
        applyConfig();
    }

    public UIDelegate getUIDelegate() {
        return uiDelegate;
    }

    public BackDelegate getBackDelegate() {
        return backDelegate;
    }

    public void addComponent(UIComponent component) {
        eventHandlers.add(new NavBarBridgeHandler(this, component));
    }

    public void addComponent(OtherComponent component) {
        eventHandlers.add(new ProgressBridgeHandler(this, component));
    }

    public void addComponent(ShareComponent component) {
        eventHandlers.add(new ShareBridgeHandler(this, component));
    }

    public void addComponent(ImageComponent component) {
        eventHandlers.add(new ImageBridgeHandler(this, component));
    }

    public void addComponent(ActivityComponent component) {
        eventHandlers.add(new ActivityBridgeHandler(this, component));
    }

    /**
     * Loads the URL unless it is the one loaded last (see {@link #loadUrlForce(String)}).
     */
    public void loadUrl(String url) {
        if (url != null && url.equals(loadUrl)) {
            return;
        }
        loadUrlForce(url);
    }

    public void loadUrlForce(String url) {
        loadUrl = url;
        setCookies(url);
        webView().loadUrl(url);
    }

    public void reload() {
        setCookies(webView().getUrl() != null ? webView().getUrl() : loadUrl);
        webView().reload();
    }

    /**
     * Sets the config's cookies for a URL whose host contains an entry of its white list.
     */
    private void setCookies(String url) {
        TowerConfig.LazyCookieCallback cookieCallback = towerConfig.getCookieCallback();
        String host = url == null ? null : Uri.parse(url).getHost();
        if (cookieCallback == null || host == null) {
            return;
        }
        List<String> whiteList = cookieCallback.getHostWhiteList();
        boolean white = false;
        for (String entry : whiteList == null ? new ArrayList<String>() : whiteList) {
            white |= !TextUtils.isEmpty(entry) && host.contains(entry);
        }
        Map<String, String> cookies = cookieCallback.getCookies();
        if (!white || cookies == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            cookieManager.setCookie(url, cookie.getKey() + "=" + (cookie.getValue() == null ? "" : cookie.getValue()));
        }
        cookieManager.flush();
    }

    /**
     * @return the URL loaded last, else the one the activity was started with
     */
    @Nullable
    public String getLoadUrl(Activity activity) {
        if (loadUrl != null || activity == null) {
            return loadUrl;
        }
        return activity.getIntent().getStringExtra(EXTRA_URL);
    }

    /**
     * @return the page's data the activity was started with ({@link #EXTRA_DATA}), or null
     */
    @Nullable
    public Map<Object, Object> getH5Data() {
        Activity activity = getActivity();
        String json = activity == null ? null : activity.getIntent().getStringExtra(EXTRA_DATA);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return InternalUtil.getGson().fromJson(json, Map.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public boolean hasJockey() {
        return webView != null && webView.getJockey() != null;
    }

    /**
     * Registers a page event: each time the page sends it, the callback gets a Tower with the
     * event's data whose result answers the page.
     */
    public <T> void subscribe(String name, final Callback<T> callback) {
        webView().getJockey().on(name, new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> payload, OnCompletedListener listener) {
                callback.call(new Tower(payload, listener));
            }
        });
    }

    public void unsubscribe(String name) {
        webView().getJockey().off(name);
    }

    /**
     * Sends an event with its data to the page; the page's answer reaches the callback as the
     * data of a Tower.
     */
    public <T, C> void post(String event, T data, final Callback<C> callback) {
        TowerWebView view = webView();
        if (callback == null) {
            view.getJockey().send(event, view, data);
            return;
        }
        view.getJockey().send(event, view, data, new JockeyCallback() {
            @Override
            public void call(Map<Object, Object> payload) {
                callback.call(new Tower(payload, null));
            }
        });
    }

    /**
     * Back in the page's history, else the activity finishes.
     *
     * @return true when the page went back
     */
    public boolean onBackPressedSupport() {
        return backDelegate.onBackPressed();
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Lets the user pick a file for the page's file chooser.
     *
     * @param type TowerWebView.FILE_TYPE_IMAGE for pictures, else any file
     */
    public void onChooseFile(int type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type == TowerWebView.FILE_TYPE_IMAGE ? "image/*" : "*/*");
        startActivityForResult(Intent.createChooser(intent, null), REQUEST_CHOOSE_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_FILE && webView != null) {
            webView.onFileChosen(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
        }
    }
}
