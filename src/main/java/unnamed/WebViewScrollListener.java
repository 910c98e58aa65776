/*
 * Scroll listener wrapper: every onScroll call passes its four position arguments unchanged, with
 * the stored activity, to DeltaCommonWebViewActivity.dispatchScrollChanged.
 */
package unnamed;

import com.lanvitor.apps.motorshow.common.webview.ui.DeltaCommonWebViewActivity;
import com.lanvitor.towerwebview.callback.OnScrollListener;

/**
 * WebView滚动事件监听。
 */
public class WebViewScrollListener implements OnScrollListener {
    private final DeltaCommonWebViewActivity activity;

    public WebViewScrollListener(DeltaCommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        DeltaCommonWebViewActivity.dispatchScrollChanged(this.activity, l, t, oldl, oldt);
    }
}
