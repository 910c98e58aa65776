/*
 * Adapts the web view's scroll callback to the home fragment by passing the four scroll values
 * unchanged, and in the same order, to HomeWebViewFragment.forwardScrollChanged with the held
 * fragment.
 */
package unnamed;

import com.lanvitor.apps.motorshow.main.home.HomeWebViewFragment;
import com.lanvitor.towerwebview.callback.OnScrollListener;

public class HomeScrollListener implements OnScrollListener {

    private final HomeWebViewFragment fragment;

    public HomeScrollListener(HomeWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        HomeWebViewFragment.forwardScrollChanged(this.fragment, l, t, oldl, oldt);
    }
}
