/*
 * Tests the image bridges against the media SDK's PickerActivity. Picking comes from the album or
 * the camera, browsing can delete, and cropping works on real bitmaps. A bridge either gets a
 * request from a WebPage or a home tab's web view, or gets a Tower built here whose answers are
 * collected. It then starts a PickerActivity, which picker builds from the starter's next started
 * intent, and pickFromAlbum feeds it the album result. Page answers are read by stripping the
 * Jockey.triggerCallback wrapper from the last script, and withText finds sheet or preview buttons
 * by their labels.
 */
package com.lanvitor.apps.motorshow.common.webview.bridgeImp.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jockey.JockeyHandler;
import com.lanvitor.android.sdk.media.core.PickerActivity;
import com.lanvitor.android.webview.TowerFragmentTest;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.apps.motorshow.R;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.WebPage;
import com.lanvitor.apps.motorshow.main.home.HomeActivity;
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.towerwebview.TowerWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {

    /**
     * Field initialisers run for each test, so every test opens its own page.
     */
    private final WebPage page = new WebPage();
    private final Activity activity = page.activity;
    private final List<String> answers = new ArrayList<>();

    /**
     * A request parsed from JSON whose answers go to the answers list rather than to a page.
     */
    private Tower<PickImageItem, ResultPickImageItem> tower(String json) {
        return new Tower<>(new Gson().fromJson(json, PickImageItem.class), new JockeyHandler.OnCompletedListener() {
            @Override
            public void onCompleted(String data) {
                answers.add(data);
            }
        });
    }

    private PickerActivity picker() {
        return picker(activity);
    }

    private static PickerActivity picker(Activity starter) {
        // Takes the starter's next started intent, which consumes it, and builds the picker from
        // it.
        return Robolectric.buildActivity(PickerActivity.class, shadowOf(starter).getNextStartedActivity()).setup().get();
    }

    /** Hands the picker that starter opened the files as the album's answer. */
    private void pickFromAlbum(Activity starter, File... files) {
        PickerActivity picker = picker(starter);
        // The picker starts the album for a result, and the album's result is played back below.
        Intent album = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // ClipData holds the first file, and the rest are added in order, as a multi-select result
        // would.
        ClipData picked = ClipData.newRawUri(null, Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            picked.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent data = new Intent();
        data.setClipData(picked);
        // Delivers the result as the album returning with those files.
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, data);
    }

    private File file(String name, byte first) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        // The first byte marks which file it is, so answered paths can be traced back.
        Files.write(file.toPath(), new byte[]{first, 1, 2});
        return file;
    }

    @Test
    public void capturePicRouteAnswersTheUrlsThroughPickImageResultHelper() throws Exception {
        List<Integer> callbackIds = new ArrayList<>();

        // maxPicCount 9 with startNum 7 leaves 2 slots, so only two of the three picked files
        // count.
        new CaptureImgBridgeImp(activity).defaultRouterCapturePic(activity,
                tower("{\"maxPicCount\":9,\"startNum\":7,\"from\":\"h5\",\"pickerType\":\"album\"}"), callbackIds);
        pickFromAlbum(activity, file("a.jpg", (byte) 0), file("b.jpg", (byte) 1), file("c.jpg", (byte) 2));

        // The route registers one callback id.
        assertEquals(1, callbackIds.size());
        assertEquals(1, answers.size());
        Map<?, ?> answer = new Gson().fromJson(answers.get(0), Map.class);
        assertEquals(2.0, answer.get("count"));
        List<?> urls = (List<?>) answer.get("urls");
        assertEquals(2, urls.size());
        // The second URL is file b (first byte 1), so picks keep their order and the third is
        // dropped.
        assertEquals(1, Files.readAllBytes(new File((String) urls.get(1)).toPath())[0]);
    }

    @Test
    public void aHomeTabPagePicksAndBrowsesThroughTheMediaSdksBridgeRoutes() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The fragment pager tags each page as android:switcher:<pager id>:<position>, so this is
        // the tab at position 2.
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2");
        TowerWebView web = ((BasicWebViewFragment) tab.getChildFragmentManager().findFragmentById(R.id.basic_webview)).getTowerWebView(home);

        // maxPicCount 2 with no startNum, so two of the three picks are answered.
        TowerFragmentTest.pageSends(web, "event", 1, "{\"type\":\"CapturePicBridge\",\"payload\":{\"maxPicCount\":2}}");
        // The bridge first shows a sheet, and its album entry is clicked by its label.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        File picture = file("a.jpg", (byte) 5);
        pickFromAlbum(home, picture, file("b.jpg", (byte) 6), file("c.jpg", (byte) 7));
        // The regex removes the callback prefix and the closing parenthesis, leaving the JSON
        // answer.
        Map<?, ?> answer = new Gson().fromJson(TowerFragmentTest.lastScript(web).replaceAll("^Jockey.triggerCallback\\(\"1\", |\\)$", ""), Map.class);
        assertEquals(2.0, answer.get("count"));
        // The first URL is file a, whose first byte is 5.
        assertEquals(5, Files.readAllBytes(new File((String) ((List<?>) answer.get("urls")).get(0)).toPath())[0]);

        TowerFragmentTest.pageSends(web, "event", 2, "{\"type\":\"BrowsePicBridge\",\"payload\":{\"pics\":[\"" + picture + "\"],\"enableDelete\":1}}");
        // The preview opened by the browse event is taken from the home activity and its delete
        // button is clicked.
        withText(picker(home).getWindow().getDecorView(), "删除").performClick();
        // The only picture is deleted, so the answer is index 0.
        assertEquals("Jockey.triggerCallback(\"2\", {\"index\":0})", TowerFragmentTest.lastScript(web));
    }

    @Test
    public void aCropAnswersTheCentreOfThePictureAtTheAskedSize() throws Exception {
        // A 400×200 blue picture whose middle 200×200 square, x 100 to 300, is red.
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(picture);
        canvas.clipRect(100, 0, 300, 200);
        canvas.drawColor(Color.RED);
        File file = new File(activity.getCacheDir(), "car.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // A 60×60 crop is asked for.
        page.sends(1, "CutImageBridge", "{\"path\":\"" + file + "\",\"width\":60,\"height\":60}");

        Map<?, ?> answer = new Gson().fromJson(page.lastScript().replaceAll("^Jockey.triggerCallback\\(\"1\", |\\)$", ""), Map.class);
        Bitmap cut = BitmapFactory.decodeFile((String) answer.get("path"));
        assertEquals(60, cut.getWidth());
        assertEquals(60, cut.getHeight());
        int corner = cut.getPixel(2, 2);
        // Even the crop's corner is red, so the crop comes from the centre square. One taken from
        // the left edge would be blue there.
        assertTrue(Color.red(corner) > 240 && Color.blue(corner) < 16);
    }

    /**
     * Depth-first search for the first TextView with exactly this text, or null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theSheetsAlbumChoicePicksUpToTheSlotsLeftAndThePageGetsPathsAndCount() throws Exception {
        // 9 allowed and 7 already used leaves 2 slots.
        page.sends(1, "CapturePicBridge", "{\"maxPicCount\":9,\"startNum\":7}");
        Dialog sheet = ShadowDialog.getLatestDialog();
        withText(sheet.getWindow().getDecorView(), "相册").performClick();
        pickFromAlbum(activity, file("a.jpg", (byte) 0), file("b.jpg", (byte) 1), file("c.jpg", (byte) 2));

        // The sheet is closed once the album choice is made.
        assertFalse(sheet.isShowing());
        Map<?, ?> answer = new Gson().fromJson(page.lastScript().replaceAll("^Jockey.triggerCallback\\(\"1\", |\\)$", ""), Map.class);
        assertEquals(2.0, answer.get("count"));
        assertEquals(2, ((List<?>) answer.get("urls")).size());
    }

    @Test
    public void theCamerasPictureIsSavedAndItsPathGoesToThePage() {
        // The camera picker type goes straight to the camera, without the sheet.
        page.sends(1, "CapturePicBridge", "{\"maxPicCount\":1,\"pickerType\":\"camera\"}");
        PickerActivity picker = picker();
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The camera returns its picture as a bitmap in the data extra.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        Map<?, ?> answer = new Gson().fromJson(page.lastScript().replaceAll("^Jockey.triggerCallback\\(\"1\", |\\)$", ""), Map.class);
        assertEquals(1.0, answer.get("count"));
        Bitmap saved = BitmapFactory.decodeFile((String) ((List<?>) answer.get("urls")).get(0));
        // The saved file keeps the 40 px width, and its centre is still red.
        assertEquals(40, saved.getWidth());
        int pixel = saved.getPixel(20, 15);
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16);
    }

    @Test
    public void deletingTheBrowsedPictureAnswersItsIndex() {
        // Three pictures, opened at index 1, with delete enabled.
        page.sends(1, "BrowsePicBridge", "{\"pics\":[\"https://m.lanvitor.com/a.jpg\",\"https://m.lanvitor.com/b.jpg\","
                + "\"https://m.lanvitor.com/c.jpg\"],\"index\":1,\"enableDelete\":1}");
        PickerActivity preview = picker();
        withText(preview.getWindow().getDecorView(), "删除").performClick();
        // Deleting alone does not close the preview.
        assertFalse(preview.isFinishing());
        // Finishing the preview is what sends the answer.
        preview.finish();

        // The picture shown at index 1 was deleted.
        assertEquals("Jockey.triggerCallback(\"1\", {\"index\":1})", page.lastScript());
    }

    @Test
    public void browserPicRouteAnswersTheDeletedPicturesIndexThroughTowerResultHelper() {
        List<Integer> callbackIds = new ArrayList<>();
        // A browse request built directly, like the pick request above, with answers collected.
        Tower<BrowseImageItem, ResultBrowseImageItem> tower = new Tower<>(new Gson().fromJson(
                "{\"pics\":[\"https://m.lanvitor.com/a.jpg\",\"https://m.lanvitor.com/b.jpg\"],\"index\":1,\"enableDelete\":1}",
                BrowseImageItem.class), new JockeyHandler.OnCompletedListener() {
            @Override
            public void onCompleted(String data) {
                answers.add(data);
            }
        });

        new BrowseImgBridgeImp().defaultRouterPicBrowser(activity, tower, callbackIds);
        PickerActivity preview = picker();
        withText(preview.getWindow().getDecorView(), "删除").performClick();
        preview.finish();

        // One callback id is registered, and the answer carries the deleted picture's index 1.
        assertEquals(1, callbackIds.size());
        assertEquals(Collections.singletonList("{\"index\":1}"), answers);
    }
}
