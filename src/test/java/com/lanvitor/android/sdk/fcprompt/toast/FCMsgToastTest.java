/*
 * Shows FCMsgToast windows through Robolectric's window manager and checks replacement, timed
 * hiding and touch handling. makeText keeps one toast in a static field, so a new call replaces
 * the shown window instead of adding a second. Time moves only by idling the main looper for fixed
 * spans. A toast is hidden about 3000 ms after it appears, and the ActionListener records dismiss
 * or click in actions, which is compared as a list string.
 */
package com.lanvitor.android.sdk.fcprompt.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.sdk.fcprompt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FCMsgToastTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Listener calls in order, compared as text such as [dismiss].
     */
    private final List<String> actions = new ArrayList<>();
    private final FCMsgToast.ActionListener listener = new FCMsgToast.ActionListener() {
        @Override
        public void onClick() {
            actions.add("click");
        }

        @Override
        public void dismiss() {
            actions.add("dismiss");
        }
    };

    /**
     * The toast keeps itself in a static; each test starts from none, as a new process would.
     */
    @Before
    public void clearToast() throws Exception {
        Field toast = FCMsgToast.class.getDeclaredField("fcMsgToast");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    /**
     * The toast windows on screen.
     */
    static List<View> windows(Context context) {
        // Only ToastView windows are counted, so other views attached to the window manager don't
        // change the result.
        ShadowWindowManagerImpl windowManager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        List<View> toasts = new ArrayList<>();
        for (View view : windowManager.getViews()) {
            if (view instanceof FCMsgToast.ToastView) {
                toasts.add(view);
            }
        }
        return toasts;
    }

    static void idleFor(long ms) {
        // Advances the main looper's clock by ms and runs everything due by then, which is how
        // show and hide delays elapse.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(View toast, int id) {
        return ((TextView) toast.findViewById(id)).getText().toString();
    }

    /**
     * A press at y 100 that moves to toY before it is released.
     */
    static void touch(View toast, int toY) {
        long now = SystemClock.uptimeMillis();
        // Press at y 100, then move and release at toY. A toY of 40 is an upward drag of 60, and a
        // toY of 100 is a press with no movement, which counts as a tap.
        toast.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        toast.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
        toast.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void newToastReplacesTheShownOneAndHidesAfterThreeSeconds() {
        FCMsgToast.makeText(app, "first");
        // A zero-length idle runs only the tasks already due, which is enough to attach the
        // window.
        idleFor(0);
        assertEquals(1, windows(app).size());
        // The one-argument makeText fills in a fixed default title.
        assertEquals("通知消息", text(windows(app).get(0), R.id.fcprompt_toast_msg_title));

        // Replaces the first toast, so the window count stays at one.
        FCMsgToast.makeText(app, "Title", "second", listener);
        idleFor(50);
        assertEquals(1, windows(app).size());
        View shown = windows(app).get(0);
        assertEquals("Title", text(shown, R.id.fcprompt_toast_msg_title));
        assertEquals("second", text(shown, R.id.fcprompt_toast_msg_content));

        // 50 + 2900 = 2950 ms after showing, the toast is still up. The next 100 ms passes 3000
        // and hides it, firing dismiss once.
        idleFor(2900);
        assertEquals(1, windows(app).size());
        idleFor(100);
        assertTrue(windows(app).isEmpty());
        assertEquals("[dismiss]", actions.toString());
    }

    @Test
    public void dragUpDismissesAtOnceAndTapRunsTheAction() {
        FCMsgToast.makeText(app, "Title", "drag", listener);
        idleFor(0);
        // Dragging up from 100 to 40 dismisses the toast at once, without waiting for the timeout.
        touch(windows(app).get(0), 40);
        idleFor(0);
        assertTrue(windows(app).isEmpty());
        assertEquals("[dismiss]", actions.toString());

        actions.clear();
        FCMsgToast.makeText(app, "Title", "tap", listener);
        idleFor(50);
        // Releasing where it was pressed counts as a tap: click fires, and the window is gone
        // within 300 ms.
        touch(windows(app).get(0), 100);
        idleFor(0);
        assertEquals("[click]", actions.toString());
        idleFor(300);
        assertTrue(windows(app).isEmpty());
    }
}
