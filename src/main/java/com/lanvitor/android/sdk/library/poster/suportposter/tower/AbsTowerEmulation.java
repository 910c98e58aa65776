/*
 * Keeps a per-instance map from non-empty tag names to non-null values of type T across an
 * onCreate/onDestroy lifecycle. After onDestroy the map is null, so addT ignores input and getT
 * returns null until onCreate builds a fresh map.
 */
package com.lanvitor.android.sdk.library.poster.suportposter.tower;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.lanvitor.android.sdk.library.poster.suportposter.tower.interfaces.ITowerEmulation;

import java.util.Map;

public abstract class AbsTowerEmulation<T> implements ITowerEmulation {
    private Map<String, T> mTMap = new ArrayMap<>();

    @Override
    public void onCreate() {
        // Replaces rather than clears, so entries added before onCreate are dropped.
        mTMap = new ArrayMap<>();
    }

    @Override
    public void onDestroy() {
        if (mTMap != null) {
            mTMap.clear();
            mTMap = null;
        }
    }

    public void addT(String tagName, T t) {
        if (!TextUtils.isEmpty(tagName) && t != null && mTMap != null) {
            mTMap.put(tagName, t);
        }
    }

    protected T getT(String tagName) {
        if (!TextUtils.isEmpty(tagName) && mTMap != null) {
            return mTMap.get(tagName);
        }
        return null;
    }
}
