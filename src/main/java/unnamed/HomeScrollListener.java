package unnamed;

import com.lanvitor.apps.motorshow.main.home.HomeWebViewFragment;
import com.lanvitor.towerwebview.callback.OnScrollListener;

/**
 * Passes all four scroll values to the fragment unchanged and in the order the web view reports
 * them.
 */
public class HomeScrollListener implements OnScrollListener {

    private final HomeWebViewFragment fragment;

    public HomeScrollListener(HomeWebViewFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void onScroll(int i, int i2, int i3, int i4) {
        HomeWebViewFragment.forwardScrollChanged(this.fragment, i, i2, i3, i4);
    }
}
