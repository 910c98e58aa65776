/*
 * Shows the page's images full screen. browsePicBridge opens the media picker directly, with each
 * URL as an entry, starting at the given index. When the picker closes, it compares the picker's
 * list with the original to report the first deleted index. defaultRouterPicBrowser instead passes
 * the URLs, index and delete flag to the browserPic open route with a ListTowerCallback. Images in
 * the picker load through Glide, with a token header on http URLs when a token is given.
 */
package com.lanvitor.apps.motorshow.common.webview.bridgeImp.img;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.img.BrowsePicBridge;
import com.lanvitor.segment.toast.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ListTowerCallback;

/**
 * h5需要一个大图浏览方法，返回错误信息，type未指定，index，网址数组，是否可以删除
 * 压缩裁剪都不需要
 */
public class BrowseImgBridgeImp implements BrowsePicBridge {
    @Override
    public void browsePicBridge(Context context, final Tower<BrowseImageItem, ResultBrowseImageItem> tower, List<Integer> callbackIds) {
        // index 当前浏览 从0开始
        openPicker(context, tower);
    }

    private void openPicker(Context context, final Tower<BrowseImageItem, ResultBrowseImageItem> tower) {
        final BrowseImageItem item = tower.getData();
        final List<String> pics = item.getPics();
        List<MediaEntity> mediaEntities = new ArrayList<>();

        // With a null list nothing opens and the tower never gets a result.
        if (pics != null) {
            // Every image is put in the list, and the picker opens it at index.
            for (String pic : pics) {
                MediaEntity mediaEntity = new MediaEntity();
                mediaEntity.setOnlinePath(pic);
                mediaEntities.add(mediaEntity);
            }

            // createPicker switches download off; the enableDownload(true) call here comes later
            // in the same chain.
            createPicker().mediaList(mediaEntities).currentIndex(item.getIndex()).
                    enableDelete(item.isDeleteEnable()).  // picker删除关闭之后，会走success，
                    enableDownload(true).
                    onPickerListener(new OnPickerListener() {
                        @Override
                        public void onPickSuccess(List<MediaEntity> mediaEntities) {
                            // A null list sets no result.
                            if (mediaEntities == null) {
                                return;
                            }
                            // The first image that is no longer in the list is the deleted one,
                            // and its index goes back to the page. With none deleted no result is set.
                            for (int i = 0; i < pics.size(); i++) {
                                if (i >= mediaEntities.size() || !pics.get(i).equals(mediaEntities.get(i).getOnlinePath())) {
                                    ResultBrowseImageItem resultBrowseImageItem = new ResultBrowseImageItem(i);
                                    tower.setResult(resultBrowseImageItem);
                                    return;
                                }
                            }
                        }

                        @Override
                        public void onPickFailed(String s) {
                            // The failure message is shown as a toast, and the page gets no
                            // result.
                            ToastHelper.show(s);
                        }
                    }).start(context, 3);
        }
    }

    private PhoenixOption createPicker() {
        return SCPicker
                .with()
                .theme("tangeche")
                .enableUpload(true)
                .openClickSound(false)
                .enablePictureBlur(false)
                .enablePictureMark(false)
                .enablePictureRotate(false)
                .enableDownload(false)
                .imageLoader(new ImageLoader() {
                    @Override
                    public void loadImage(Context context, ImageView target, String path, int defaultResId, String token) {
                        GlideUrl glideUrl;
                        // Nothing is loaded for a missing view or an empty path.
                        if (target == null || TextUtils.isEmpty(path)) {
                            return;
                        }

                        // Paths starting with http, so https too, get the token as a request
                        // header when the token is non-empty. Other paths, such as local files,
                        // load as they are.
                        if (path.startsWith("http") && !TextUtils.isEmpty(token)) {
                            glideUrl = new GlideUrl(path, new LazyHeaders.Builder()
                                    .addHeader("Lanvitor-Security-Token", token)
                                    .build());

                            Glide.with(context).load(glideUrl).into(target);
                        } else {
                            Glide.with(context).load(path).into(target);
                        }

                    }
                });
    }

    @Override
    public void defaultRouterPicBrowser(Context context, final Tower<BrowseImageItem, ResultBrowseImageItem> tower, final List<Integer> callbackIds) {
        try {
            BrowseImageItem imageItem = tower.getData();
            Map params = new HashMap<>();
            List<String> pics = imageItem.getPics();
            // The list goes to the route as a String array. A null list throws here and is caught
            // below.
            params.put("pics", pics.toArray(new String[0]));
            params.put("index", imageItem.getIndex());
            // The delete flag is passed as 1 or 0, not as a boolean.
            params.put("enableDelete", imageItem.isDeleteEnable() ? 1 : 0);

            // ListTowerCallback receives the original picture list as well as the tower.
            Object resultCode = Router.parse(RouteIntent.createWithParams("browserPic", "open", params)).call(context,new ListTowerCallback(pics,tower));
            if (resultCode instanceof Integer) {
                callbackIds.add((Integer) resultCode);
            }
        } catch (Exception e) {
            // Any failure is only printed; this path sets no error result on the tower.
            e.printStackTrace();
        }
    }

    @Override
    @NonNull
    public String nameOfBridge() {
        return "BrowsePicBridge";
    }
}
