package com.lanvitor.android.sdk.media.router;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.core.PickerActivity;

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
public class PhotoUploaderTest {

    @Test
    public void capturePicRouteAnswersTheAlbumPicksUpToTheSlotsLeft() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Map<String, Object>> results = new ArrayList<>();

        Router.parse("delta://open/capturePic?maxPicCount=9&startNum=7&pickerType=album").call(activity, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                results.add(result);
            }
        });
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Intent album = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        ClipData picked = null;
        for (int i = 0; i < 3; i++) {
            File file = new File(activity.getCacheDir(), "album" + i + ".jpg");
            Files.write(file.toPath(), new byte[]{(byte) i, 1, 2});
            if (picked == null) {
                picked = ClipData.newRawUri(null, Uri.fromFile(file));
            } else {
                picked.addItem(new ClipData.Item(Uri.fromFile(file)));
            }
        }
        Intent data = new Intent();
        data.setClipData(picked);
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, data);

        assertEquals(1, results.size());
        List<?> urls = (List<?>) results.get(0).get("urls");
        assertEquals(2, urls.size());
        assertArrayEquals(new byte[]{1, 1, 2}, Files.readAllBytes(new File((String) urls.get(1)).toPath()));
    }
}
