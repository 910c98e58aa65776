package com.lanvitor.android.sdk.media.router;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the maker's media SDK (picker, camera, uploader): route browserPic. Previews the
 * pictures from index, with delete when enableDelete is 1, and answers the caller with the
 * pictures left, {"pics": [...]}.
 */
public class PictureBrowser {

    public static void open(Context context, final int requestId, String[] pics, Integer index, Integer enableDelete) {
        List<MediaEntity> entities = new ArrayList<>();
        for (String pic : pics == null ? new String[0] : pics) {
            MediaEntity entity = new MediaEntity();
            entity.setOnlinePath(pic);
            entities.add(entity);
        }
        SCPicker.with().mediaList(entities)
                .currentIndex(index == null ? 0 : index)
                .enableDelete(enableDelete != null && enableDelete == 1)
                .onPickerListener(new OnPickerListener() {
                    @Override
                    public void onPickSuccess(List<MediaEntity> mediaEntities) {
                        List<String> left = new ArrayList<>();
                        for (MediaEntity entity : mediaEntities) {
                            left.add(entity.getOnlinePath());
                        }
                        Router.invokeCallback(requestId, Collections.<String, Object>singletonMap("pics", left));
                    }

                    @Override
                    public void onPickFailed(String message) {
                    }
                })
                .start(context, PhoenixOption.TYPE_BROWSE);
    }
}
