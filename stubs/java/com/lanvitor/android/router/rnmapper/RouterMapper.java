package com.lanvitor.android.router.rnmapper;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNManager;

/**
 * Stand-in for the maker's RN-to-router mapper: the RouterInterface through which RN pages open
 * protocols (scan and the rest) with the app's router.
 */
public class RouterMapper {

    public static RNManager.RouterInterface getRouterScanInterface(final Context context) {
        return new RNManager.RouterInterface() {
            @Override
            public void open(Context from, String protocol) {
                Router.start(from == null ? context : from, protocol);
            }
        };
    }
}
