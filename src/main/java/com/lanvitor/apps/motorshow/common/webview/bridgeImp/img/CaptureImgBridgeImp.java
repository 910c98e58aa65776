/*
 * Lets the page take or pick pictures. capturePicBridge works out how many more pictures may be
 * chosen and picks the source from pickerType: the album, the camera, or a bottom sheet offering
 * both. startPicker then runs the media picker and sends the chosen pictures' online paths back
 * through the tower. defaultRouterCapturePic instead passes the request fields to the capturePic
 * open route with a TowerCallback. sheetWindow holds the sheet between showPickSheet and its click
 * handlers.
 */
package com.lanvitor.apps.motorshow.common.webview.bridgeImp.img;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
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
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.apps.motorshow.R;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.img.CapturePicBridge;
import com.lanvitor.segment.toast.ToastHelper;
import com.lanvitor.widgets.dimwindow.BottomLeftRightSheetPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TowerCallback;

public class CaptureImgBridgeImp implements CapturePicBridge {

    /**
     * Replaced each time the sheet is built. The click handlers dismiss whichever sheet is stored
     * here at the moment of the click.
     */
    private BottomLeftRightSheetPopWindow sheetWindow;
    /**
     * Used to build the sheet and to start the picker, in place of the context passed to
     * capturePicBridge.
     */
    private final Context context;

    public CaptureImgBridgeImp(Context context){
        this.context = context;
    }
    @Override
    public void capturePicBridge(Context context, final Tower<PickImageItem, ResultPickImageItem> tower, List<Integer> callbackIds) {
        PickImageItem action = tower.getData();
        dispatchPick(action, tower);
    }

    @Override
    public void defaultRouterCapturePic(Context context, final Tower<PickImageItem, ResultPickImageItem> tower, List<Integer> callbackIds) {
        try {
            PickImageItem action = tower.getData();
            Map params = new HashMap<>();
            // The request fields are passed as they are, without the remaining-count arithmetic of
            // dispatchPick; type is taken from getFrom.
            params.put("maxPicCount",action.getMaxPicCount());
            params.put("startNum",action.getStartNum());
            params.put("type",action.getFrom());
            params.put("pickerType",action.getPickerType());
            Object resultCode = Router.parse(RouteIntent.createWithParams("capturePic", "open", params)).call(context,new TowerCallback(tower));
            if (resultCode instanceof Integer) {
                callbackIds.add((Integer) resultCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dispatchPick(PickImageItem action, final Tower<PickImageItem, ResultPickImageItem> tower) {
        int maxPicCount = action.getMaxPicCount();
        int startNum = action.getStartNum();
        // The number of pictures still allowed: maxPicCount 9 with startNum 3 gives 6, and
        // startNum 10 gives -1, which is clamped to 0 below.
        int realMaxCount = maxPicCount - startNum;

        if (realMaxCount <= 0) {
            realMaxCount = 0;
        }

        // Source 1 opens the album and source 2 the camera, the same codes the sheet buttons use.
        if ("album".equals(action.getPickerType())) {
            // 只是相册
            startPicker(tower, realMaxCount, 1);
        } else if("camera".equals(action.getPickerType())) {
            // 只拍照
            startPicker(tower, realMaxCount, 2);
        } else {
            // showPickSheet must run first, because it assigns the sheetWindow that show is called
            // on.
            showPickSheet(tower, realMaxCount);
            sheetWindow.show();
        }
    }

    /**
     * 创建拍照/相册选择弹窗
     */

    private void showPickSheet(final Tower<PickImageItem, ResultPickImageItem> tower, int maxSelect) {
        // A final copy, so that the anonymous click listeners can capture it.
        final int count = maxSelect;
        sheetWindow = new BottomLeftRightSheetPopWindow.Builder(context)
                .setLeft(R.drawable.webview_ic_camera, "拍照", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPicker(tower, count, 2);
                        sheetWindow.dismiss();
                    }
                })
                .setRight(R.drawable.webview_ic_album, "相册", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPicker(tower, count, 1);
                        sheetWindow.dismiss();
                    }
                })
                .create();
    }

    /**
     * Uses the same settings and Glide loader as BrowseImgBridgeImp. The token header is added
     * only for http paths with a non-empty token, and a missing view or empty path loads nothing.
     */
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
                        if (target == null || TextUtils.isEmpty(path)) {
                            return;
                        }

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

    /**
     * maxSelect caps the number of pictures, and source chooses the album (1) or the camera (2).
     * Each success sets the tower's result to the paths and their count.
     */
    private void startPicker(final Tower<PickImageItem, ResultPickImageItem> tower, int maxSelect, int source) {

        createPicker()
                .maxPictureNumber(maxSelect)
                .onPickerListener(new OnPickerListener() {
                    @Override
                    public void onPickSuccess(List<MediaEntity> mediaEntities) {
                        List<String> paths = toOnlinePaths(mediaEntities);
                        // The count is always the number of paths, for example 2 for two chosen
                        // pictures.
                        ResultPickImageItem resultPickImageItem = new ResultPickImageItem(paths.size(), paths);
                        tower.setResult(resultPickImageItem);
                    }

                    @Override
                    public void onPickFailed(String message) {
                        // On failure the message is shown as a toast, and the page gets no result.
                        ToastHelper.show(message);
                    }
                }).start(context, source);

    }

    private List<String> toOnlinePaths(List<MediaEntity> mediaEntities) {
        // The entities are read from a copy. A null list throws NullPointerException at addAll.
        List<MediaEntity> copyList = new ArrayList<>();
        copyList.addAll(mediaEntities);
        List<String> paths = new ArrayList<>();

        for (MediaEntity entity : copyList) {
            paths.add(entity.getOnlinePath());
        }
        return paths;
    }

    @Override
    @NonNull
    public String nameOfBridge() {
        return "CapturePicBridge";
    }
}
