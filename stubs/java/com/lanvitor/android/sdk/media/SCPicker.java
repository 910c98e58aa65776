package com.lanvitor.android.sdk.media;

import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;

/**
 * Stand-in for the maker's media SDK entry: with() starts a picker option; the image loader set on it
 * is also kept as the default for pickers opened later.
 */
public class SCPicker {

    private static ImageLoader defaultImageLoader;

    protected ImageLoader imageLoader;

    public static PhoenixOption with() {
        return new PhoenixOption();
    }

    public SCPicker imageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        defaultImageLoader = imageLoader;
        return this;
    }

    public static ImageLoader getImageLoader() {
        return defaultImageLoader;
    }
}
