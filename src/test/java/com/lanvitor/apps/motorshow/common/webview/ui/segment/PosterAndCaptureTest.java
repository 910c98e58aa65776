/*
 * Tests the picture bridges and the poster title colour. PosterBridge draws the activity's
 * container, and CaptureBridge draws the framed web view, each into a file whose path comes back
 * in the callback for id 1. answeredPicture strips the Jockey wrapper and decodes that file. The
 * checks compare the picture's size with the view that was drawn. Native graphics mode is needed
 * so the decoded bitmaps have real sizes. The last test shows that the isPosterEdit flag in the
 * page data decides the title bar colour before the intent extra does.
 */
package com.lanvitor.apps.motorshow.common.webview.ui.segment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.gson.Gson;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.apps.motorshow.R;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.WebPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterAndCaptureTest {

    /**
     * This reads only the callback for message id 1, so each test sends its request as id 1.
     */
    private static Bitmap answeredPicture(WebPage page) {
        String answer = page.lastScript().replaceAll("^Jockey.triggerCallback\\(\"1\", |\\)$", "");
        return BitmapFactory.decodeFile((String) new Gson().fromJson(answer, Map.class).get("path"));
    }

    @Test
    public void posterBridgeDrawsThePagesContainerIntoAPng() {
        WebPage page = new WebPage();
        View container = page.activity.findViewById(R.id.activity_webv_container);

        page.sends(1, "PosterBridge", "{}");

        Bitmap poster = answeredPicture(page);
        // The page is not framed here, so the poster's size is compared with the container's
        // actual measured size.
        assertEquals(container.getWidth(), poster.getWidth());
        assertEquals(container.getHeight(), poster.getHeight());
    }

    @Test
    public void captureBridgeDrawsTheWebViewIntoAPng() {
        WebPage page = new WebPage();
        // Framing sets the web view's size to 320 by 600 px, and the capture must come out the
        // same size.
        page.framed(320, 600);

        page.sends(1, "CaptureBridge", "{}");

        Bitmap capture = answeredPicture(page);
        assertEquals(320, capture.getWidth());
        assertEquals(600, capture.getHeight());
    }

    private static int titleBarColour(WebPage page) {
        return ((ColorDrawable) page.activity.findViewById(R.id.activity_webv_titlebar).getBackground()).getColor();
    }

    @Test
    public void posterTitleColoursComeFromThePageDataElseTheIntent() {
        // The page data says isPosterEdit 1 while the intent extra says 0. The data wins and the
        // bar gets colour B1.
        WebPage edit = new WebPage(new Intent().putExtra(TowerFragment.EXTRA_DATA, "{\"isPosterEdit\":1}")
                .putExtra("SCCTowerActivity.EXTRA_IS_POSTER_EDIT_PAGE", 0));
        assertEquals(ContextCompat.getColor(edit.activity, R.color.stylelib_B1), titleBarColour(edit));

        // Without page data the intent extra of 0 decides, and the bar gets colour G2.
        WebPage view = new WebPage(new Intent().putExtra("SCCTowerActivity.EXTRA_IS_POSTER_EDIT_PAGE", 0));
        assertEquals(ContextCompat.getColor(view.activity, R.color.stylelib_G2), titleBarColour(view));
    }
}
