/*
 * Ties a TowerFragment's page to its native navigation bar. The constructor shows the back button
 * and, optionally, a more button, then registers a page callback that copies title, progress,
 * error and load events into the UIComponent. interceptEvent registers on demand the Jockey
 * handler for each bar event the page may use to set, hide or control the title, back, close,
 * right and sub-right buttons. rightBarSet links page loads to right-button clicks: a page start
 * clears it and SetRightBar sets it. Right clicks send RightBarEvent to the page, and menu
 * requests fetch items through moreInfoBridge before showing them via the fragment's UIDelegate.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.jockey.JockeyCallback;
import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.android.webview.component.UIComponent;
import com.lanvitor.android.webview.helper.utils.MapUtil;
import com.lanvitor.android.webview.ui.UIDelegate;
import com.lanvitor.towerwebview.TowerWebView;
import com.lanvitor.towerwebview.callback.DefaultPageCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 关于导航栏的Handler
 */

public class NavBarBridgeHandler extends FragmentEventHandler {

    /**
     * The native bar views come from this component; when it is null the constructor skips all
     * setup and interceptEvent claims no events.
     */
    private UIComponent uiComponent;
    /**
     * True once the page has called SetRightBar since the last page start; while false, a
     * right-button click first opens a native menu holding only refresh (see sendRightBarEvent).
     */
    private boolean rightBarSet;

    public NavBarBridgeHandler(TowerFragment fragment, UIComponent uiComponent) {
        super(fragment);
        this.uiComponent = uiComponent;
        // Must follow the uiComponent assignment, since setupMenu reads it and registers the page
        // callback through the fragment passed to super.
        setupMenu(fragment);
    }

    private void setupMenu(TowerFragment fragment) {
        if (uiComponent == null) {
            return;
        }

        // 如果需要对返回/关闭按钮的图标进行自定义，则修改MenuItem对象
        showBackButton(new MenuItem());

        if (fragment.getTowerConfig().isNeedAlwaysShowMore()) {
            // With the always-show-more option, a right button with id -1 and the config's more
            // icon is shown at once; its click runs sendRightBarEvent.
            showRightButton(new MenuItem(-1,
                    "更多",
                    "http://static.example/ic_menu_more.png",

                    fragment
                            .getTowerConfig()
                            .getMoreIcon()
            ));
        }

        getTowerWebView().addPageCallback(new DefaultPageCallback() {
            @Override
            public void onPageTitle(String title) {
                uiComponent.onSetTitle(title);
            }

            @Override
            public void onPageError(int errCode, String message, String url) {
                uiComponent.onPageError(url, errCode, message);
            }

            @Override
            public void onPageFinished(String url) {
                uiComponent.onPageFinished(url);

                // With the always-show-close option, close appears only once the WebView has
                // history to go back to, so the first page gets no close button.
                if (getFragment().getTowerConfig().isNeedAlwaysShowClose()) {
                    if (getTowerWebView().canGoBack()) {
                        showCloseButton();
                    } else {
                        uiComponent.onHideClose();
                    }
                }
            }

            @Override
            public void onPageProgress(int progress) {
                uiComponent.onPageProgress(progress);
            }

            @Override
            public void onPageStarted(String url) {
                // Each new page must set the right bar again; until it does, right clicks fall
                // back to the native menu.
                rightBarSet = false;
                uiComponent.onPageStarted(url);
            }
        });
    }

    @Override
    protected boolean interceptEvent(String event) {
        if (uiComponent == null) {
            return false;
        }

        // Handlers are registered lazily, one per event name passed in; true tells the caller the
        // name was handled here, and false means it is not one of these seven names.
        switch (event) {
            case "SetWebViewTitle":
                registerTitleBridge();
                break;
            case "SetLeftBar":
                registerLeftBarBridge();
                break;
            case "SetCloseBar":
                registerCloseBarBridge();
                break;
            case "SetRightBar":
                registerRightBarBridge();
                break;
            case "H5MoreBridge":
                registerMoreBridge();
                break;
            case "ControlWebVCBridge":
                registerControlBridge();
                break;
            case "SetRightSubBar":
                registerRightSubBarBridge();
                break;
            default:
                return false;
        }

        return true;
    }

    private void registerTitleBridge() {
        getJockey().on("SetWebViewTitle", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> parameters, OnCompletedListener callback) {
                // A missing title is passed on as an empty string.
                String title = MapUtil.optString(parameters, "title", "");
                uiComponent.onSetTitle(title);
            }
        });
    }

    private void registerLeftBarBridge() {
        getJockey().on("SetLeftBar", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> parameters, OnCompletedListener callback) {
                // show defaults to 1, so a call without it shows the button, and any other value
                // hides it. The close, right and sub-right bridges follow the same rule.
                int show = MapUtil.optInt(parameters, "show", 1);
                if (show == 1) {
                    String imageUrl = MapUtil.optString(parameters, "imageUrl", null);
                    String title = MapUtil.optString(parameters, "title", "返回");
                    showBackButton(new MenuItem(title, imageUrl));
                } else {
                    uiComponent.onHideBack();
                }
            }
        });
    }

    private void registerCloseBarBridge() {
        getJockey().on("SetCloseBar", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> parameters, OnCompletedListener callback) {
                int show = MapUtil.optInt(parameters, "show", 1);
                if (show == 1) {
                    showCloseButton();
                } else {
                    uiComponent.onHideClose();
                }
            }
        });
    }

    private void registerRightBarBridge() {
        getJockey().on("SetRightBar", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> parameters, OnCompletedListener callback) {
                int show = MapUtil.optInt(parameters, "show", 1);
                // This is set for hide requests too, so any SetRightBar call stops the native
                // fallback menu for the rest of this page.
                rightBarSet = true;
                if (show == 1) {
                    String imageUrl = MapUtil.optString(parameters, "imageUrl", null);
                    String title = MapUtil.optString(parameters, "title", null);

                    showRightButton(new MenuItem(title, imageUrl));
                } else {
                    uiComponent.onHideRight();
                }
            }
        });
    }

    private void registerMoreBridge() {
        getJockey().on("H5MoreBridge", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> parameters, OnCompletedListener callback) {
                // The page itself can request the more menu, which then takes the same
                // moreInfoBridge path as a native right click.
                requestMoreInfo();
            }
        });
    }

    private void registerControlBridge() {
        getJockey().on("ControlWebVCBridge", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> parameters, OnCompletedListener callback) {
                // The page is answered with null before the action is read, so it gets a reply
                // even when the action is missing or unknown.
                callback.onCompleted(null);
                final String action = MapUtil.optString(parameters, "action", null);
                if (action == null) {
                    return;
                }

                switch (action) {
                    case "close":
                        getFragment().finishActivity();
                        break;
                    case "ShowShare":
                        // The sub-right button shown here sends RightSubBarEvent to the page when
                        // clicked.
                        showRightSubButton(new MenuItem("分享"));
                        break;
                    case "showBack":
                        showBackButton(new MenuItem());
                        break;
                    case "hideBack":
                        uiComponent.onHideBack();
                        break;
                    case "onHideSubRight":
                        uiComponent.onHideSubRight();
                    default:
                        break;
                }

            }
        });
    }

    private void registerRightSubBarBridge() {
        getJockey().on("SetRightSubBar", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> parameters, OnCompletedListener callback) {
                int show = MapUtil.optInt(parameters, "show", 1);
                if (show == 1) {
                    String imageUrl = MapUtil.optString(parameters, "imageUrl", null);
                    String title = MapUtil.optString(parameters, "title", null);

                    showRightSubButton(new MenuItem(title, imageUrl));
                } else {
                    uiComponent.onHideSubRight();
                }
            }
        });
    }

    /**
     * The component may return null, meaning there is no view to wire; otherwise the click goes to
     * the fragment's back handling. The other show methods follow the same pattern.
     */
    private void showBackButton(final MenuItem item) {
        View button = uiComponent.onShowBack(item);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragment().onBackPressedSupport();
            }
        });
    }

    /**
     * Close finishes the fragment's activity outright instead of stepping back.
     */
    private void showCloseButton() {
        View button = uiComponent.onShowClose();
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragment().finishActivity();
            }
        });
    }

    private void showRightSubButton(final MenuItem item) {
        View button = uiComponent.onShowSubRight(item);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRightSubBarEvent();
            }
        });
    }

    private void showRightButton(final MenuItem item) {
        View button = uiComponent.onShowRight(item);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRightBarEvent();
            }
        });
    }

    private void sendRightSubBarEvent() {
        getJockey().send("RightSubBarEvent", getTowerWebView(), new JockeyCallback() {
            @Override
            public void call(Map<Object, Object> parameters) {
                // 不处理H5的返回
            }
        });
    }

    private void sendRightBarEvent() {
        // Before the page has set a right bar, the always-show-more option opens a native menu
        // holding only a refresh item; RightBarEvent is sent in every case.
        if (!rightBarSet && getFragment().getTowerConfig() != null
                && getFragment().getTowerConfig().isNeedAlwaysShowMore()) {
            List<MenuItem> items = new ArrayList<>();
            items.add(new MenuItem(UIDelegate.REFRESH_ID, "刷新", null,
                    getFragment().getTowerConfig().getRefreshIcon()
            ));
            showMoreLayout(items);
        }
        getJockey().send("RightBarEvent", getTowerWebView(), new JockeyCallback() {
            @Override
            public void call(Map<Object, Object> parameters) {
                // A reply with native equal to 1, or with no native key, makes the handler fetch
                // menu items from the page and show the menu again with them.
                int nativeFlag = MapUtil.optInt(parameters, "native", 1);
                if (nativeFlag == 1) {
                    requestMoreInfo();
                }
            }
        });
    }

    private void requestMoreInfo() {
        getJockey().send("moreInfoBridge", getTowerWebView(), new JockeyCallback() {
            @Override
            public void call(Map<Object, Object> map) {
                try {
                    // 获取动态返回项
                    String idText;
                    String title;
                    String imgUrl;
                    int id;

                    List<MenuItem> items = new ArrayList<>();
                    // items must be a list of maps. A missing list still gives a menu with just
                    // refresh, while a value of the wrong type throws, is caught below and shows
                    // nothing.
                    List<Map> list = (List<Map>) map.get("items");
                    if (list != null) {
                        for (Map item : list) {
                            // An id given as text is parsed, e.g. "12" gives 12 and "abc" leaves
                            // 0; when the text is "0" or the key is absent, optInt is tried
                            // instead.
                            idText = MapUtil.optString(item, "id", "0");
                            id = 0;
                            if ("0".equals(idText)) {
                                id = MapUtil.optInt(item, "id", 0);
                            } else {
                                try {
                                    id = Integer.valueOf(idText);
                                } catch (Exception e) {
                                }
                            }
                            title = MapUtil.optString(item, "text", "");
                            imgUrl = MapUtil.optString(item, "image", null);

                            items.add(new MenuItem(id, title, imgUrl));

                        }
                    }

                    // The refresh item always goes last, after the page's items, whenever a Tower
                    // config exists.
                    if (getFragment().getTowerConfig() != null) {
                        items.add(new MenuItem(UIDelegate.REFRESH_ID, "刷新", null,
                                getFragment().getTowerConfig().getRefreshIcon()
                        ));
                    }
                    showMoreLayout(items);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showMoreLayout(List<MenuItem> items) {
        // Without a UIDelegate no menu is shown; image loading for the menu entries is delegated
        // to uiComponent.
        UIDelegate uiDelegate = getFragment().getUIDelegate();
        if (uiDelegate == null) {
            return;
        }

        uiDelegate.onShowMoreLayout(items,
                new UIDelegate.LoadImageListener() {
                    @Override
                    public void loadImage(ImageView imageView, String url) {
                        uiComponent.loadImage(imageView, url);
                    }
                });
    }

    private TowerWebView getTowerWebView() {
        // The WebView is fetched from the fragment on every call, using its current context, and
        // is not cached.
        return getFragment().getWebView(getFragment().getContext());
    }
}
