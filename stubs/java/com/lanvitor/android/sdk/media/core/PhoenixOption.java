package com.lanvitor.android.sdk.media.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's media SDK (picker, camera, uploader): the options of one picker run.
 * start(context, type) opens {@link PickerActivity}: type 1 the album (Android's content picker),
 * 2 the camera, 3 the preview of mediaList. Theme, sound, blur, mark, rotate, upload and download
 * belong to the real picker's own screens and are only kept.
 */
public class PhoenixOption extends SCPicker {
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_CAMERA = 2;
    public static final int TYPE_BROWSE = 3;

    private String theme;
    private boolean enableUpload;
    private boolean openClickSound;
    private boolean enablePictureBlur;
    private boolean enablePictureMark;
    private boolean enablePictureRotate;
    private boolean enableDownload;
    private boolean enableDelete;
    private int maxPictureNumber = 9;
    private int currentIndex;
    private List<MediaEntity> mediaList = new ArrayList<>();
    private OnPickerListener onPickerListener;

    public PhoenixOption theme(String theme) {
        this.theme = theme;
        return this;
    }

    public PhoenixOption enableUpload(boolean enableUpload) {
        this.enableUpload = enableUpload;
        return this;
    }

    public PhoenixOption openClickSound(boolean openClickSound) {
        this.openClickSound = openClickSound;
        return this;
    }

    public PhoenixOption enablePictureBlur(boolean enablePictureBlur) {
        this.enablePictureBlur = enablePictureBlur;
        return this;
    }

    public PhoenixOption enablePictureMark(boolean enablePictureMark) {
        this.enablePictureMark = enablePictureMark;
        return this;
    }

    public PhoenixOption enablePictureRotate(boolean enablePictureRotate) {
        this.enablePictureRotate = enablePictureRotate;
        return this;
    }

    public PhoenixOption enableDownload(boolean enableDownload) {
        this.enableDownload = enableDownload;
        return this;
    }

    public PhoenixOption enableDelete(boolean enableDelete) {
        this.enableDelete = enableDelete;
        return this;
    }

    public PhoenixOption maxPictureNumber(int maxPictureNumber) {
        this.maxPictureNumber = maxPictureNumber;
        return this;
    }

    public PhoenixOption currentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    public PhoenixOption mediaList(List<MediaEntity> mediaList) {
        this.mediaList = mediaList == null ? new ArrayList<MediaEntity>() : new ArrayList<>(mediaList);
        return this;
    }

    @Override
    public PhoenixOption imageLoader(ImageLoader imageLoader) {
        super.imageLoader(imageLoader);
        return this;
    }

    public PhoenixOption onPickerListener(OnPickerListener onPickerListener) {
        this.onPickerListener = onPickerListener;
        return this;
    }

    public void start(Context context, int type) {
        PickerActivity.pending = this;
        Intent intent = new Intent(context, PickerActivity.class).putExtra(PickerActivity.EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    boolean isEnableDelete() {
        return enableDelete;
    }

    int getMaxPictureNumber() {
        return maxPictureNumber;
    }

    int getCurrentIndex() {
        return currentIndex;
    }

    List<MediaEntity> getMediaList() {
        return mediaList;
    }

    ImageLoader runImageLoader() {
        return imageLoader != null ? imageLoader : SCPicker.getImageLoader();
    }

    OnPickerListener getOnPickerListener() {
        return onPickerListener;
    }
}
