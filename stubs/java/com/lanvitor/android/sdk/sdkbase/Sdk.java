package com.lanvitor.android.sdk.sdkbase;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the maker's SDK base: the shared entry of the SDKs (here the account event; the
 * account notifier and observable are one {@link AccountLogEvent}). init keeps the host app, whose
 * name and version getHostInfo reads from its package, and the app's lazy account provider.
 */
public final class Sdk {

    private static final AccountLogEvent ACCOUNT_LOG_EVENT = new AccountLogEvent();

    private static Context context;
    private static LazyInitial lazyInitial;

    private Sdk() {
    }

    public interface LazyInitial {
        AccountInfo getAccountInfo();
    }

    public static void init(Context context, BuildType buildType, LazyInitial lazyInitial) {
        Sdk.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        Sdk.lazyInitial = lazyInitial;
    }

    public static LazyInitial getLazyPattern() {
        return lazyInitial;
    }

    public static HostInfo getHostInfo() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new HostInfo(String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())),
                    info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The host app as the SDKs see it: its label and version code.
     */
    public static class HostInfo {
        private final String appName;
        private final int versionCode;

        HostInfo(String appName, int versionCode) {
            this.appName = appName;
            this.versionCode = versionCode;
        }

        public String getAppName() {
            return appName;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }

    public static AccountLogEvent accountObservable() {
        return ACCOUNT_LOG_EVENT;
    }

    public static AccountLogEvent accountNotifier() {
        return ACCOUNT_LOG_EVENT;
    }
}
