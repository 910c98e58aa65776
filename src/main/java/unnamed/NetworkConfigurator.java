/*
 * OkHttp setup hook: when the network layer supplies its OkHttpClient.Builder, this passes it
 * together with the stored NetWorkPlugin to MyApplication.addPlugin.
 */
package unnamed;

import com.lanvitor.android.sdk.network.OnConfig;
import com.lanvitor.apps.motorshow.main.MyApplication;
import com.lanvitor.networkplugin.helper.NetWorkPlugin;

import okhttp3.OkHttpClient;

/**
 * 网络API的包装类。
 */
public class NetworkConfigurator implements OnConfig {
    private final NetWorkPlugin netWorkPlugin;

    public NetworkConfigurator(NetWorkPlugin netWorkPlugin) {
        this.netWorkPlugin = netWorkPlugin;
    }

    @Override
    public void onOkHttpConfig(OkHttpClient.Builder builder) {
        MyApplication.addPlugin(this.netWorkPlugin, builder);
    }
}
