/*
 * Adapts the load view's retry-click callback to the home fragment: each click is passed, with the
 * clicked view, to the static HomeWebViewFragment.forwardRetryClick along with the fragment held
 * since construction.
 */
package unnamed;

import android.view.View;

import com.lanvitor.apps.motorshow.common.webview.ui.WebViewLoadView;
import com.lanvitor.apps.motorshow.main.home.HomeWebViewFragment;

public class HomeRetryClickListener implements WebViewLoadView.OnRetryClickListener {

    private final HomeWebViewFragment fragment;

    public HomeRetryClickListener(HomeWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HomeWebViewFragment.forwardRetryClick(this.fragment, view);
    }
}
