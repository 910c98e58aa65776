package unnamed;

import com.jockey.Jockey;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.helper.utils.InternalUtil;

import java.util.Map;

/**
 * Base of the handlers TowerFragment makes for its components: the page's events that have no
 * Jockey handler yet are offered to each, and interceptEvent registers one for the events it
 * knows.
 */
public abstract class FragmentEventHandler {

    private final TowerFragment fragment;

    public FragmentEventHandler(TowerFragment fragment) {
        this.fragment = fragment;
    }

    protected TowerFragment getFragment() {
        return fragment;
    }

    protected Jockey getJockey() {
        return fragment.getWebView(fragment.getContext()).getJockey();
    }

    /**
     * @return true when the event is this handler's and its Jockey handler is registered
     */
    protected abstract boolean interceptEvent(String event);

    public final boolean offerEvent(String event) {
        return interceptEvent(event);
    }

    /**
     * The page's data as a bean of the given type.
     */
    protected <T> T toBean(Map<Object, Object> payload, Class<T> type) {
        return InternalUtil.getGson().fromJson(InternalUtil.getGson().toJsonTree(payload), type);
    }
}
