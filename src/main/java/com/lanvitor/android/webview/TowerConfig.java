package com.lanvitor.android.webview;

import java.util.List;
import java.util.Map;

/**
 * Settings of the H5 pages: the user agent added to the WebView's own, the cookies set for
 * white-listed hosts before each load, Chrome debugging, whether the "more" and close buttons always
 * show, and the icons of "more" and "refresh". {@link Builder#installDefaultTower()} makes a
 * config the one every TowerFragment starts with.
 */
public class TowerConfig {

    /**
     * Cookies asked for at each load; they are set for a URL whose host contains an entry of the
     * white list.
     */
    public interface LazyCookieCallback {
        Map<String, String> getCookies();

        List<String> getHostWhiteList();
    }

    private static TowerConfig defaultConfig = new Builder().build();

    private final String userAgent;
    private final LazyCookieCallback cookieCallback;
    private final boolean chromeDebug;
    private final boolean alwaysShowMore;
    private final boolean alwaysShowClose;
    private final int moreIcon;
    private final int refreshIcon;

    private TowerConfig(Builder builder) {
        userAgent = builder.userAgent;
        cookieCallback = builder.cookieCallback;
        chromeDebug = builder.chromeDebug;
        alwaysShowMore = builder.alwaysShowMore;
        alwaysShowClose = builder.alwaysShowClose;
        moreIcon = builder.moreIcon;
        refreshIcon = builder.refreshIcon;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static TowerConfig getDefault() {
        return defaultConfig;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public LazyCookieCallback getCookieCallback() {
        return cookieCallback;
    }

    public boolean isChromeDebug() {
        return chromeDebug;
    }

    public boolean isNeedAlwaysShowMore() {
        return alwaysShowMore;
    }

    public boolean isNeedAlwaysShowClose() {
        return alwaysShowClose;
    }

    public int getMoreIcon() {
        return moreIcon;
    }

    public int getRefreshIcon() {
        return refreshIcon;
    }

    public static class Builder {
        private String userAgent;
        private LazyCookieCallback cookieCallback;
        private boolean chromeDebug;
        private boolean debug;
        private boolean alwaysShowMore;
        private boolean alwaysShowClose;
        private int moreIcon = android.R.drawable.ic_menu_more;
        private int refreshIcon = android.R.drawable.ic_menu_rotate;

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setCookie(LazyCookieCallback cookieCallback) {
            this.cookieCallback = cookieCallback;
            return this;
        }

        public Builder chromeDebug(boolean chromeDebug) {
            this.chromeDebug = chromeDebug;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder alwaysShowMore(boolean alwaysShowMore) {
            this.alwaysShowMore = alwaysShowMore;
            return this;
        }

        public Builder alwaysShowClose(boolean alwaysShowClose) {
            this.alwaysShowClose = alwaysShowClose;
            return this;
        }

        public TowerConfig build() {
            return new TowerConfig(this);
        }

        /**
         * Builds the config and makes it the default of every TowerFragment made from now on.
         */
        public TowerConfig installDefaultTower() {
            defaultConfig = build();
            return defaultConfig;
        }
    }
}
