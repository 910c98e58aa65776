/*
 * When run, calls HomeWebViewFragment.forwardSetScrollListener with the fragment given at
 * construction, so that call can be posted to run later.
 */
package unnamed;

import com.lanvitor.apps.motorshow.main.home.HomeWebViewFragment;

public class HomeRefreshRunnable implements Runnable {

    private final HomeWebViewFragment fragment;

    public HomeRefreshRunnable(HomeWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        HomeWebViewFragment.forwardSetScrollListener(this.fragment);
    }
}
