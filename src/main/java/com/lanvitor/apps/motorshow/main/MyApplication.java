/*
 * Application startup. The app stores itself in INSTANCE as soon as a base context is attached,
 * then onCreate sets up config, the base SDK, network, RN, upload, the web view, push, plugins and
 * image loading, in that order. Many callbacks read UserInfoManger each time they are called, so
 * tokens and user ids reflect whoever is logged in at that moment, not at startup. mainHandler is
 * shared with AppRNInterface, which posts RN work to the main looper.
 */
package com.lanvitor.apps.motorshow.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.lanvitor.android.hades.Hades;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.router.rnmapper.RouterMapper;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.config.plugin.HostConfigPlugin;
import com.lanvitor.android.sdk.dataupload.collect.entity.ExtraMetaInfo;
import com.lanvitor.android.sdk.dataupload.upload.UploadManager;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.NaughtyPlugin;
import com.lanvitor.android.sdk.network.NetworkInterface;
import com.lanvitor.android.sdk.network.NetworkSDK;
import com.lanvitor.android.sdk.network.NetworkSdk;
import com.lanvitor.android.sdk.network.OnConfig;
import com.lanvitor.android.sdk.pureshare.ShareSocial;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.AccountLogEvent;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.webview.TowerConfig;
import com.lanvitor.apps.motorshow.BuildConfig;
import com.lanvitor.apps.motorshow.main.user.UserInfoManger;
import com.lanvitor.fengche.envtype.HostEnvContext;
import com.lanvitor.networkplugin.activity.CaptureNetActivity;
import com.lanvitor.networkplugin.activity.NetWorkDetailActivity;
import com.lanvitor.networkplugin.helper.NetWorkPlugin;
import com.lanvitor.sysmsglib.SysMsgSdk;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.watchdog.service.PluginCenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import unnamed.AccountInfoProvider;
import unnamed.NetworkConfigurator;

public class MyApplication extends MultiDexApplication {

    /**
     * Set in attachBaseContext, which runs before onCreate. Before attachment, getInstance returns
     * null.
     */
    public static MyApplication INSTANCE;
    
    /**
     * Bound to the main looper. It is package-private so that AppRNInterface in this package can
     * post to it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    
    public static MyApplication getInstance() {
        return INSTANCE;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        INSTANCE = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initPlugins adds a second NetworkSdk configuration after the one from initNetwork.
        // initPush registers its account listener on Sdk after initSdk has run.
        initConfig();
        initSdk();
        initNetwork();
        initRn();
        initUpload();
        initTower();
        initPush();
        initPlugins();
        initImageLoader();
        ShareSocial.initShareSocial(true);
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent != null) {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK. A
            // null intent is passed to super unchanged.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        super.startActivity(intent);
    }

    private void initSdk() {
        // The build type passed to Sdk is fixed to PROD, separately from the BUILD_TYPE switch in
        // initConfig.
        Sdk.init(this, com.lanvitor.android.sdk.sdkbase.BuildType.PROD, AccountInfoProvider.INSTANCE);
    }

    private static AccountInfo fetchAccountInfo() {
        return UserInfoManger.getAccountInfo();
    }
    
    public static AccountInfo getAccountInfo() {
        return fetchAccountInfo();
    }

    private void initConfig() {
        SCConfig.setup(this, new SCConfig.ConfigAdapter() {
            @Override
            public SCConfig.BuildType getBuildType() {
                // This build's type is "release", so this returns RELEASE.
                switch (BuildConfig.BUILD_TYPE) {
                    case "preview":
                        return SCConfig.BuildType.PREVIEW;
                    case "release":
                        return SCConfig.BuildType.RELEASE;
                    // "debug" and any build type string not listed above fall through to DEBUG.
                    case "debug":
                    default:
                        return SCConfig.BuildType.DEBUG;
                }
            }

            @Override
            public SCConfig.AppType getAppType() {
                return new SCConfig.AppType("motorshow", "APP_KEY_PLACEHOLDER");
            }

            @Override
            public String getTestDefaultHost() {
                return BuildConfig.HOST_DEFAULT_FILE;
            }
        });
    }

    private void initNetwork() {
        // Each getter reads its value on demand, so a token set after login is used without
        // running setup again.
        NetworkSDK.setup(new NetworkInterface() {
            @Override
            public String getToken() {
                return UserInfoManger.getToken();
            }

            @Override
            public String getAppName() {
                return BuildConfig.APP_NAME;
            }

            @Override
            public String getVersion() {
                return BuildConfig.VERSION_NAME;
            }

            @Override
            public boolean isDebug() {
                return BuildConfig.DEBUG;
            }
        });

        NetworkSdk.addConfiguration(new OnConfig() {
            @Override
            public void onOkHttpConfig(OkHttpClient.Builder builder) {
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Runs for every request. For example, versionCode 123 gives AppBuild
                        // "123" and User-Agent "Android_123". header() replaces any existing value
                        // under the same name, and the token is read fresh each time.
                        String appVersion = Sdk.getHostInfo().getVersionCode() + "";
                        okhttp3.Request newRequest = chain.request()
                                .newBuilder()
                                .header("AppName", Sdk.getHostInfo().getAppName())//添加请求头
                                .header("AppBuild", appVersion)
                                .header("User-Agent", "Android_" + appVersion)
                                .header("Authorization", "Token token=" + Sdk.getLazyPattern().getAccountInfo().getToken())
                                .build();
                        return chain.proceed(newRequest);
                    }
                });
            }
        });
    }

    private static void addPluginInterceptor(NetWorkPlugin plugin, OkHttpClient.Builder builder) {
        builder.addInterceptor(plugin);
    }

    /**
     * Adds the plugin to the given builder as an application interceptor.
     */
    public static void addPlugin(NetWorkPlugin plugin, OkHttpClient.Builder builder) {
        addPluginInterceptor(plugin, builder);
    }

    private void initRn() {
        // AppRNInterface gets this application so that it can post to mainHandler.
        RNManager.init(this, false, new AppRNInterface(this));
        RNManager.setRouterInterface(RouterMapper.getRouterScanInterface(this));
    }

    private void initUpload() {
        UploadManager.init(this, new ExtraMetaInfo.Builder().build());
        Hades.init(this, BuildConfig.LUBAN_PLAFORM, new HashMap<>(), LaunchActivity.class, null);
    }

    private void initTower() {
        TowerConfig.builder()
                .setUserAgent("motorshow")
                .setCookie(new TowerConfig.LazyCookieCallback() {
                    @Override
                    public Map<String, String> getCookies() {
                        // A new map is built on each call, so the cookie carries the token current
                        // at that moment.
                        Map<String, String> cookies = new HashMap<>(3);
                        cookies.put("_security_token", UserInfoManger.getToken());
                        return cookies;
                    }

                    @Override
                    public List<String> getHostWhiteList() {
                        List<String> whites = new ArrayList<>();
                        // The white list holds a single entry, "lanvitor".
                        whites.add("lanvitor");
                        return whites;
                    }
                })
                .chromeDebug(BuildConfig.DEBUG)
                .debug(BuildConfig.DEBUG)
                .alwaysShowMore(false)
                .alwaysShowClose(false)
                .installDefaultTower();
    }

    private void initPush() {
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
        //消息SDK初始化
        SysMsgSdk.init(new SysMsgSdk.MsgSDKListener() {
            @Override
            public void onHandleProtocol(@NonNull Context context, String protocol) {
                //跳转至protocol
                Router.start(context, protocol);

            }

            @Override
            public void onLog(Context context, String type, Map<String, String> param) {
                //录入埋点日志
                IntellijCall.create("bury", "onEvent")
                        .put("buryType", type)
                        .put("params", param)
                        .call();
            }

            @NonNull
            @Override
            public String getUserId() {
                // Returns an empty string when there is no user info or the iid is empty, which
                // keeps the @NonNull contract.
                if (UserInfoManger.getUserInfo() == null || TextUtils.isEmpty(UserInfoManger.getUserInfo().getIid())) {
                    return "";
                }
                return UserInfoManger.getUserInfo().getIid();
            }

            @Override
            public String getAppVersion() {
                return BuildConfig.VERSION_NAME;
            }

            @Override
            public List<AbstractType> getCustomTypeList() {
                return null;
            }

            @Override
            public void onJumpToUpgrade(@NonNull Context context) {
            }
        });
        // The message SDK gets a custom base URL only when the host map has a non-empty
        // "msgcenter" value. Otherwise no selector is set here.
        String baseUrl = (String)HostEnvContext.getInstance().getHostMap().get("msgcenter");
        if(!TextUtils.isEmpty(baseUrl)){
            SysMsgSdk.setBaseUrlSelector(new BaseUrlSelector.Builder().setCustomUrl(baseUrl).build());
        }
        
        // Push registration follows the account. The JPush registration id is registered under the
        // alias on login and unregistered on logout.
        Sdk.accountObservable().registerListener(new AccountLogEvent.OnAccountChangedListener() {
            @Override
            public void onAccountLoggedIn(AccountInfo accountInfo, boolean silently) {
                //登录成功调用，registrationId为极光推送ID
                SysMsgSdk.register(JPushInterface.getRegistrationID(MyApplication.this), BuildConfig.JPUSH_APPKEY_ALIAS);
            }

            @Override
            public void onAccountLoggedOut(AccountInfo accountInfo, boolean silently) {
                //退出登录成功调用
                SysMsgSdk.unregister(JPushInterface.getRegistrationID(MyApplication.this), BuildConfig.JPUSH_APPKEY_ALIAS);
            }
        });
    }

    private void initPlugins() {
        PluginCenter.init(this);
        //注册apm 插件
        NetWorkPlugin netWorkPlugin = NetWorkPlugin.getInstance(this);
        // The network plugin is registered with its two activities and also added to NetworkSdk
        // through NetworkConfigurator, alongside the header interceptor from initNetwork.
        PluginCenter.registerPlugin(netWorkPlugin, CaptureNetActivity.class.getName(), NetWorkDetailActivity.class.getName());
        NetworkSdk.addConfiguration(new NetworkConfigurator(netWorkPlugin));
        PluginCenter.registerPlugin(new NaughtyPlugin());
        PluginCenter.registerPlugin(HostConfigPlugin.getInstance());
    }

    private void initImageLoader() {
        SCPicker.with().imageLoader(new ImageLoader() {
            @Override
            public void loadImage(Context context, ImageView imageView, String url, int placeHolder, String securityToken) {
                // A null token loads the URL directly. Any non-null token, even an empty one, is
                // sent as a Lanvitor-Security-Token header through a GlideUrl.
                if (securityToken == null) {
                    Glide.with(context)
                            .load(url)
                            .into(imageView);
                } else {
                    GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                            .addHeader("Lanvitor-Security-Token", securityToken)
                            .build());
                    Glide.with(context)
                            .load(glideUrl)
                            .into(imageView);
                }
            }
        });
    }
}
