/*
 * Wraps a child BasicWebViewFragment that shows one page address from the arguments, inside a
 * title bar, a pull-to-refresh layout and a load view. onCreateView reads the address, finds the
 * views, subscribes the JavaScript bridges and only then starts the load, so the bridges exist
 * before the page runs. The PageBridge callbacks drive the load view, progress bar and refresh
 * state. The page itself enables pulling and chooses how a refresh is done through the
 * setRefreshEnable bridge. After the first finished load sends onShow, each sendOnShow from the
 * activity resends it. onDestroy disposes subscriptions and tears the web view down.
 */
package com.lanvitor.apps.motorshow.main.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;

import com.lanvitor.android.sdk.dingpushlibrary.manager.DingPush;
import com.lanvitor.android.sdk.library.poster.PosterTowerPlugin;
import com.lanvitor.android.sdk.library.poster.suportposter.tower.AbsTowerEmulation;
import com.lanvitor.android.sdk.library.poster.suportposter.tower.interfaces.SubscribeCallback;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.helper.utils.MapUtil;
import com.lanvitor.apps.destiny.utils.NetUtil;
import com.lanvitor.apps.motorshow.R;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.basic.ModuleHandlerBridgeImp;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.basic.OpenVCBridgeImp;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.basic.WebVCBridgeImp;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.other.GPSBridgeImpl;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.share.H5ShareBridge;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.share.ShareLongImageBridge;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.ui.LoadImageBridgeImp;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.ui.SetCloseBarBridgeImp;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.ui.SetLeftBarBridgeImp;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.ui.SetRightBarBridgeImp;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.ui.SetRightSubBarBridgeImp;
import com.lanvitor.apps.motorshow.common.webview.bridgeImp.ui.SetWebViewTitleBridgeImpl;
import com.lanvitor.apps.motorshow.common.webview.ui.WebViewLoadView;
import com.lanvitor.apps.motorshow.common.webview.util.JsonUtil;
import com.lanvitor.apps.motorshow.common.webview.util.WebViewHelper;
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.PageBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.SimpleTitleBarOnClickListener;
import com.lanvitor.sdk.webv.capture.CaptureTowerPlugin;
import com.lanvitor.segment.DestinyRefreshLayout;
import com.lanvitor.towerwebview.TowerWebView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

import unnamed.HomeRefreshRunnable;
import unnamed.HomeRetryClickListener;
import unnamed.HomeScrollListener;

/**
 * fragment of webView in index
 */

public class HomeWebViewFragment extends Fragment {

	/**
	 * Inflated in onCreateView; every view lookup in initViews goes through it.
	 */
	View rootView;

	/**
	 * Stays null if the fragment has no arguments, and is empty if the key is missing.
	 */
	private String url;
	View container;
	WebViewLoadView loadView;

	/**
	 * True: a pull reloads the web view. False: the page is asked to refresh itself through the
	 * "refresh" bridge. Set by setRefreshEnable.
	 */
	private boolean refreshPage = true;
	DestinyRefreshLayout refreshLayout;
	/**
	 * Whether the page has enabled pull-to-refresh; pulling is allowed only when this holds and
	 * the web view is scrolled to the top.
	 */
	private boolean scrollMovable = false;
	/**
	 * Set when a load starts and cleared once the load view is dismissed after a finished load.
	 */
	private boolean loadPending = false;
	/**
	 * When true, onDestroy keeps the web view and only calls the superclass.
	 */
	private boolean skipDestroy = false;
	// whether the first onShow event has already been sent to the page
	private boolean showSent = false;

	/**
	 * Child fragment from the layout, found in initViews; almost every other method dereferences
	 * it, so initViews must run first.
	 */
	private BasicWebViewFragment webFragment;
	private BasicWebViewTitleBar titleBar;
	/**
	 * Shared with ShareLongImageBridge and disposed at the start of onDestroy.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();

	/**
	 * The address is stored under "Tower_EXTRA_URL", the same key onCreateView reads back.
	 */
	public static HomeWebViewFragment newInstance(final String url) {
		final HomeWebViewFragment fragment = new HomeWebViewFragment();
		final Bundle bundle = new Bundle();
		bundle.putString("Tower_EXTRA_URL", url);
		fragment.setArguments(bundle);
		return fragment;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_home_webview, container, false);

		if (getArguments() != null) {
			url = getArguments().getString("Tower_EXTRA_URL", "");
		}

		// initViews comes first because it sets webFragment, loadView, refreshLayout and
		// container, which the bridge setup and initPoster use.
		initViews();
		bindRefreshBridge();

		initPoster();
		initCapture();
		bindPageBridges();
		bindWebBridges();
		bindShareBridges();
		// Long presses on the web view then reach onCreateContextMenu, which hands the menu to
		// WebViewHelper.
		registerForContextMenu(webFragment.getTowerWebView(getActivity()));
		// The listener receives this fragment; forwardRetryClick is its way back to onRetryClick.
		loadView.setOnRetryListener(new HomeRetryClickListener(this));
		loadUrlIfNetworkAvailable();

		return rootView;
	}

	/**
	 * A retry repeats the network check, so with no network the error state is shown again.
	 */
	private void onRetryClick(View v) {
		loadUrlIfNetworkAvailable();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		WebViewHelper.onCreateContextMenu(getActivity(), webFragment.getTowerWebView(getActivity()), menu);
	}

	//Poster integration foundation.
	public void initPoster() {
		// Adapts the poster plugin's subscribe/setResult model to this web view's bridges. Each
		// name the plugin subscribes becomes a LogicBridge. When the page calls it, the tower is
		// stored under that name with addT and the page's data goes to the plugin. A later
		// setResult fetches that tower with getT and answers it with the result as JSON. If no
		// call has been stored under the name, the result is dropped.
		PosterTowerPlugin.onCreate(new AbsTowerEmulation<Tower<Map<String, String>, Object>>() {
			@Override
			public void subscribe(final String bridgeName, final SubscribeCallback callback) {
				webFragment.subscribeBridge(new LogicBridge<Map<String, String>>() {
					@NonNull
					@Override
					public String nameOfBridge() {
						return bridgeName;
					}

					@NonNull
					@Override
					public Callback<Map<String, String>> bridgeCallback() {
						return new Callback<Map<String, String>>() {
							@Override
							public void call(Tower<Map<String, String>, Object> tower) {
								addT(bridgeName, tower);
								callback.call(tower.getData());
							}
						};
					}
				});
			}

			@Override
			public void setResult(final String bridgeName, Map<String, Object> result) {
				Tower<Map<String, String>, Object> tower = getT(bridgeName);
				if (null != tower) {
					String json = SingleInstanceUtils.getGsonInstance().toJson(result);
					tower.setResult(JsonUtil.stringToJson(json, true));
				}
			}
		}, null, null, webFragment.getTowerWebView(getActivity()), container, -1);
	}

	private void loadUrlIfNetworkAvailable() {
		// If the fragment is detached or the device is offline, the load view shows the network
		// error and nothing is loaded; the retry button comes back here.
		if (null == getActivity() || !NetUtil.checkNet(getActivity())) {
			loadView.networkError();
			return;
		}
		webFragment.loadUrl(url);
	}

	private void bindWebBridges() {
		webFragment.subscribeBridge(new WebVCBridgeImp());
		webFragment.subscribeBridge(new ModuleHandlerBridgeImp());
		webFragment.subscribeBridge(new OpenVCBridgeImp());
		webFragment.subscribeBridge(new GPSBridgeImpl(getActivity()));
	}

	private void bindShareBridges() {
		webFragment.subscribeBridge(new H5ShareBridge(getActivity(), webFragment));
		webFragment.subscribeBridge(new ShareLongImageBridge(getActivity(), webFragment, disposables));
	}

	private void initViews() {
		titleBar = rootView.findViewById(R.id.activity_webv_titlebar);
		webFragment = (BasicWebViewFragment) getChildFragmentManager().findFragmentById(R.id.basic_webview);
		View customTitleBar = LayoutInflater.from(getActivity()).inflate(R.layout.webview_titlebar, null);
		titleBar.setCustomTitleBar(customTitleBar);
		// The left title-bar item starts hidden.
		titleBar.hideItem(titleBar.getLeftItem());
		titleBar.setOnTitleBarOnClickListener(new SimpleTitleBarOnClickListener() {
			@Override
			public void onClickBack() {
				webFragment.onBackPressedSupport();
			}
		});
		// Passed to the poster plugin in initPoster.
		container = rootView.findViewById(R.id.activity_webv_container);
		loadView = rootView.findViewById(R.id.activity_webv_load_view);
		refreshLayout = rootView.findViewById(R.id.activity_webv_refresh);
		// Pulling starts disabled; only the setRefreshEnable bridge together with a top scroll
		// position turns it on.
		refreshLayout.setIsReduceSensitive(true);
		refreshLayout.setCanMove(false);
		webFragment.bindUIBridge(titleBar);

		refreshLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout ptr) {
				// For example, after the page sends refreshPage 1, refreshPage is false. A pull
				// then posts "refresh" to the page, and the spinner stops only when the page
				// answers.
				if (refreshPage) {
					webFragment.reload();
				} else {
					webFragment.postBridge("refresh", new Callback<Object>() {
						@Override
						public void call(Tower<Object, Object> tower) {
							// The answer can arrive after the layout is gone, hence the null
							// check.
							if (refreshLayout != null) {
								refreshLayout.refreshComplete();
							}
						}
					});
				}
			}
		});
		// post runs the runnable on the main thread once the title bar is attached;
		// forwardSetScrollListener gives it access to setScrollListener.
		titleBar.post(new HomeRefreshRunnable(this));
	}

	private void setScrollListener() {
		// HomeScrollListener receives this fragment; forwardScrollChanged routes its scroll events
		// to onScrollChanged.
		webFragment.getTowerWebView(getActivity())
				.setOnScrollListener(new HomeScrollListener(this));
	}

	private void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Only the vertical offset matters. For example, scrolled to t = 120 pulling is blocked,
		// and back at t = 0 it is allowed again. While the page has not enabled pulling, scrolling
		// changes nothing.
		if (scrollMovable)
			refreshLayout.setCanMove(t == 0);
	}

	private void bindRefreshBridge() {
		// The page calls "setRefreshEnable" with "show" and "refreshPage", each read as an int
		// with 0 when missing. For example, {show: 1, refreshPage: 1} allows pulling at the top
		// and routes refreshes to the page, while an empty map disables pulling and keeps reload
		// as the refresh action.
		webFragment.subscribeBridge(new LogicBridge<Map>() {
			@NonNull
			@Override
			public Callback<Map> bridgeCallback() {
				return new Callback<Map>() {
					@Override
					public void call(Tower<Map, Object> tower) {
						int show = MapUtil.optInt(tower.getData(), "show", 0);
						scrollMovable = show == 1;
						refreshLayout.setCanMove(scrollMovable && webFragment.getTowerWebView(getActivity())
								.getScrollY() == 0);
						int refreshPageInt = MapUtil.optInt(tower.getData(), "refreshPage", 0);
						refreshPage = refreshPageInt == 0;
					}
				};
			}

			@NonNull
			@Override
			public String nameOfBridge() {
				return "setRefreshEnable";
			}
		});
	}

	private void initCapture() {
		// Same adapter pattern as initPoster, built on the capture library's own AbsTowerEmulation
		// and SubscribeCallback types.
		CaptureTowerPlugin.onCreate(webFragment.getTowerWebView(getActivity()),
				new com.lanvitor.sdk.webv.capture.tower.AbsTowerEmulation<Tower<Map<String, String>, Object>>() {
					@Override
					public void subscribe(final String bridgeName, final com.lanvitor.sdk.webv.capture.tower.interfaces.SubscribeCallback callback) {
						webFragment.subscribeBridge(new LogicBridge<Map<String, String>>() {
							@NonNull
							@Override
							public String nameOfBridge() {
								return bridgeName;
							}

							@NonNull
							@Override
							public Callback<Map<String, String>> bridgeCallback() {
								return new Callback<Map<String, String>>() {
									@Override
									public void call(Tower<Map<String, String>, Object> tower) {
										addT(bridgeName, tower);
										callback.call(tower.getData());
									}
								};
							}
						});

					}

					@Override
					public void setResult(final String bridgeName, Map<String, Object> result) {
						Tower<Map<String, String>, Object> tower = getT(bridgeName);
						if (null != tower) {
							String json = SingleInstanceUtils.getGsonInstance().toJson(result);
							tower.setResult(JsonUtil.stringToJson(json, true));
						}
					}
				});
	}

	private void bindPageBridges() {
		webFragment.subscribeBridge(new PageBridge() {
			@Override
			public void onPageError(@NonNull ProgressBar pBar, String url, int errorCode, String description) {
				// The load view is left as it is on error; only the progress bar hides.
				pBar.setVisibility(View.GONE);
				// A running refresh ends with the load, even though the page start disabled pulling.
				if (refreshLayout.isRefreshing()) {
					refreshLayout.refreshComplete();
				}

			}

			@Override
			public void onPageFinished(@NonNull ProgressBar pBar, String url) {
				// The load view is dismissed on the first finished load after a start and then set
				// to null. Later loads skip it, and onPageStarted's null check stops it from
				// showing again.
				if (loadPending && loadView != null && loadView.getVisibility() == View.VISIBLE) {
					loadView.success();
					loadView = null;
					loadPending = false;
				}
				pBar.setVisibility(View.GONE);
				if (refreshLayout.isRefreshing()) {
					refreshLayout.refreshComplete();
				}

				//调用dingpush
				DingPush.callDingPushEvent(getActivity(), url);
				// onShow is sent here only once, on the first finish where the page has a Jockey.
				// If it has none, showSent stays false and a later finish tries again. Until then
				// sendOnShow does nothing.
				if (!showSent && webFragment.hasJockey()) {
					TowerWebView webView = webFragment.getTowerWebView(getActivity());
					webView.getJockey().send("onShow", webView);
					showSent = true;
				}

			}

			@Override
			public void onPageProgress(@NonNull ProgressBar pBar, int newProgress) {
				pBar.setProgress(newProgress);
			}

			@Override
			public void onPageStarted(@NonNull ProgressBar pBar, String url) {
				// A new load disables pulling until the page calls setRefreshEnable again.
				loadPending = true;
				if (loadView != null) {
					loadView.loading();
				}
				pBar.setVisibility(View.VISIBLE);
				scrollMovable = false;
				refreshLayout.setCanMove(false);
			}

			@NonNull
			@Override
			public String nameOfBridge() {
				return "PageBridge";
			}
		});
		webFragment.subscribeBridge(new LoadImageBridgeImp());
		webFragment.subscribeBridge(new SetCloseBarBridgeImp());
		// isMainPage is false here and protected, so only a subclass can return true.
		webFragment.subscribeBridge(new SetLeftBarBridgeImp(isMainPage()));
		webFragment.subscribeBridge(new SetRightBarBridgeImp(getActivity()));
		webFragment.subscribeBridge(new SetRightSubBarBridgeImp(getActivity()));
		webFragment.subscribeBridge(new SetWebViewTitleBridgeImpl());
	}

	/**
	 * whether current fragment is the index fragment
	 */
	protected boolean isMainPage() {
		return false;
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	public void sendOnShow() {
		// showSent is set only after a Jockey send succeeded, so getJockey is used here without a
		// hasJockey check.
		if (showSent) {
			TowerWebView webView = webFragment.getTowerWebView(getActivity());
			webView.getJockey().send("onShow", webView);
		}
	}


	@Override
	public void onDestroy() {
		// Disposal runs on every path, including when teardown is skipped.
		disposables.dispose();
		if (skipDestroy) {
			super.onDestroy();
			return;
		}
		// The web view is unhooked from its scroll listener and detached from its parent before
		// being stopped and destroyed; destroy comes last because the web view must not be used
		// after it.
		TowerWebView towerWebView = webFragment.getTowerWebView(getActivity());
		towerWebView.setOnScrollListener(null);
		ViewParent viewParent = towerWebView.getParent();
		if (viewParent != null) {
			((ViewGroup) viewParent).removeView(towerWebView);
		}
		towerWebView.stopLoading();
		towerWebView.getSettings().setJavaScriptEnabled(false);
		towerWebView.clearHistory();
		towerWebView.removeAllViews();
		towerWebView.destroy();
		super.onDestroy();
	}

	// Entry points for the listener classes in the unnamed package
	public static void forwardScrollChanged(HomeWebViewFragment fragment, int l, int t, int oldl, int oldt) {
		fragment.onScrollChanged(l, t, oldl, oldt);
	}

	public static void forwardSetScrollListener(HomeWebViewFragment fragment) {
		fragment.setScrollListener();
	}

	public static void forwardRetryClick(HomeWebViewFragment fragment, View view) {
		fragment.onRetryClick(view);
	}
}
