package com.lanvitor.apps.motorshow.common.webview.bridgeImp.img;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.jockey.JockeyHandler;
import com.lanvitor.android.sdk.media.core.PickerActivity;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CaptureImgBridgeImpTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> answers = new ArrayList<>();

    private Tower<PickImageItem, ResultPickImageItem> tower(String json) {
        return new Tower<>(new Gson().fromJson(json, PickImageItem.class), new JockeyHandler.OnCompletedListener() {
            @Override
            public void onCompleted(String data) {
                answers.add(data);
            }
        });
    }

    /** Hands the picker the files as the album's answer. */
    private void pickFromAlbum(File... files) {
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Intent album = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        ClipData picked = ClipData.newRawUri(null, Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            picked.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent data = new Intent();
        data.setClipData(picked);
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, data);
    }

    private File file(String name, byte first) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{first, 1, 2});
        return file;
    }

    @Test
    public void capturePicRouteAnswersTheUrlsThroughPickImageResultHelper() throws Exception {
        List<Integer> callbackIds = new ArrayList<>();

        new CaptureImgBridgeImp(activity).defaultRouterCapturePic(activity,
                tower("{\"maxPicCount\":9,\"startNum\":7,\"from\":\"h5\",\"pickerType\":\"album\"}"), callbackIds);
        pickFromAlbum(file("a.jpg", (byte) 0), file("b.jpg", (byte) 1), file("c.jpg", (byte) 2));

        assertEquals(1, callbackIds.size());
        assertEquals(1, answers.size());
        Map<?, ?> answer = new Gson().fromJson(answers.get(0), Map.class);
        assertEquals(2.0, answer.get("count"));
        List<?> urls = (List<?>) answer.get("urls");
        assertEquals(2, urls.size());
        assertEquals(1, Files.readAllBytes(new File((String) urls.get(1)).toPath())[0]);
    }
}
