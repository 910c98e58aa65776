package com.lanvitor.android.sdk.sdkbase;

/**
 * Stand-in for the maker's SDK base: picks the base URL an SDK talks to (a custom one when set).
 */
public class BaseUrlSelector {
    private final String customUrl;

    private BaseUrlSelector(String customUrl) {
        this.customUrl = customUrl;
    }

    public static class Builder {
        private String customUrl;

        public Builder setCustomUrl(String customUrl) {
            this.customUrl = customUrl;
            return this;
        }

        public BaseUrlSelector build() {
            return new BaseUrlSelector(customUrl);
        }
    }
}
