package com.lanvitor.android.sdk.media.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's media SDK (picker, camera, uploader): the screen of one picker run. The
 * album is Android's content picker (ACTION_GET_CONTENT), the camera the system camera
 * (ACTION_IMAGE_CAPTURE, whose picture comes back as a bitmap); picked pictures are copied into the
 * app's files and handed to the listener. The preview shows mediaList from currentIndex; with delete
 * enabled a delete drops the picture shown, and the run ends with the pictures left.
 */
public class PickerActivity extends Activity {
    static final String EXTRA_TYPE = "phoenix_type";
    static PhoenixOption pending;

    private static final int REQUEST_PICK = 1;

    private PhoenixOption option;
    private List<MediaEntity> previewList;
    private int previewIndex;
    private ImageView previewImage;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        option = pending;
        pending = null;
        if (option == null) {
            finish();
            return;
        }
        int type = getIntent().getIntExtra(EXTRA_TYPE, PhoenixOption.TYPE_ALBUM);
        if (type == PhoenixOption.TYPE_BROWSE) {
            showPreview();
            return;
        }
        Intent pick;
        if (type == PhoenixOption.TYPE_CAMERA) {
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, option.getMaxPictureNumber() > 1);
        }
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            fail("no app to pick pictures with");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            fail("cancelled");
            return;
        }
        List<MediaEntity> picked = new ArrayList<>();
        try {
            Object photo = data.getExtras() == null ? null : data.getExtras().get("data");
            if (photo instanceof Bitmap) {
                File file = newFile(".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                picked.add(entity(file));
            } else {
                for (Uri uri : uris(data)) {
                    if (picked.size() >= option.getMaxPictureNumber()) {
                        break;
                    }
                    picked.add(entity(copy(uri)));
                }
            }
        } catch (IOException e) {
            fail(e.getMessage());
            return;
        }
        answer(picked);
        finish();
    }

    private List<Uri> uris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private File copy(Uri uri) throws IOException {
        String name = uri.getLastPathSegment();
        File file = newFile(name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("can't read " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }

    private File newFile(String extension) {
        File dir = new File(getFilesDir(), "phoenix");
        dir.mkdirs();
        return new File(dir, System.nanoTime() + extension);
    }

    private static MediaEntity entity(File file) {
        MediaEntity entity = new MediaEntity();
        entity.setLocalPath(file.getAbsolutePath());
        entity.setOnlinePath(file.getAbsolutePath());
        return entity;
    }

    private void showPreview() {
        previewList = option.getMediaList();
        previewIndex = Math.max(0, Math.min(option.getCurrentIndex(), previewList.size() - 1));
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        previewImage = new ImageView(this);
        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(previewImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (option.isEnableDelete()) {
            TextView delete = new TextView(this);
            delete.setText("删除");
            delete.setTextColor(Color.WHITE);
            delete.setPadding(32, 32, 32, 32);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteShown();
                }
            });
            root.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        setContentView(root);
        showPicture();
    }

    private void showPicture() {
        if (previewList.isEmpty() || option.runImageLoader() == null) {
            return;
        }
        MediaEntity shown = previewList.get(previewIndex);
        String path = shown.getOnlinePath() != null ? shown.getOnlinePath() : shown.getLocalPath();
        option.runImageLoader().loadImage(this, previewImage, path, 0, null);
    }

    private void deleteShown() {
        if (!previewList.isEmpty()) {
            previewList.remove(previewIndex);
        }
        if (previewList.isEmpty()) {
            finish();
            return;
        }
        previewIndex = Math.min(previewIndex, previewList.size() - 1);
        showPicture();
    }

    @Override
    public void finish() {
        if (previewList != null) {
            answer(previewList);
        }
        super.finish();
    }

    private void answer(List<MediaEntity> entities) {
        OnPickerListener listener = option.getOnPickerListener();
        if (!answered && listener != null) {
            answered = true;
            listener.onPickSuccess(entities);
        }
    }

    private void fail(String message) {
        OnPickerListener listener = option.getOnPickerListener();
        if (!answered && listener != null) {
            answered = true;
            listener.onPickFailed(message);
        }
        finish();
    }
}
