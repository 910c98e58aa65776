package com.lanvitor.android.sdk.sdkbase;

/**
 * Stand-in for the maker's SDK base: the shared entry of the SDKs (here the account event; the
 * account notifier and observable are one {@link AccountLogEvent}).
 */
public final class Sdk {

    private static final AccountLogEvent ACCOUNT_LOG_EVENT = new AccountLogEvent();

    private Sdk() {
    }

    public static AccountLogEvent accountObservable() {
        return ACCOUNT_LOG_EVENT;
    }

    public static AccountLogEvent accountNotifier() {
        return ACCOUNT_LOG_EVENT;
    }
}
