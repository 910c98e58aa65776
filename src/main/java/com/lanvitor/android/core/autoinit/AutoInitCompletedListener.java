package com.lanvitor.android.core.autoinit;

/**
 * Told once Ellen has run afterCreate.
 */
public interface AutoInitCompletedListener {

    void onCompleted();
}
