/*
 * Wraps a TowerFragment declared in its own layout and forwards most calls to it. The constructor
 * creates a bridge loader, onAttach records the host activity, and onViewCreated looks up the
 * TowerFragment and adds four components that share the activity, the loader and one list of
 * router callback ids. Every delegating method dereferences towerFragment, so it can be called
 * only after onViewCreated. Intercept bridges go into the loader, logic bridges are subscribed on
 * the TowerFragment, and the title-bar component is added once, on the first bindUIBridge call.
 * Router callback ids collected in the shared list are removed in onDestroy.
 */
package com.lanvitor.fengche.android.sdk.basicwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.webview.BackDelegate;
import com.lanvitor.android.webview.TowerConfig;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.ui.UIDelegate;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultPageBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultSetCloseBarBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultSetLeftBarBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultSetRightBarBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultSetRightSubBarBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultSetWebViewTitleBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.BridgeLoader;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.BridgeLoaderImp;
import com.lanvitor.fengche.android.sdk.basicwebview.logger.BasicLogger;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.towerwebview.TowerWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityRouterComponent;
import unnamed.ImageBridgeComponent;
import unnamed.OtherBridgeComponent;
import unnamed.ShareBridgeComponent;
import unnamed.WebViewUiComponent;

/**
 * BasicWebView的封装fragment
 */
public class BasicWebViewFragment extends Fragment implements TowerWebView.onChooseFileListener {
    /**
     * Captured in onAttach and passed to every component and default bar bridge as their Context,
     * so it is null before attach.
     */
    private Activity activity;
    // Tower Fragment
    private TowerFragment towerFragment;
    // 标题栏
    private BasicWebViewTitleBar titleBar;
    /**
     * One list instance handed to each component and appended to by parseProtocol; every id in it
     * is removed from Router in onDestroy.
     */
    private List<Integer> callbackIds = new ArrayList<>();
    private ProgressBar progressBar;
    /**
     * True until bindUIBridge first runs; keeps WebViewUiComponent from being added more than
     * once.
     */
    private boolean needsUiBridge = true;
    // 桥加载器
    private BridgeLoader bridgeLoader;

    public BasicWebViewFragment() {
        // This loader is the single registry that the fragment passes to its components and
        // default bar bridges, and into which subscribeBridge loads intercept bridges.
        bridgeLoader = BridgeLoaderImp.newInstance();
    }

    public static BasicWebViewFragment newInstance() {
        return new BasicWebViewFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to getActivity when the context is not itself an Activity.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain progress_bar and the fragment_tower_fragment child, which
        // onViewCreated looks up by id.
        return inflater.inflate(R.layout.saas_basic_webview_fragment_basic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The TowerFragment lookup below goes through the child fragment manager because the
        // fragment is declared inside this layout; if that id is absent the lookup gives null and
        // the addComponent calls fail with a NullPointerException.
        progressBar = view.findViewById(R.id.progress_bar);

        //1.1 获取Towerfragment
        towerFragment = (TowerFragment) getChildFragmentManager().findFragmentById(R.id.fragment_tower_fragment);

        //2.1 给TowerFragment添加基础的Component
        towerFragment.addComponent(new ShareBridgeComponent(activity, bridgeLoader, callbackIds));
        // All four components receive the same activity, loader and list objects, so later changes
        // to the loader or list reach every one of them.
        towerFragment.addComponent(new ImageBridgeComponent(activity, bridgeLoader, callbackIds));
        towerFragment.addComponent(new ActivityRouterComponent(activity, bridgeLoader, callbackIds));
        towerFragment.addComponent(new OtherBridgeComponent(activity, bridgeLoader, callbackIds));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is handed to the TowerFragment before the default Fragment handling runs.
        towerFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters every id in the shared list, including those parseProtocol added, so
        // callbacks tied to this fragment are removed from Router once it is destroyed.
        for (Integer callbackId : callbackIds) {
            Router.removeCallback(callbackId);
        }
    }

    @Override
    public void onChooseFile(int type) {
        // Satisfies TowerWebView.onChooseFileListener by handing the file type straight to the
        // TowerFragment.
        towerFragment.onChooseFile(type);
    }

    /**
     * 重新加载当前页面
     */
    public void reload() {
        // This and the delegates below act on towerFragment, which is set only in onViewCreated;
        // calling them earlier throws.
        towerFragment.reload();
    }


    /**
     * 加载新的页面
     * 如果要加载与上个页面相同的url，则需要调用{@link #loadUrlForce(String)}
     *
     * @param url 加载的h5 url地址
     */
    public void loadUrl(String url) {
        towerFragment.loadUrl(url);
    }

    /**
     * 强制加载新的页面
     *
     * @param url 加载的h5 url地址
     */
    public void loadUrlForce(String url) {
        towerFragment.loadUrlForce(url);
    }


    /**
     * 获取 UIDelegate
     *
     * @return UIDelegate
     */
    public UIDelegate getUIDelegate() {
        return towerFragment.getUIDelegate();
    }

    /**
     * 获取 返回管理器
     *
     * @return BackDelegate
     */
    public BackDelegate getBackDelegate() {
        return towerFragment.getBackDelegate();
    }

    /**
     * 获取 TowerFragment 配置项
     *
     * @return TowerConfig
     */
    public TowerConfig getTowerConfig() {
        return towerFragment.getTowerConfig();
    }

    /**
     * 获取 TowerWebView 实例
     *
     * @param context android Context
     * @return TowerWebView
     */
    public TowerWebView getTowerWebView(Context context) {
        return towerFragment.getWebView(context);
    }

    /**
     * 处理返回键
     *
     * @return if intercept return true, or false.
     */
    public boolean onBackPressedSupport() {
        return towerFragment.onBackPressedSupport();
    }

    /**
     * 设置配置文件
     *
     * @param towerConfig TowerConfig
     */
    public void setTowerConfig(TowerConfig towerConfig) {
        towerFragment.setTowerConfig(towerConfig);
    }

    /**
     * 获取当前加载的 url
     *
     * @param context android Context
     * @return url
     */
    @Nullable
    public String getLoadUrl(Activity context) {
        return towerFragment.getLoadUrl(context);
    }

    @Nullable
    public Map<Object, Object> getH5Data() {
        return towerFragment.getH5Data();
    }

    /**
     * 是否加载了 Jockey
     *
     * @return boolean
     */
    public boolean hasJockey() {
        return towerFragment.hasJockey();
    }

    /**
     * 触发bridge请求
     *
     * @param eventName bridge event name
     */
    public void postBridge(String eventName) {
        postBridge(eventName, null, null);
    }

    /**
     * 触发bridge请求
     *
     * @param eventName bridge event name
     * @param data      自定义数据
     * @param <T>       model class
     */
    public <T> void postBridge(String eventName, T data) {
        postBridge(eventName, data, null);
    }

    /**
     * 触发bridge请求
     *
     * @param eventName bridge event name
     * @param callback  监听
     * @param <C>       顶级回调 类
     */
    public <C> void postBridge(String eventName, Callback<C> callback) {
        postBridge(eventName, null, callback);
    }

    /**
     * 给h5发送信息，同时可以注册回调
     *
     * @param eventName bridge event name
     * @param data      自定义数据
     * @param callback  监听
     * @param <T>       model class
     * @param <C>       顶级回调 类
     */
    public <T, C> void postBridge(String eventName, T data, Callback<C> callback) {
        // Every postBridge overload ends here, with null passed for whichever of data and callback
        // was left out.
        towerFragment.post(eventName, data, callback);
    }

    /**
     * subscribe Walle Bridge
     * 支持现支持 拦截器和逻辑 bridge
     * see {@link com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge} && {@link InterceptBridge}
     *
     * @param bridge Walle Bridge
     */
    public void subscribeBridge(@NonNull Bridge bridge) {
        // InterceptBridge is tested first, so a bridge of both kinds goes only into the loader;
        // logic bridges are keyed on the TowerFragment by nameOfBridge, and any other Bridge is
        // only logged.
        if (bridge instanceof InterceptBridge) {
            //is InterceptBridge
            bridgeLoader.loadBridge(bridge);
        } else if (bridge instanceof LogicBridge) {
            //is LogicBridge
            LogicBridge logicBridge = (LogicBridge) bridge;
            towerFragment.subscribe(logicBridge.nameOfBridge(), logicBridge.bridgeCallback());
        } else {
            BasicLogger.instance().i("Please Don't implement Basic Bridge");
        }
    }

    /**
     * unSubscribe Walle Bridge
     * 支持现支持 拦截器和逻辑 bridge
     * see {@link com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge} && {@link InterceptBridge}
     *
     * @param bridge Walle Bridge
     */
    public void unSubscribeBridge(@NonNull Bridge bridge) {
        // Mirrors subscribeBridge, but a bridge of neither kind is ignored without a log entry;
        // logic bridges are removed by name alone, so any subscription under that name is dropped.
        if (bridge instanceof InterceptBridge) {
            //is InterceptBridge
            bridgeLoader.unLoadBridge(bridge);
        } else if (bridge instanceof LogicBridge) {
            //is LogicBridge
            towerFragment.unsubscribe(bridge.nameOfBridge());
        }
    }

    /**
     * 获取默认 titleBar
     *
     * @return BasicWebViewTitleBar
     */
    public BasicWebViewTitleBar getTitleBar() {
        // Null until bindUIBridge supplies a title bar.
        return titleBar;
    }

    /**
     * 绑定默认 Title bridge
     * 默认该 BridgeComponent 不会被绑定，如果titleBar被设置就会立即绑定
     * 通过设置BasicWebViewTitleBar
     *
     * @param titleBar titleBar
     */
    public void bindUIBridge(@Nullable BasicWebViewTitleBar titleBar) {
        this.titleBar = titleBar;
        // Only the first call adds WebViewUiComponent, passing this fragment; later calls just
        // replace titleBar, and even a null title bar triggers the one-time add.
        if (needsUiBridge) {
            needsUiBridge = false;
            // Add titleBar component
            towerFragment.addComponent(new WebViewUiComponent(activity, bridgeLoader, this));
        }

    }

    /**
     * 获取默认 ProgressBar
     *
     * @return ProgressBar
     */
    public ProgressBar getProgressBar() {
        // Found in onViewCreated, so null before the view exists.
        return progressBar;
    }

    /**
     * 依赖默认 TitleBar   && {@link #bindUIBridge(BasicWebViewTitleBar)}
     */
    public void useDefaultUIBridge() {
        //useDefault PageBridg
        this.subscribeBridge(new DefaultPageBridgeImpl());
        //useDefault SetCloseBarBridge
        this.subscribeBridge(new DefaultSetCloseBarBridgeImpl());
        //useDefault SetLeftBarBridge
        this.subscribeBridge(new DefaultSetLeftBarBridgeImpl(bridgeLoader, activity));
        //useDefault SetRightBarBridge
        this.subscribeBridge(new DefaultSetRightBarBridgeImpl(bridgeLoader, activity));
        //useDefault SetRightSubBarBridge
        this.subscribeBridge(new DefaultSetRightSubBarBridgeImpl(bridgeLoader, activity));
        //useDefault SetWebViewTitleBridge
        this.subscribeBridge(new DefaultSetWebViewTitleBridgeImpl());
    }

    public void commit(@IdRes int containerViewId, FragmentManager manager) {
        // commitNow runs the replace synchronously instead of queuing it, so this fragment has
        // been added to the container when the call returns.
        manager.beginTransaction().replace(containerViewId, this).commitNow();
    }

    /**
     * 通过路由通信
     */
    public void parseProtocol(String module, String method, Map<String, Object> params,
            com.lanvitor.android.router.core.Callback callback) {
        try {
            // Builds a route from module, method and params and calls it with this fragment's
            // context; an Integer result is kept as a callback id for onDestroy to remove, and any
            // other result is dropped.
            Object result = Router.parse(RouteIntent.createWithParams(module, method, params))
                    .call(getContext(), callback);
            if (result instanceof Integer) {
                callbackIds.add((Integer) result);
            }
        } catch (Exception ex) {
            // Any exception is logged by its message, which may be null, and swallowed, so callers
            // get no sign that the call failed.
            BasicLogger.instance().e(ex.getMessage());
        }
    }
}
