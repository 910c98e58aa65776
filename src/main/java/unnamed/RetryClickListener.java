/*
 * Retry listener for WebViewLoadView: each click passes the clicked View and the activity given at
 * construction to the static DeltaCommonWebViewActivity.dispatchRetryClicked.
 */
package unnamed;

import android.view.View;

import com.lanvitor.apps.motorshow.common.webview.ui.DeltaCommonWebViewActivity;
import com.lanvitor.apps.motorshow.common.webview.ui.WebViewLoadView;

/**
 * 重载按钮点击事件监听。
 */
public class RetryClickListener implements WebViewLoadView.OnRetryClickListener {
    private final DeltaCommonWebViewActivity activity;

    public RetryClickListener(DeltaCommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeltaCommonWebViewActivity.dispatchRetryClicked(this.activity, v);
    }
}
