/*
 * Tests the controls of MainActivity. A route typed into h5_link is trimmed and opened when
 * h5_container is clicked, and blank text shows a toast and opens nothing. The naughty button
 * opens an RN module, and the share button opens SharePanelActivity with a fixed url and channel
 * list. Location permission is granted before each test so the GPS request at start needs no
 * permission page.
 */
package com.lanvitor.apps.motorshow.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.lanvitor.android.sdk.naughty.RNHostActivity;
import com.lanvitor.android.sdk.pureshare.SharePanelActivity;
import com.lanvitor.apps.motorshow.R;
import com.lanvitor.sysmsglib.MsgListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void grantLocation() {
        // MainActivity asks for GPS at start; granted, it asks no permission page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void typedTextIsRoutedAndEmptyTextIsRefused() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.h5_link);

        // The spaces around the route are trimmed away, since the route still opens the message
        // list with its title.
        input.setText(" delta://open/msgCenter?type=sys&title=Messages ");
        activity.findViewById(R.id.h5_container).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Messages", opened.getStringExtra("title"));

        // Text made only of spaces counts as empty.
        input.setText("   ");
        activity.findViewById(R.id.h5_container).performClick();
        assertEquals("跳转地址不能为空哦~~", ShadowToast.getTextOfLatestToast());
        // Nothing is started for empty text, only the toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void naughtyOpensTheRnModuleAndShareOpensTheSharePanel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.naughty).performClick();
        Intent rn = shadowOf(activity).getNextStartedActivity();
        assertEquals(RNHostActivity.class.getName(), rn.getComponent().getClassName());
        // The RN host receives ofc_workbench_rn as its component.
        assertEquals("ofc_workbench_rn", rn.getStringExtra("component"));

        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePanelActivity.class.getName(), share.getComponent().getClassName());
        // The share panel gets a fixed url, not one typed into the field.
        assertEquals("http://www.baidu.com", share.getStringExtra(SharePanelActivity.EXTRA_URL));
        String[] channels = share.getStringArrayExtra(SharePanelActivity.EXTRA_CHANNELS);
        // Only the first two channels are checked in order. The fourth must be SCCPreview, and the
        // third is not checked.
        assertArrayEquals(new String[]{"SCCWechatSession", "SCCWechatTimeline"}, Arrays.copyOf(channels, 2));
        assertEquals("SCCPreview", channels[3]);
    }
}
