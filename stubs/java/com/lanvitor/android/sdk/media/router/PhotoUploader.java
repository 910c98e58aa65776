package com.lanvitor.android.sdk.media.router;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.widgets.dimwindow.BottomLeftRightSheetPopWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TowerCallback;

/**
 * Stand-in for the maker's media SDK (picker, camera, uploader): route capturePic. Picks from the
 * camera (pickerType "camera") or the album, as many as maxPicCount - startNum, and answers the
 * caller with {"urls": [...]}. There is no upload server here, so each url is the picked file's
 * local path. Editing, watermarks and templates belong to the real picker's screens and are not
 * done. Route CapturePicBridge/bridge picks for a page's PickImageItem through route capturePic.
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

    /**
     * The album or the camera as the page's pickerType says, else a sheet to choose from; the page
     * gets {count, urls}, and the route's callback id goes into routerCallBackList.
     */
    public static void bridge(final Context context, final List<Integer> routerCallBackList,
                              final Tower<PickImageItem, ResultPickImageItem> tower) {
        String pickerType = tower.getData().getPickerType();
        if ("album".equals(pickerType) || "camera".equals(pickerType)) {
            pickFor(context, routerCallBackList, tower, pickerType);
            return;
        }
        final BottomLeftRightSheetPopWindow[] sheet = new BottomLeftRightSheetPopWindow[1];
        View.OnClickListener choice = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet[0].dismiss();
                pickFor(context, routerCallBackList, tower, "拍照".equals(((TextView) v).getText().toString()) ? "camera" : "album");
            }
        };
        sheet[0] = new BottomLeftRightSheetPopWindow.Builder(context)
                .setLeft(0, "拍照", choice).setRight(0, "相册", choice).create();
        sheet[0].show();
    }

    private static void pickFor(Context context, List<Integer> routerCallBackList,
                                Tower<PickImageItem, ResultPickImageItem> tower, String pickerType) {
        PickImageItem item = tower.getData();
        Map<String, Object> params = new HashMap<>();
        params.put("maxPicCount", item.getMaxPicCount());
        params.put("startNum", item.getStartNum());
        params.put("type", item.getFrom());
        params.put("pickerType", pickerType);
        Object callbackId = Router.parse(RouteIntent.createWithParams("capturePic", "open", params)).call(context, new TowerCallback(tower));
        routerCallBackList.add((Integer) callbackId);
    }
}
