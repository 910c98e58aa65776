/*
 * Tests the share bridges through WebPage. H5ShareBridge asks the page for its share data with a
 * Jockey.trigger, and the page's answer then starts SharePanelActivity. shareLongImage saves the
 * framed page as an image and answers with its path, and this answer is skipped if the page has
 * been destroyed before the save completes. The single-share bridges copy a link or text to the
 * clipboard for platform 3, and for platform 1 they show a toast saying the target is not
 * available.
 */
package com.lanvitor.apps.motorshow.common.webview.bridgeImp.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.pureshare.SharePanelActivity;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.WebPage;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Native graphics makes the saved file a real image, so BitmapFactory can read back its true width
 * and height.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareBridgesTest {

    private final WebPage page = new WebPage();

    @Test
    public void h5ShareAsksThePageForItsShareDataAndOpensTheShareHandlerWithCarNumAnInt() {
        // Sending id 1 to H5ShareBridge makes the bridge trigger "shareBridge" on the page with
        // that same id. It waits for the page's answer before doing anything.
        page.sends(1, "H5ShareBridge", "{}");
        assertEquals("Jockey.trigger(\"shareBridge\", 1, {})", page.lastScript());
        // The answer to id 1 supplies the share data. carNum is a JSON number written as 3.0.
        page.answers(1, "{\"title\":\"A6L\",\"url\":\"https://m.lanvitor.com/car/7\",\"carNum\":3.0,"
                + "\"channels\":[\"copyLink\"]}");

        Intent panel = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(SharePanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("A6L", panel.getStringExtra(SharePanelActivity.EXTRA_TITLE));
        assertEquals("https://m.lanvitor.com/car/7", panel.getStringExtra(SharePanelActivity.EXTRA_URL));
        // getIntExtra returns its default of 0 when the extra is not stored as an int. Getting 3
        // back proves that 3.0 was turned into an int.
        assertEquals(3, panel.getIntExtra("carNum", 0));
    }

    @Test
    public void shareLongImageSavesTheCapturedPageAndAnswersItsPath() throws Exception {
        page.framed(320, 400);
        page.sends(1, "shareLongImage", "{}");
        // The save finishes off the main thread. The loop polls at most 100 times with 20 ms
        // sleeps, which is about 2 s, and idles the main looper each time so the answer can be
        // posted.
        for (int i = 0; i < 100 && page.lastScript() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Removing the Jockey.triggerCallback("1", prefix and the closing parenthesis leaves the
        // JSON object, whose "path" names the saved file.
        String answer = page.lastScript().replaceAll("^Jockey.triggerCallback\\(\"1\", |\\)$", "");
        Bitmap saved = BitmapFactory.decodeFile((String) new Gson().fromJson(answer, Map.class).get("path"));
        assertEquals(320, saved.getWidth());
        assertEquals(400, saved.getHeight());
    }

    @Test
    public void aLongImageSavedAfterThePageClosedIsNotAnswered() {
        // A trampoline io scheduler runs the capture and save on the calling thread. Only
        // main-looper work is then still pending when the page is destroyed.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            page.framed(320, 400);
            page.sends(1, "shareLongImage", "{}");
            // The page is destroyed before the main looper runs, so the queued answer must be
            // dropped.
            page.controller.destroy();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(page.lastScript());
        } finally {
            // Restoring the default schedulers here, even when an assert fails, keeps the
            // trampoline out of other tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void singleSharesCopyTheLinkOrTextAndSayWhenWechatIsMissing() {
        ClipboardManager clipboard = (ClipboardManager) page.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Platform 3 with a url puts that url on the clipboard.
        page.sends(1, "H5SingleShareBridge_shareLink", "{\"platform\":3,\"url\":\"https://m.lanvitor.com/car/7\",\"title\":\"A6L\"}");
        assertEquals("https://m.lanvitor.com/car/7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // For shareText, platform 3 copies the text instead, replacing the clip.
        page.sends(2, "H5SingleShareBridge_shareText", "{\"platform\":3,\"text\":\"A6L at hall 2\"}");
        assertEquals("A6L at hall 2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Platform 1 copies nothing and shows the not-available toast.
        page.sends(3, "H5SingleShareBridge_shareLink", "{\"platform\":1,\"url\":\"https://m.lanvitor.com/car/7\"}");
        assertEquals("WeChat is not available", ShadowToast.getTextOfLatestToast());
    }
}
