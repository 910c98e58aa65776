/*
 * Runnable wrapper: each run passes the activity given at construction to
 * DeltaCommonWebViewActivity.dispatchSetScrollListener, so that step can be handed to anything
 * that accepts a Runnable.
 */
package unnamed;

import com.lanvitor.apps.motorshow.common.webview.ui.DeltaCommonWebViewActivity;

/**
 * 在DeltaCommonWebViewActivity上执行的任务。
 */
public class ActivityRefreshRunnable implements Runnable {
    private final DeltaCommonWebViewActivity activity;

    public ActivityRefreshRunnable(DeltaCommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DeltaCommonWebViewActivity.dispatchSetScrollListener(this.activity);
    }
}
