/*
 * Applies the web view's UI events to the fragment's title bar and progress bar through bridges
 * found in the loader by fixed names. Each event is logged at debug level, and then the named
 * bridge is looked up once per call. If the bridge is absent or of another type, the event goes no
 * further, since there is no router fallback here. Title-bar events also need the fragment to have
 * a title bar at call time; the show methods return the bridge's view, or null when skipped. Page
 * events pass the fragment's progress bar without a null check.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.android.webview.component.UIComponent;
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.LoadImageBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.PageBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetCloseBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetLeftBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetRightBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetRightSubBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetWebViewTitleBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.logger.BasicLogger;

public final class WebViewUiComponent implements UIComponent {

    private final Context context;
    private final Loader loader;
    /**
     * Queried on every event rather than cached, so a title bar or progress bar set or cleared
     * after construction is seen by the next call.
     */
    private final BasicWebViewFragment fragment;

    public WebViewUiComponent(Context context, Loader loader, BasicWebViewFragment fragment) {
        this.context = context;
        this.loader = loader;
        this.fragment = fragment;
    }

    @Override
    public void onSetTitle(String title) {
        BasicLogger.instance().d("Event: onSetTitle | Params:" + title);
        // The lookup result is kept in a local variable, so instanceof and the cast act on the
        // same object, unlike the double lookups in the bridge components.
        Bridge bridge = this.loader.bridgeByName("SetWebViewTitleBridge");
        // Both checks must pass; without a registered SetWebViewTitleBridge or without a title
        // bar, the title is only logged and not applied.
        if ((bridge instanceof SetWebViewTitleBridge) && this.fragment.getTitleBar() != null) {
            ((SetWebViewTitleBridge) bridge).onSetTitle(this.fragment.getTitleBar(), title);
        }
    }

    @Override
    public void loadImage(ImageView imageView, String url) {
        BasicLogger.instance().d("Event: loadImage | Params:" + url);
        // The fixed string "H5MoreBridge" is passed as the placeholder argument to the image
        // bridge.
        loadImageByBridge(imageView, url, "H5MoreBridge");
    }

    /**
     * Does nothing when no LoadImageBridge is registered, leaving the image view as it was; no
     * title-bar check applies here.
     */
    private void loadImageByBridge(ImageView imageView, String url, String placeHolder) {
        Bridge bridge = this.loader.bridgeByName("LoadImageBridge");
        if (bridge instanceof LoadImageBridge) {
            ((LoadImageBridge) bridge).loadImage(this.context, imageView, url, placeHolder);
        }
    }

    @Override
    public View onShowBack(MenuItem menuItem) {
        BasicLogger.instance().d("Event: onShowBack");
        Bridge bridge = this.loader.bridgeByName("SetLeftBarBridge");
        // Returns the bridge's view only when both the left-bar bridge and a title bar exist; in
        // every other case the caller gets null.
        if ((bridge instanceof SetLeftBarBridge) && this.fragment.getTitleBar() != null) {
            return ((SetLeftBarBridge) bridge).onShowBack(this.fragment.getTitleBar(), menuItem);
        }
        return null;
    }

    @Override
    public void onHideBack() {
        BasicLogger.instance().d("Event: onHideBack");
        // Hiding uses the same "SetLeftBarBridge" name as showing, so one registered bridge serves
        // both.
        Bridge bridge = this.loader.bridgeByName("SetLeftBarBridge");
        if ((bridge instanceof SetLeftBarBridge) && this.fragment.getTitleBar() != null) {
            ((SetLeftBarBridge) bridge).onHideBack(this.fragment.getTitleBar());
        }
    }

    @Override
    public View onShowClose() {
        BasicLogger.instance().d("Event: onShowClose");
        Bridge bridge = this.loader.bridgeByName("SetCloseBarBridge");
        // Takes no menu item, so only the title bar goes to the bridge; null comes back when
        // either check fails.
        if ((bridge instanceof SetCloseBarBridge) && this.fragment.getTitleBar() != null) {
            return ((SetCloseBarBridge) bridge).onShowClose(this.fragment.getTitleBar());
        }
        return null;
    }

    @Override
    public void onHideClose() {
        BasicLogger.instance().d("Event: onHideClose");
        Bridge bridge = this.loader.bridgeByName("SetCloseBarBridge");
        if ((bridge instanceof SetCloseBarBridge) && this.fragment.getTitleBar() != null) {
            ((SetCloseBarBridge) bridge).onHideClose(this.fragment.getTitleBar());
        }
    }

    @Override
    public View onShowRight(MenuItem menuItem) {
        BasicLogger.instance().d("Event: onHideBack");
        Bridge bridge = this.loader.bridgeByName("SetRightBarBridge");
        if ((bridge instanceof SetRightBarBridge) && this.fragment.getTitleBar() != null) {
            return ((SetRightBarBridge) bridge).onShowRight(this.fragment.getTitleBar(), menuItem);
        }
        return null;
    }

    @Override
    public void onHideRight() {
        BasicLogger.instance().d("Event: onHideRight");
        Bridge bridge = this.loader.bridgeByName("SetRightBarBridge");
        if ((bridge instanceof SetRightBarBridge) && this.fragment.getTitleBar() != null) {
            ((SetRightBarBridge) bridge).onHideRight(this.fragment.getTitleBar());
        }
    }

    @Override
    public View onShowSubRight(MenuItem menuItem) {
        BasicLogger.instance().d("Event: onShowSubRight");
        // The right and sub-right slots use separate bridge names, so either can be registered
        // without the other.
        Bridge bridge = this.loader.bridgeByName("SetRightSubBarBridge");
        if ((bridge instanceof SetRightSubBarBridge) && this.fragment.getTitleBar() != null) {
            return ((SetRightSubBarBridge) bridge).onShowSubRight(this.fragment.getTitleBar(), menuItem);
        }
        return null;
    }

    @Override
    public void onHideSubRight() {
        BasicLogger.instance().d("Event: onHideSubRight");
        Bridge bridge = this.loader.bridgeByName("SetRightSubBarBridge");
        if ((bridge instanceof SetRightSubBarBridge) && this.fragment.getTitleBar() != null) {
            ((SetRightSubBarBridge) bridge).onHideSubRight(this.fragment.getTitleBar());
        }
    }

    @Override
    public void onPageStarted(String url) {
        BasicLogger.instance().d("Event: onPageStarted | Params: " + url);
        // All four page lifecycle events (started, progress, finished and error) share the one
        // "PageBridge", look it up afresh each time and need no title bar.
        Bridge bridge = this.loader.bridgeByName("PageBridge");
        if (bridge instanceof PageBridge) {
            ((PageBridge) bridge).onPageStarted(this.fragment.getProgressBar(), url);
        }
    }

    @Override
    public void onPageProgress(int progress) {
        BasicLogger.instance().d("Event: onPageProgress | Params: " + progress);
        // The progress value is logged and forwarded unchanged; no range check or clamping is done
        // here.
        Bridge bridge = this.loader.bridgeByName("PageBridge");
        if (bridge instanceof PageBridge) {
            ((PageBridge) bridge).onPageProgress(this.fragment.getProgressBar(), progress);
        }
    }

    @Override
    public void onPageFinished(String url) {
        BasicLogger.instance().d("Event: onPageFinished | Params: " + url);
        Bridge bridge = this.loader.bridgeByName("PageBridge");
        if (bridge instanceof PageBridge) {
            ((PageBridge) bridge).onPageFinished(this.fragment.getProgressBar(), url);
        }
    }

    @Override
    public void onPageError(String url, int errorCode, String description) {
        // Only the two strings are logged; the error code reaches the bridge but not the log.
        BasicLogger.instance().d("Event: onPageError | Params: " + url + " / " + description);
        Bridge bridge = this.loader.bridgeByName("PageBridge");
        // Without a PageBridge, the error reaches only the log.
        if (bridge instanceof PageBridge) {
            ((PageBridge) bridge).onPageError(this.fragment.getProgressBar(), url, errorCode, description);
        }
    }
}
