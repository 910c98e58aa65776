package com.lanvitor.android.sdk.media.core.listener;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the maker's media SDK: how the picker loads a picture into a view (the app supplies it).
 */
public interface ImageLoader {
    void loadImage(Context context, ImageView imageView, String url, int placeHolder, String securityToken);
}
