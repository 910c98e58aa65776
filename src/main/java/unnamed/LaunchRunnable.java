/*
 * Runnable wrapper: each run passes the stored LaunchActivity to the static
 * LaunchActivity.handleLaunch.
 */
package unnamed;

import com.lanvitor.apps.motorshow.main.LaunchActivity;

/**
 * 启动页执行的任务。
 */
public class LaunchRunnable implements Runnable {
    private final LaunchActivity activity;

    public LaunchRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LaunchActivity.handleLaunch(this.activity);
    }
}
