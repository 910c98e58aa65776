package com.lanvitor.android.sdk.media.core.model;

/**
 * Stand-in for the maker's media SDK (picker, camera, uploader): one picture, its file on this
 * device and its online address. With no upload server here a picked file's online path is its
 * local path.
 */
public class MediaEntity {
    private String localPath;
    private String onlinePath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getOnlinePath() {
        return onlinePath;
    }

    public void setOnlinePath(String onlinePath) {
        this.onlinePath = onlinePath;
    }
}
