package com.lanvitor.android.sdk.media.core.listener;

import com.lanvitor.android.sdk.media.core.model.MediaEntity;

import java.util.List;

/**
 * Stand-in for the maker's media SDK (picker, camera, uploader): told the pictures a picker run
 * ended with, or why it failed.
 */
public interface OnPickerListener {
    void onPickSuccess(List<MediaEntity> mediaEntities);

    void onPickFailed(String message);
}
