/*
 * Stand-in for JockeyJS's Android side (served by no registry): a small message channel between
 * native code and the page's script, written from the callers of this project.
 *
 * Page to native: the page's script navigates to a URL that the WebViewClient hands to
 * handleUrl (TowerWebView does so in shouldOverrideUrlLoading):
 *   jockey://event/<id>?<URL-encoded {"type":"<event>","payload":{...}}>   an event for a handler
 *   jockey://callback/<id>?<URL-encoded {"payload":{...}}>                  the answer to message <id>
 * Native to page: JavaScript evaluated in the WebView:
 *   Jockey.trigger("<event>", <id>, {payload})      a native event; the page answers with jockey://callback/<id>
 *   Jockey.triggerCallback("<id>", <data>)          the answer to the page's event <id>
 */
package com.jockey;

import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class Jockey {

    public static final String SCHEME = "jockey";

    /**
     * Asked for an event that has no handler yet; it may register one with {@link #on}.
     */
    public interface EventInterceptor {
        void interceptEvent(String type);
    }

    private static final String TAG = "Jockey";
    private final Gson gson = new Gson();
    private final Map<String, JockeyHandler> handlers = new HashMap<>();
    private final Map<Integer, JockeyCallback> callbacks = new HashMap<>();
    private int messageCount = 0;
    private EventInterceptor interceptor;

    public void on(String type, JockeyHandler handler) {
        handlers.put(type, handler);
    }

    public void off(String type) {
        handlers.remove(type);
    }

    public void setEventInterceptor(EventInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void send(String type, WebView webView) {
        send(type, webView, null, null);
    }

    public void send(String type, WebView webView, Object payload) {
        send(type, webView, payload, null);
    }

    public void send(String type, WebView webView, JockeyCallback callback) {
        send(type, webView, null, callback);
    }

    public void send(String type, WebView webView, Object payload, JockeyCallback callback) {
        int id = ++messageCount;
        if (callback != null) {
            callbacks.put(id, callback);
        }
        evaluate(webView, "Jockey.trigger(" + gson.toJson(type) + ", " + id + ", "
                + (payload == null ? "{}" : gson.toJson(payload)) + ")");
    }

    /**
     * @return true when the URL was a Jockey message (the WebView must not load it)
     */
    public boolean handleUrl(final WebView webView, String url) {
        if (url == null || !url.startsWith(SCHEME + "://")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String kind = uri.getHost();
        final String id = uri.getLastPathSegment();
        Map<Object, Object> envelope = null;
        try {
            String query = uri.getEncodedQuery();
            if (query != null) {
                envelope = gson.fromJson(URLDecoder.decode(query, "UTF-8"), Map.class);
            }
        } catch (Exception e) {
            Log.w(TAG, "bad message " + url, e);
        }
        if (envelope == null) {
            envelope = new HashMap<>();
        }
        Map<Object, Object> payload = envelope.get("payload") instanceof Map
                ? (Map<Object, Object>) envelope.get("payload") : new HashMap<Object, Object>();

        if ("event".equals(kind)) {
            String type = String.valueOf(envelope.get("type"));
            if (!handlers.containsKey(type) && interceptor != null) {
                interceptor.interceptEvent(type);
            }
            JockeyHandler handler = handlers.get(type);
            if (handler == null) {
                Log.w(TAG, "no handler for " + type);
                return true;
            }
            handler.doPerform(payload, new JockeyHandler.OnCompletedListener() {
                @Override
                public void onCompleted(String data) {
                    evaluate(webView, "Jockey.triggerCallback(" + gson.toJson(id) + ", "
                            + (data == null ? "{}" : data) + ")");
                }
            });
        } else if ("callback".equals(kind)) {
            JockeyCallback callback = null;
            try {
                callback = callbacks.remove(Integer.valueOf(id));
            } catch (NumberFormatException e) {
                Log.w(TAG, "bad callback id " + url);
            }
            if (callback != null) {
                callback.call(payload);
            }
        }
        return true;
    }

    private void evaluate(final WebView webView, final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, null);
                }
            });
        }
    }
}
