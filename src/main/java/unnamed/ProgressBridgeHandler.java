/*
 * Serves four page bridges for a TowerFragment: reporting the bridge version and platform, opening
 * a map app for a keyword, passing GPS requests to an OtherComponent, and downloading an H5
 * package. interceptEvent registers the handler for a given event name on demand and reports
 * whether that name belongs here. The download listener's callbacks share the progressDialog
 * field: onStarted creates it, onProgress updates it, and the finish or error callbacks cancel it.
 * On success, the SpfTower local-H5 flag is set and the page reloads from the files directory.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.component.OtherComponent;
import com.lanvitor.android.webview.helper.SpfTower;
import com.lanvitor.android.webview.helper.download.DownloadHelper;
import com.lanvitor.android.webview.helper.utils.InternalUtil;
import com.lanvitor.android.webview.helper.utils.MapUtil;

import java.util.Map;

/**
 * 地图、定位、H5包下载及版本查询的Handler
 */

public class ProgressBridgeHandler extends FragmentEventHandler {

    /**
     * Created in onStarted for each download and used by the later callbacks, which therefore rely
     * on onStarted arriving first.
     */
    private ProgressDialog progressDialog;
    /**
     * Captured once at construction; the download bridge uses it for the system service, the
     * dialog and the files directory, and casts it to Activity.
     */
    private Context context;
    private OtherComponent otherComponent;
    public ProgressBridgeHandler(TowerFragment fragment, OtherComponent otherComponent) {
        super(fragment);
        this.otherComponent=otherComponent;
        this.context=fragment.getContext();
    }

    @Override
    protected boolean interceptEvent(String event) {
        switch (event) {
            case "JockeyVersionBridge":
                registerVersionBridge();
                break;
            case "MapBridge":
                registerMapBridge();
                break;
            case "GPSBridge":
                registerGpsBridge();
                break;
            case "DownLoadH5Handler":
                registerDownloadBridge();
                break;
            default:
                return false;
        }
        return true;
    }
    private void registerMapBridge() {
        getJockey().on("MapBridge", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> parameters, OnCompletedListener callback) {
                String keyword = MapUtil.optString(parameters, "keyword", "");
                // Unlike the download bridge, this reads the fragment's current context and does
                // nothing if it is null.
                Context context = getFragment().getContext();
                if (context == null) {
                    return;
                }
                InternalUtil.startMapApplication(context, keyword);
            }
        });
    }

    private void registerGpsBridge() {
        getJockey().on("GPSBridge", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> parameters, OnCompletedListener callback) {
                if (otherComponent == null) {
                    return;
                }
                // The page's completion callback reaches the component inside a Tower, with null
                // as the Tower's first argument.
                otherComponent.getGPS(new Tower(null, callback));
            }
        });
    }
    /**
     * 客户端下载H5更新包
     */
    private void registerDownloadBridge(){
        getJockey().on("DownLoadH5Handler", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> map, final OnCompletedListener onCompletedListener) {
                // Only the app's own local H5 (a file:// page) may replace itself with a package.
                String pageUrl = getFragment().getWebView(context).getUrl();
                if (pageUrl == null || !pageUrl.startsWith("file://")) {
                    return;
                }
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // With no connected active network only a toast is shown: nothing is downloaded
                // and the page gets no reply.
                if (networkInfo == null || !networkInfo.isConnected()) {
                    Toast.makeText(context, "无法连接网络!", Toast.LENGTH_SHORT).show();
                } else {
                    String url = MapUtil.optString(map, "url", "");

                    DownloadHelper helper = new DownloadHelper();
                    // The zip is named after the current time in milliseconds and placed in the
                    // files directory, which is also passed as the third argument.
                    String zipName = System.currentTimeMillis() + ".zip";
                    String filePath = context.getFilesDir().getAbsolutePath() + "/";
                    helper.startDownload(url, filePath + zipName, filePath, new DownloadHelper.OnDownloadListener() {
                        @Override
                        public void onStarted() {
                            showDownloadProgress();
                        }

                        @Override
                        public void onProgress(int progress) {
                            progressDialog.setProgress(progress);
                            // At 100, the message switches to the unzipping text instead of
                            // showing 100/100.
                            if (progress != 100) {
                                progressDialog.setMessage(progress + "/" + 100);
                            }else{
                                progressDialog.setMessage("解压中...");
                            }
                        }

                        @Override
                        public void onFinished(String path) {
                            progressDialog.cancel();
                            SpfTower spfTower = SpfTower.getInstance(context);
                            spfTower.setLocalH5(true);
                            if(getFragment()!=null) {
                                // Reloads the fragment's start URL with the asset prefix swapped
                                // for the files directory, so a page at h5/index.html under the
                                // assets loads h5/index.html from the files directory.
                                getFragment().loadUrlForce(getFragment().getLoadUrl((Activity) context).replace("file:///android_asset/", "file://" + context.getFilesDir().getAbsolutePath() + "/"));
                            }
                        }

                        @Override
                        public void onDownloadError(Exception e) {
                            // A failed download only closes the dialog and leaves the local-H5
                            // flag as it was, while an unzip failure below also clears that flag.
                            e.printStackTrace();
                            progressDialog.cancel();
                        }

                        @Override
                        public void onUnZipError(Exception e) {
                            e.printStackTrace();
                            progressDialog.cancel();
                            SpfTower spfTower = SpfTower.getInstance(context);
                            spfTower.setLocalH5(false);
                        }
                    });
                }
            }
        });
    }
    /**
     * 向H5返回Jockey版本和平台
     */
    private void registerVersionBridge(){
        getJockey().on("JockeyVersionBridge", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> map, OnCompletedListener onCompletedListener) {
                // The two keys are added to the page's own parameter map, so anything the page
                // sent is echoed back in the JSON reply.
                map.put("H5JockeyVersion", "1");
                map.put("platform", "android");
                onCompletedListener.onCompleted(InternalUtil.getGson().toJson(map));
            }
        });
    }

    private void showDownloadProgress() {
        // Each call puts a new dialog in the field; the user cannot dismiss it, and it shows
        // progress from 0 to 100.
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setTitle("更新中");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

}
