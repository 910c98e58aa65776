package com.lanvitor.android.sdk.media.router;

import android.content.Context;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ListTowerCallback;

/**
 * Stand-in for the maker's media SDK (picker, camera, uploader): route browserPic. Previews the
 * pictures from index, with delete when enableDelete is 1, and answers the caller with the
 * pictures left, {"pics": [...]}. Route BrowsePicBridge/bridge previews a page's BrowseImageItem
 * through route browserPic.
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

    /**
     * The page gets the index of the picture deleted, and the route's callback id goes into
     * routerCallBackList.
     */
    public static void bridge(Context context, List<Integer> routerCallBackList,
                              Tower<BrowseImageItem, ResultBrowseImageItem> tower) {
        BrowseImageItem item = tower.getData();
        Map<String, Object> params = new HashMap<>();
        params.put("pics", item.getPics().toArray(new String[0]));
        params.put("index", item.getIndex());
        params.put("enableDelete", item.isDeleteEnable() ? 1 : 0);
        Object callbackId = Router.parse(RouteIntent.createWithParams("browserPic", "open", params))
                .call(context, new ListTowerCallback(item.getPics(), tower));
        routerCallBackList.add((Integer) callbackId);
    }
}
