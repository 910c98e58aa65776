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
 * Stand-in for the maker's media SDK (picker, camera, uploader): route capturePic. Picks from the
 * camera (pickerType "camera") or the album, as many as maxPicCount - startNum, and answers the
 * caller with {"urls": [...]}. There is no upload server here, so each url is the picked file's
 * local path. Editing, watermarks and templates belong to the real picker's screens and are not
 * done.
 */
public class PhotoUploader extends SCPicker {

    public static void capturePic(Context context, final int requestId, Integer maxPicCount, Integer startNum,
                                  String type, String pickerType, Integer needEdit, String waterMark,
                                  Boolean sound, Integer templateType, String[] templateArray,
                                  String[] templateArrayVAndroid, String[] templateArrayHAndroid,
                                  String waterMarkImage, String takePicProtocol, String albumProtocol) {
        int max = (maxPicCount == null ? 9 : maxPicCount) - (startNum == null ? 0 : startNum);
        with().maxPictureNumber(Math.max(max, 0))
                .openClickSound(sound != null && sound)
                .onPickerListener(new OnPickerListener() {
                    @Override
                    public void onPickSuccess(List<MediaEntity> mediaEntities) {
                        List<String> urls = new ArrayList<>();
                        for (MediaEntity entity : mediaEntities) {
                            urls.add(entity.getOnlinePath());
                        }
                        Router.invokeCallback(requestId, Collections.<String, Object>singletonMap("urls", urls));
                    }

                    @Override
                    public void onPickFailed(String message) {
                        Router.invokeCallback(requestId, Collections.<String, Object>singletonMap("urls", new ArrayList<String>()));
                    }
                })
                .start(context, "camera".equals(pickerType) ? PhoenixOption.TYPE_CAMERA : PhoenixOption.TYPE_ALBUM);
    }
}
