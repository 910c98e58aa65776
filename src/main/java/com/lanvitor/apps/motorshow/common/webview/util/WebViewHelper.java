/*
 * Adds a "save image" context menu to a WebView when the long-pressed element is an image or an
 * image link. Choosing the item queues the image URL with the system DownloadManager, with a
 * notification shown when it completes, and shows a toast.
 */
package com.lanvitor.apps.motorshow.common.webview.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

public class WebViewHelper {

    public static void onCreateContextMenu(final Activity activity,
                                           final WebView webview,
                                           ContextMenu menu) {

        final WebView.HitTestResult hitTestResult = webview.getHitTestResult();
        // Other hit types, such as plain links or text, add no header and no items to the menu.
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

            menu.setHeaderTitle("保存图片");

            menu.add(0, 1, 0, "下载到本地").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    // For these two hit types, getExtra holds the image URL. An invalid URL gets
                    // the failure toast, and nothing is queued.
                    String imageUrl = hitTestResult.getExtra();
                    if (URLUtil.isValidUrl(imageUrl)) {
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(imageUrl));
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                        if (downloadManager != null) {
                            downloadManager.enqueue(request);
                        }
                        // The success toast shows as soon as the request is handled here, even
                        // when downloadManager is null. It does not wait for the download to
                        // finish.
                        Toast.makeText(activity, "Image Downloaded Successfully.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, "Sorry.. Something Went Wrong.", Toast.LENGTH_LONG).show();
                    }
                    // Returning false does not consume the click, so the menu's normal item
                    // handling still runs.
                    return false;
                }
            });
        }
    }


}
